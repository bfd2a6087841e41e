/*
 * Builds the Swing form for a scheduled task that backs up the command center, and converts it to
 * and from a BackupCommandCenterCommand. initComponents lays out the name and description, the
 * backup type, the item check boxes, the remove-old spinner and the remote upload section, then
 * applies defaults and saved user settings. getCommand reads the widgets into a command and packs
 * the remote host, port, credentials and directory into one URL through getUploadURL; setCommand
 * does the reverse and parses that URL back through setUploadSettings. getErrors checks item
 * selection, the name, the upload fields and the length restrictions gathered during layout, so
 * initComponents must have run before any other method is used.
 */
package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input;

import com.bianor.plaf.BianorLookAndFeel;
import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.util.IPv6Utils;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.setup.BackupCCPane;
import com.cydavik.cc.ui.panes.setup.scheduler.TaskManagerCache;
import com.cydavik.cc.ui.utils.component.CustomTitledPane;
import com.cydavik.cc.ui.utils.component.IntTextField;
import com.cydavik.cc.ui.utils.component.LimitedLengthPasswordField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.BError;
import com.cydavik.cc.ui.utils.validation.ErrorList;
import com.cydavik.cc.ui.utils.validation.Validatable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A task input pane whose Validatable contract is met by getErrors, which gathers every problem
 * into one ErrorList.
 */
public class BackupCommandCenterInputPane extends BaseTaskInputPane implements	Validatable
{
	/**
	 * Port put into the port field when FTP is chosen, and the starting port when no saved setting
	 * gives one.
	 */
	private static final String FTP_DEFAULT_PORT = "21";
	/**
	 * Port put into the port field when SFTP is chosen.
	 */
	private static final String SFTP_DEFAULT_PORT = "22";
	/**
	 * Size of the description area and the starting value of the remaining-characters counter.
	 */
	private static final int MAX_CHARS = 255;
	/**
	 * Upper bound and initial value of the remove-old spinner, and the fallback in setCommand when
	 * a command holds no count.
	 */
	private static final int MAX_BACKUP_FILES = 50;

	private JCheckBox chkData;
	private JCheckBox chkCcFirmware;
	private JCheckBox chkLogs;
	private JCheckBox chkFirmware;
	private JCheckBox chkApplications;
	private JCheckBox chkLicenses;
	private JTextField tfName;
	private LimitedLengthTextArea taDescription;
	private JCheckBox chkRemoveFiles;
	private SpinnerNumberModel removeFilesAfterSpinnerModel;
	private JSpinner spnRemoveFilesAfter;
	private JCheckBox chkUpload;
	private LimitedLengthPasswordField pfPassword;
	private LimitedLengthTextField tfUser;
	private JTextField tfDirectory;
	private JTextField tfHost;
	private JTextField tfPort;
	/**
	 * The selected button's action command ("ftp" or "sftp") becomes the URL scheme in
	 * getUploadURL.
	 */
	private ButtonGroup protocolsGroup;
	private JRadioButton btnFtp;
	private JRadioButton btnSftp;
	private JRadioButton btnPassive;
	private JRadioButton btnActive;
	/**
	 * Raw list of BackupCCPane.LenghtRestriction entries, filled in initComponents for name (64),
	 * host (257) and directory (255) and checked in getErrors.
	 */
	private List lengthRestrictions;
	private JRadioButton btnFull;
	private JRadioButton btnStandard;
	private JTextField tfFileName;
	private JLabel lblIpAddress;
	private JLabel lblPortName;
	private JLabel lblCharCounter;
	/**
	 * Characters still free in the description, recomputed on every document change.
	 */
	private int charCounter;

	public BackupCommandCenterInputPane(CCContext ctx,
			TaskManagerCache taskManagerCache)
	{
		super(ctx, taskManagerCache);
		this.putClientProperty("help_page", "taskManagerBackupCC.html");
	}

	@Override
	protected void initComponents()
	{
		JPanel main = new JPanel();
		main.setLayout(new GridBagLayout());

		this.setLayout(new GridBagLayout());

		// The whole form lives inside a scroll pane that fills this pane, so a small dialog
		// scrolls instead of clipping.
		JScrollPane scroll = new JScrollPane(main);
		this.add(scroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		// Starts at -1 because each section increments it before adding, so the first row is 0.
		int row = -1;
		lengthRestrictions = new ArrayList();

		// Backup name

		JLabel lblName = new JLabel(resource.getString("fld_backup_name"));
		row++;
		main.add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));

		tfName = new JTextField();
		tfName.putClientProperty("help_page",
				"taskManagerBackupCC.html#name");
		// The 64-character limit is not enforced while typing; getErrors reports it when the text
		// is longer.
		lengthRestrictions.add(new BackupCCPane.LenghtRestriction(tfName, 64, resource
				.getMessage("hdr_backup_name_too_long",
						new Object[] { new Integer(64) })));
		main.add(tfName, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 2), 0, 0));

		// Backup description
		JLabel lblDescription = new JLabel(
				resource.getString("fld_backup_description"));
		row++;
		main.add(lblDescription, new GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));

		taDescription = new LimitedLengthTextArea(MAX_CHARS);
		taDescription.setLineWrap(true);
		taDescription.setRows(2);
		taDescription.putClientProperty("help_page",
				"taskManagerBackupCC.html#description");

		// Each of the three callbacks sets charCounter to MAX_CHARS minus the current text length,
		// e.g. 40 typed characters leave 215, and shows it. They read lblCharCounter, which is
		// created further down, so the description must get no text before that assignment.
		taDescription.getDocument().addDocumentListener(
				new DocumentListener()
				{

					@Override
					public void changedUpdate(DocumentEvent e)
					{
						charCounter = MAX_CHARS
								- taDescription.getText().length();
						lblCharCounter.setText(resource
								.getString("lbl_motd_remaining_chars")
								+ " "
								+ new Integer(charCounter).toString());

					}

					@Override
					public void insertUpdate(DocumentEvent e)
					{
						charCounter = MAX_CHARS
								- taDescription.getText().length();
						lblCharCounter.setText(resource
								.getString("lbl_motd_remaining_chars")
								+ " "
								+ new Integer(charCounter).toString());

					}

					@Override
					public void removeUpdate(DocumentEvent e)
					{
						charCounter = MAX_CHARS
								- taDescription.getText().length();
						lblCharCounter.setText(resource
								.getString("lbl_motd_remaining_chars")
								+ " "
								+ new Integer(charCounter).toString());

					}

				});

		main.add(taDescription, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 2), 0, 0));

		// character length

		lblCharCounter = new JLabel("");
		lblCharCounter.setHorizontalAlignment(SwingConstants.RIGHT);
		charCounter = MAX_CHARS;
		lblCharCounter.setText(resource
				.getString("lbl_motd_remaining_chars")
				+ new Integer(charCounter).toString());
		row++;
		main.add(lblCharCounter, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 2), 0, 0));

		// backup type
		JPanel backupTypes = new JPanel();
		backupTypes.setBorder(new TitledBorder(resource
				.getString("lbl_backup_type")));
		backupTypes.setLayout(new GridBagLayout());
		// The type buttons use fixed grid positions; innerRow is only used by the sections below.
		int innerRow = -1;
		btnStandard = new JRadioButton(
				resource.getString("rbt_standart"));
		btnStandard.putClientProperty("help_page",
				"taskManagerBackupCC.html#standard");
		backupTypes.add(btnStandard, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 2, 0), 0, 0));

		btnFull = new JRadioButton(resource
				.getString("rbt_full"));
		btnFull.putClientProperty("help_page",
				"taskManagerBackupCC.html#full");
		backupTypes.add(btnFull, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		ButtonGroup typesGroup = new ButtonGroup();
		typesGroup.add(btnStandard);
		typesGroup.add(btnFull);

		// Both types disable every item check box, so items are never picked by hand. Standard
		// clears them and then selects only data; Full selects all six.
		ActionListener backupTypeListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				backupOptionsSetEnabled(false);
				if (btnStandard.isSelected())
				{
					backupOptionsSetSelected(false);
					chkData.setSelected(true);
				}
				else if (btnFull.isSelected())
				{
					backupOptionsSetSelected(true);
				}
			}
		};
		btnStandard.addActionListener(backupTypeListener);
		btnFull.addActionListener(backupTypeListener);

		row++;
		main.add(backupTypes, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.LAST_LINE_START, GridBagConstraints.NONE,
				new Insets(8, 4, 4, 4), 0, 0));

		// backup options

		JPanel backupOptions = new JPanel();
		backupOptions.setBorder(new TitledBorder(resource
				.getString("tlt_backup_options")));
		backupOptions.setLayout(new GridBagLayout());
		// Options form two rows of three columns: data, CC firmware, applications, then logs,
		// firmware, licenses.
		innerRow = -1;
		chkData = new JCheckBox(resource
				.getString("fld_backup_item_data"));
		chkData.putClientProperty("help_page",
				"taskManagerBackupCC.html#data");
		innerRow++;
		backupOptions.add(chkData, new GridBagConstraints(0, innerRow, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(2, 4, 4, 4), 0, 0));

		chkCcFirmware = new JCheckBox(resource
				.getString("fld_backup_item_cc_firmware"));
		chkCcFirmware.putClientProperty("help_page",
				"taskManagerBackupCC.html#CCfirmware");
		backupOptions.add(chkCcFirmware, new GridBagConstraints(1, innerRow, 1,
				1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));

		chkApplications = new JCheckBox(resource
				.getString("fld_backup_item_applications"));
		chkApplications.putClientProperty("help_page",
				"taskManagerBackupCC.html#applications");
		backupOptions.add(chkApplications, new GridBagConstraints(2, innerRow,
				1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 8, 4), 0, 0));

		chkLogs = new JCheckBox(resource
				.getString("fld_backup_item_logs"));
		chkLogs.putClientProperty("help_page",
				"taskManagerBackupCC.html#logs");
		innerRow++;
		backupOptions.add(chkLogs, new GridBagConstraints(0, innerRow, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));

		chkFirmware = new JCheckBox(resource
				.getString("fld_backup_item_firmwares"));
		chkFirmware.putClientProperty("help_page",
				"taskManagerBackupCC.html#firmware");
		backupOptions.add(chkFirmware, new GridBagConstraints(1, innerRow, 1,
				1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));

		chkLicenses = new JCheckBox(resource
				.getString("fld_backup_item_licenses"));
		chkLicenses.putClientProperty("help_page",
				"taskManagerBackupCC.html#licenses");
		backupOptions.add(chkLicenses, new GridBagConstraints(2, innerRow, 1,
				1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 8, 4), 0, 0));

		row++;
		main.add(backupOptions, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.LAST_LINE_START, GridBagConstraints.NONE,
				new Insets(8, 4, 4, 4), 0, 0));

		// remove old
		chkRemoveFiles = new JCheckBox(
				resource.getString("chk_remove_backup_files"));
		// Only the spinner's enabled state follows the check box; its value is kept while
		// disabled.
		chkRemoveFiles.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setRemoveFilesEnabled(chkRemoveFiles.isSelected());
			}
		});
		CustomTitledPane removeFilesField = new CustomTitledPane(
				chkRemoveFiles);
		removeFilesField.getContentPane().setLayout(new GridBagLayout());
		removeFilesField.getContentPane()
				.add(new JLabel(
						resource.getString("lbl_remove_backup_files")),
						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(0, 0, 2,
										0), 0, 0));

		// Starts at 50, allows 1 to 50 in steps of 1.
		removeFilesAfterSpinnerModel = new SpinnerNumberModel(
				MAX_BACKUP_FILES, 1, MAX_BACKUP_FILES, 1);
		spnRemoveFilesAfter = new JSpinner(removeFilesAfterSpinnerModel);
		spnRemoveFilesAfter.setPreferredSize(new Dimension(100, (int) spnRemoveFilesAfter.getPreferredSize()
				.getHeight()));
		removeFilesField
				.getContentPane()
				.add(spnRemoveFilesAfter,
						new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(0, 0, 0,
										0), 0, 0));

		// Width becomes the check box's width plus twice the horizontal insets, so the pane is as
		// wide as its title; with insets of 5 and 5 that is the check box width plus 20. Height
		// stays the preferred one.
		Dimension temp = removeFilesField.getPreferredSize();
		Insets tempInsets = removeFilesField.getInsets();
		temp.setSize((int) chkRemoveFiles.getPreferredSize().getWidth()
				+ (2 * (tempInsets.left + tempInsets.right)),
				(int) temp.getHeight());
		removeFilesField.setPreferredSize(temp);
		removeFilesField.setMaximumSize(temp);
		JPanel removeFilesPanel = new JPanel();
		removeFilesPanel.setLayout(new GridBagLayout());
		removeFilesPanel.add(removeFilesField,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.LAST_LINE_START, GridBagConstraints.NONE,
						new Insets(8, 4, 4, 4), 0, 0));
		// The warning area is sized to the warning's own length and made read-only, borderless and
		// transparent, so it reads like a label that wraps at word boundaries.
		String removeFilesWarning = resource
				.getString("lbl_remove_backup_files_warning");
		LimitedLengthTextArea removeFilesInfo = new LimitedLengthTextArea(
				removeFilesWarning.length());
		removeFilesInfo.setText(removeFilesWarning);
		removeFilesInfo.setEditable(false);
		removeFilesInfo.setLineWrap(true);
		removeFilesInfo.setOpaque(false);
		removeFilesInfo.setBorder(null);
		removeFilesInfo.setWrapStyleWord(true);
		removeFilesInfo.setForeground(BianorLookAndFeel.BLUE_TEXT);
		removeFilesPanel.add(removeFilesInfo,
				new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(8, 4, 4, 4),
						0, 0));

		row++;
		main.add(removeFilesPanel, new GridBagConstraints(0, row, 4, 1, 1.0,
				0.0, GridBagConstraints.LAST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// upload settings
		chkUpload = new JCheckBox(
				resource.getString("chk_backup_to_remote"));
		chkUpload
				.putClientProperty("help_page", "taskManagerBackupCC.html#upload");
		// Toggling upload switches the upload fields on or off and the host and port labels
		// between their plain and required texts.
		chkUpload.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setUploadPaneEnabled(chkUpload.isSelected());
			}
		});
		CustomTitledPane uploadPanel = new CustomTitledPane(
				chkUpload);
		uploadPanel.getContentPane().setLayout(new GridBagLayout());

		// protocol

		JPanel ftpOptionsPanel = new JPanel(new GridBagLayout());
		innerRow = -1;
		JPanel radioPanel = new JPanel(new GridBagLayout());
		radioPanel
				.setBorder(new TitledBorder(resource.getString("lbl_protocol")));
		ftpOptionsPanel.add(radioPanel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		btnFtp = new JRadioButton(
				resource.getString("btn_ftp"));
		btnFtp.putClientProperty("help_page", "taskManagerBackupCC.html#ftp");
		// These action commands are the URL schemes; setUploadSettings compares the parsed scheme
		// against the same two strings.
		btnFtp.setActionCommand("ftp");
		radioPanel.add(btnFtp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 2, 0), 0, 0));
		btnSftp = new JRadioButton(
				resource.getString("btn_sftp"));
		btnSftp.putClientProperty("help_page", "taskManagerBackupCC.html#sftp");
		btnSftp.setActionCommand("sftp");
		radioPanel.add(btnSftp, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// button group
		protocolsGroup = new ButtonGroup();
		protocolsGroup.add(btnFtp);
		protocolsGroup.add(btnSftp);

		// Choosing a protocol overwrites any typed port with that protocol's default, 21 or 22,
		// then reapplies the enable state so the transfer mode buttons follow the FTP selection.
		ActionListener selectedProtocolActionListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (btnFtp.isSelected())
				{
					tfPort.setText(FTP_DEFAULT_PORT);
				}
				if (btnSftp.isSelected())
				{
					tfPort.setText(SFTP_DEFAULT_PORT);
				}
				setUploadPaneEnabled(chkUpload.isSelected());
			}
		};
		btnFtp.addActionListener(selectedProtocolActionListener);
		btnSftp.addActionListener(selectedProtocolActionListener);

		// transfer mode setting
		JPanel transferPanel = new JPanel(new GridBagLayout());
		TitledBorder transferBorder = new TitledBorder(
				resource.getString("lbl_ftp_data_transfer_mode"));
		transferPanel.setBorder(transferBorder);

		btnPassive = new JRadioButton(
				resource.getString("btn_ftp_data_transfer_mode_passive"));

		// Passive sits in column 1 and active in column 0, so active shows first.
		transferPanel.add(btnPassive, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		btnActive = new JRadioButton(
				resource.getString("btn_ftp_data_transfer_mode_active"));

		transferPanel.add(btnActive, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 2, 0), 0, 0));

		ftpOptionsPanel.add(transferPanel, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// widen the panel so that its titled border is displayed properly
		Dimension sizeKludge = transferPanel.getPreferredSize();
		Insets borderInset = transferBorder.getBorder().getBorderInsets(
				transferPanel);
		sizeKludge.width += borderInset.left + borderInset.right;
		transferPanel.setPreferredSize(sizeKludge);
		transferPanel.revalidate();

		// Neither transfer mode is selected here; populateUploadPaneComponents or setCommand
		// selects one.
		ButtonGroup transfer = new ButtonGroup();
		transfer.add(btnPassive);
		transfer.add(btnActive);

		// transfer options end

		innerRow++;
		uploadPanel.getContentPane().add(ftpOptionsPanel,
				new GridBagConstraints(0, innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

		lblIpAddress = new JLabel(
				resource.getString("fld_interface_pane_ip_address"));
		lblPortName = new JLabel(
				resource.getString("lbl_port_leave_empty"));

		// Rows alternate label then field, each ++innerRow moving to the next row, with host and
		// port sharing rows in two columns.
		uploadPanel.getContentPane().add(lblIpAddress,
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));
		uploadPanel.getContentPane().add(lblPortName,
				new GridBagConstraints(1, innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		tfHost = new JTextField();
		tfHost.putClientProperty("help_page",
				"taskManagerBackupCC.html#host");
		tfHost.setColumns(32);
		// Host names longer than 257 characters are reported by getErrors.
		lengthRestrictions.add(new BackupCCPane.LenghtRestriction(tfHost,
				257, resource
						.getString("hdr_backup_hostname_too_long")));
		uploadPanel.getContentPane().add(tfHost,
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

		// Accepts whole numbers from 1 to 65536; the field stays typed as JTextField elsewhere.
		tfPort = new IntTextField(1, 65536);
		tfPort.putClientProperty("help_page",
				"taskManagerBackupCC.html#port");
		tfPort.setColumns(6);
		uploadPanel.getContentPane().add(tfPort,
				new GridBagConstraints(1, innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

		uploadPanel.getContentPane().add(
				new JLabel(resource
						.getString("fld_interface_pane_username")),
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));
		uploadPanel.getContentPane().add(
				new JLabel(resource
						.getString("fld_interface_pane_password")),
				new GridBagConstraints(1, innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		// User name and password are capped at 64 characters by their component type rather than
		// by lengthRestrictions.
		tfUser = new LimitedLengthTextField(64);
		tfUser.putClientProperty("help_page",
				"taskManagerBackupCC.html#user");
		tfUser.setColumns(32);
		uploadPanel.getContentPane().add(tfUser,
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

		pfPassword = new LimitedLengthPasswordField(64);
		pfPassword.putClientProperty("help_page",
				"taskManagerBackupCC.html#password");
		pfPassword.setColumns(32);
		uploadPanel.getContentPane().add(pfPassword,
				new GridBagConstraints(1, innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

		uploadPanel.getContentPane().add(
				new JLabel(resource.getString("lbl_directory")),
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		tfDirectory = new JTextField();
		tfDirectory.putClientProperty("help_page",
				"taskManagerBackupCC.html#directory");

		// Directory paths longer than 255 characters are reported by getErrors.
		lengthRestrictions.add(new BackupCCPane.LenghtRestriction(
				tfDirectory, 255, resource
						.getString("hdr_backup_directory_path_too_long")));

		uploadPanel.getContentPane().add(tfDirectory,
				new GridBagConstraints(0, ++innerRow, 2, 1, 1.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		// custom file name
		uploadPanel.getContentPane().add(
				new JLabel(resource.getString("lbl_filename")),
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		// The file name has no length restriction entry; getCustomFileName only trims it.
		tfFileName = new JTextField();
		tfFileName.setColumns(32);
		uploadPanel.getContentPane().add(tfFileName,
				new GridBagConstraints(0, ++innerRow, 1, 1, 0.0, 0.0,
						GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
						new Insets(2, 2, 2, 2), 0, 0));

		// Add upload panel
		row++;
		main.add(uploadPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 4, 4), 0, 0));

		// An empty panel with vertical weight 1.0 takes the leftover height, keeping the sections
		// at the top.
		JPanel panel = new JPanel();
		row++;
		main.add(panel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						2, 2, 2, 2), 0, 0));

		// default
		tfPort.setText(FTP_DEFAULT_PORT);
		setRemoveFilesEnabled(false);
		setUploadPaneEnabled(false);
		populateUploadPaneComponents();
		// automatically select standard backup type
		btnStandard.setSelected(true);
		// setSelected alone fires no action; doClick runs backupTypeListener, which disables the
		// items and selects only data.
		btnStandard.doClick();
	}

	/**
	 * Fills the upload fields from the user's default backup settings when any exist. Each missing
	 * key keeps its default (empty, or port 21). Missing settings or a missing or unknown protocol
	 * select FTP, and any transfer mode other than "passive" selects active.
	 */
	private void populateUploadPaneComponents()
	{
		String host = "";
		String port = FTP_DEFAULT_PORT;
		String user = "";
		String directory = "";
		String filename = "";
		String password = "";

		// A null map means the user has no saved defaults; each key missing from the map leaves
		// its default.
		Map<String, String> defaultBackupSettings = ctx.getAccess()
				.getUserAccess().getDefaultBackupSettings();
		// Use the default backup settings, if any are available
		if (defaultBackupSettings != null)
		{
			String tmp = defaultBackupSettings.get("remote_backup_host");
			if (tmp != null)
			{
				host = tmp;
			}

			tmp = defaultBackupSettings.get("remote_backup_port");
			if (tmp != null)
			{
				port = tmp;
			}

			tmp = defaultBackupSettings.get("remote_backup_username");
			if (tmp != null)
			{
				user = tmp;
			}

			tmp = defaultBackupSettings.get("remote_backup_directory");
			if (tmp != null)
			{
				directory = tmp;
			}

			tmp = defaultBackupSettings.get("remote_backup_filename");
			if (tmp != null)
			{
				filename = tmp;
			}

			tmp = defaultBackupSettings.get("remote_backup_password");
			if (tmp != null)
			{
				password = tmp;
			}

			tmp = defaultBackupSettings.get("remote_backup_protocol");
			if (tmp != null)
			{
				if (tmp.equals("ftp"))
				{
					btnFtp.setSelected(true);
				}
				else if (tmp.equals("sftp"))
				{
					btnSftp.setSelected(true);
				}
				else
				{
					btnFtp.setSelected(true);
				}
			}
			else
			{
				btnFtp.setSelected(true);
			}

			tmp = defaultBackupSettings.get("remote_backup_transfer_mode");
			final boolean passive = "passive".equals(tmp);
			btnActive.setSelected(!passive);
			btnPassive.setSelected(passive);
		}
		else
		{
			// Without saved settings no transfer mode button is selected here.
			btnFtp.setSelected(true);
		}

		// The fields are written once after all lookups, so with no map they get empty text and
		// port 21.
		tfHost.setText(host);
		tfPort.setText(port);
		tfDirectory.setText(directory);
		tfUser.setText(user);
		pfPassword.setText(password);
		tfFileName.setText(filename);
	}

	/**
	 * Only the spinner is toggled; the check box itself stays usable so the option can be turned
	 * back on.
	 */
	private void setRemoveFilesEnabled(boolean aValueBoolean)
	{
		spnRemoveFilesAfter.setEnabled(aValueBoolean);
	}

	/**
	 * The transfer mode buttons are enabled only when upload is on and FTP is selected, so
	 * choosing SFTP greys them. The label texts follow chkUpload's state rather than the argument,
	 * so callers must set the check box first.
	 */
	private void setUploadPaneEnabled(boolean aValueBoolean)
	{
		tfHost.setEnabled(aValueBoolean);
		tfPort.setEnabled(aValueBoolean);
		tfFileName.setEnabled(aValueBoolean);
		tfDirectory.setEnabled(aValueBoolean);
		tfUser.setEnabled(aValueBoolean);
		pfPassword.setEnabled(aValueBoolean);
		btnFtp.setEnabled(aValueBoolean);
		btnSftp.setEnabled(aValueBoolean);
		btnActive.setEnabled(aValueBoolean && btnFtp.isSelected());
		btnPassive.setEnabled(aValueBoolean && btnFtp.isSelected());

		if (chkUpload.isSelected())
		{
			lblIpAddress.setText(resource
					.getString("fld_interface_pane_ip_address_required"));
			lblPortName.setText(resource
					.getString("lbl_port_leave_empty_required"));
		}
		else
		{
			lblIpAddress.setText(resource
					.getString("fld_interface_pane_ip_address"));
			lblPortName.setText(resource
					.getString("lbl_port_leave_empty"));
		}
	}

	/**
	 * Applies the same enabled state to all six item check boxes.
	 */
	private void backupOptionsSetEnabled(boolean aValueBoolean)
	{
		chkData.setEnabled(aValueBoolean);
		chkCcFirmware.setEnabled(aValueBoolean);
		chkApplications.setEnabled(aValueBoolean);
		chkLicenses.setEnabled(aValueBoolean);
		chkFirmware.setEnabled(aValueBoolean);
		chkLogs.setEnabled(aValueBoolean);
	}

	/**
	 * Applies the same selection to all six item check boxes.
	 */
	private void backupOptionsSetSelected(boolean aValueBoolean)
	{
		chkData.setSelected(aValueBoolean);
		chkCcFirmware.setSelected(aValueBoolean);
		chkApplications.setSelected(aValueBoolean);
		chkLicenses.setSelected(aValueBoolean);
		chkFirmware.setSelected(aValueBoolean);
		chkLogs.setSelected(aValueBoolean);
	}

	public String getTitle()
	{
		return null;
	}

	/**
	 * Always returns null; problems are reported through getErrors.
	 */
	public String validatePanel()
	{
		return null;
	}

	/**
	 * Version comes from the shared task manager cache and is stored in each command built here.
	 */
	private String getCurrentVersion()
	{
		// Find the current CC version
		return taskManagerCache.getCurrentCCVersion();

	}

	/**
	 * Item flags go to the command in the order data, CC firmware, logs, firmware, applications,
	 * licenses. The URL and file name are empty strings when upload is off. Backup type,
	 * remove-old and passive mode are set only when their controls are selected, otherwise the
	 * command keeps its own values.
	 */
	@Override
	public Command getCommand()
	{
		BackupCommandCenterCommand cmd = new BackupCommandCenterCommand(
				getCurrentVersion(), tfName.getText(), taDescription.getText(),
				chkData.isSelected(), chkCcFirmware.isSelected(),
				chkLogs.isSelected(), chkFirmware.isSelected(),
				chkApplications.isSelected(), chkLicenses.isSelected(),
				getUploadURL(), getCustomFileName());
		if (btnStandard.isSelected())
		{
			cmd.setBackupType(BackupCommandCenterCommand.BACKUP_TYPE_STANDART);
		}
		else if (btnFull.isSelected())
		{
			cmd.setBackupType(BackupCommandCenterCommand.BACKUP_TYPE_FULL);
		}

		if (chkRemoveFiles.isSelected())
		{
			cmd.setRemoveOld(true);
			cmd.setRemoveOldAfter(removeFilesAfterSpinnerModel.getNumber()
					.intValue());
		}
		if (chkUpload.isSelected())
		{
			cmd.ftpPassive = btnPassive.isSelected();
		}

		return cmd;
	}

	/**
	 * Returns the trimmed file name only when upload is on and the name is not blank, e.g. "
	 * nightly " gives "nightly"; in all other cases it returns "".
	 */
	private String getCustomFileName()
	{
		String fileName = "";
		if (tfFileName.getText().trim() != null && chkUpload.isSelected()
				&& !tfFileName.getText().trim().equals(""))
		{
			fileName = tfFileName.getText().trim();
		}
		return fileName;
	}

	/**
	 * A null name clears the field.
	 */
	private void setCustomFileName(String aFileName)
	{
		if (aFileName != null)
		{
			tfFileName.setText(aFileName);
		}
		else
		{
			tfFileName.setText("");
		}
	}

	private String getUploadURL()
	{
		String uploadURL = "";
		if (chkUpload.isSelected())
		{
			String protocol = protocolsGroup.getSelection().getActionCommand();
			String userNameEncoded = URLEncoder.encode(tfUser.getText());
			String passwordEncoded = URLEncoder.encode(new String(pfPassword
					.getPassword()));
			// Percent signs, spaces, '#' and '?' are escaped in the directory, so that the whole of
			// it stays the URI path; other characters pass through as typed.
			String directoryName = tfDirectory.getText().replace("%", "%25")
					.replace(" ", "%20").replace("#", "%23").replace("?", "%3F");

			// An IPv6 host is passed through IPv6Utils.uncompress and wrapped in brackets so its
			// colons are not read as a port separator.
			if (ValidationUtils.isIpv6Address(tfHost.getText()))
			{
				uploadURL = protocol + "://" + userNameEncoded + ":"
						+ passwordEncoded + "@["
						+ IPv6Utils.uncompress(tfHost.getText()) + "]";
			}
			else
			{
				uploadURL = protocol + "://" + userNameEncoded + ":"
						+ passwordEncoded + "@" + tfHost.getText();
			}

			// A blank port is left out, and the URI parser then reports no port, which
			// setUploadSettings turns back into an empty field.
			if (!tfPort.getText().trim().equals(""))
			{
				uploadURL += ":" + tfPort.getText().trim();
			}
			// A slash is inserted unless the typed directory starts with one, so an empty
			// directory still ends the URL with "/".
			if (!tfDirectory.getText().startsWith("/"))
			{
				uploadURL += "/";
			}
			uploadURL += directoryName;

		}

		return uploadURL;
	}

	/**
	 * The argument must be a BackupCommandCenterCommand or the cast fails. The type button is
	 * clicked first because its listener overwrites the item check boxes; the saved item flags are
	 * applied after it so they win. Always returns null.
	 */
	@Override
	public ErrorList setCommand(Command command)
	{

		BackupCommandCenterCommand cmd = (BackupCommandCenterCommand) command;
		tfName.setText(cmd.getName());
		taDescription.setText(cmd.getDescription());
		if (cmd.getBackupType() == BackupCommandCenterCommand.BACKUP_TYPE_STANDART)
		{
			btnStandard.setSelected(true);
			btnStandard.doClick();
		}
		else if (cmd.getBackupType() == BackupCommandCenterCommand.BACKUP_TYPE_FULL)
		{
			btnFull.setSelected(true);
			btnFull.doClick();
		}
		chkData.setSelected(cmd.getStoreData());
		chkCcFirmware.setSelected(cmd.getStoreCcFirmware());
		chkLogs.setSelected(cmd.getStoreLogs());
		chkFirmware.setSelected(cmd.getStoreFirmwares());
		chkApplications.setSelected(cmd.getStoreApplications());
		chkLicenses.setSelected(cmd.getStoreLicenses());

		// A missing remove-old flag counts as off and a missing count falls back to 50.
		Boolean removeOld = ((cmd.getRemoveOld() != null) ? cmd.getRemoveOld()
				: Boolean.FALSE);
		chkRemoveFiles.setSelected(removeOld);
		setRemoveFilesEnabled(removeOld);
		removeFilesAfterSpinnerModel
				.setValue(((cmd.getRemoveOldAfter() != null) ? cmd
						.getRemoveOldAfter() : MAX_BACKUP_FILES));

		// setUploadSettings sets the upload check box and enable states; the file name is filled
		// afterwards whether or not upload is on.
		setUploadSettings(cmd.getUploadURL());
		setCustomFileName(cmd.getCustomName());
		// Transfer mode is restored after the upload settings, so it holds even when upload is
		// off.
		btnPassive.setSelected(cmd.ftpPassive);
		btnActive.setSelected(!cmd.ftpPassive);

		return null;
	}

	/**
	 * Reverses getUploadURL: a null or empty URL means upload was off, any other value switches
	 * the upload pane on and fills its fields from the parsed URI. On a malformed URL the stack
	 * trace is printed, the fields keep their previous values, and upload is left off.
	 */
	private void setUploadSettings(String anUploadURL)
	{
		boolean enabled = false;
		if (anUploadURL != null && !anUploadURL.equals(""))
		{
			enabled = true;
			try
			{
				URI uri = new URI(anUploadURL);
				tfHost.setText(IPv6Utils.uncompress(uri.getHost()));
				int port = uri.getPort();
				// URI.getPort gives -1 when the URL has no port, which leaves the field empty.
				if (port > 0)
				{
					tfPort.setText(new Integer(port).toString());
				}
				else
				{
					tfPort.setText("");
				}
				// URI.getPath decodes escapes, so "%20" from getUploadURL comes back as a space;
				// the leading slash stays, so "backups" returns as "/backups".
				tfDirectory.setText(uri.getPath());
				String protocol = uri.getScheme();
				btnFtp.setSelected(protocol.equals("ftp"));
				btnSftp.setSelected(protocol.equals("sftp"));

				// The raw form keeps percent escapes, so a colon inside an encoded password, sent
				// as "%3A", does not split it.
				String userInfo = uri.getRawUserInfo();

				// The raw user info is split on ':' into user and password, each then form-decoded
				// as getUploadURL encoded it. A value of just ":" stands for an empty user and
				// password; without a second part the password field is cleared.
				String[] userAndPassEncoded = userInfo.split(":");
				if (userInfo.equals(":"))
				{
					tfUser.setText("");
					pfPassword.setText("");
				}
				else
				{
					tfUser.setText(URLDecoder.decode(userAndPassEncoded[0]));
					if (userAndPassEncoded.length == 2)
					{
						pfPassword
								.setText(URLDecoder.decode(userAndPassEncoded[1]));
					}
					else
					{
						pfPassword.setText("");
					}
				}
			}
			catch (URISyntaxException e)
			{
				e.printStackTrace();
				enabled = false;
			}
		}
		// The check box is set before setUploadPaneEnabled because that method reads it to choose
		// the label texts.
		chkUpload.setSelected(enabled);
		setUploadPaneEnabled(enabled);
	}

	/**
	 * Every failing check adds its own entry, so one call can return several messages. Upload
	 * fields are checked only when upload is selected.
	 */
	@Override
	public ErrorList getErrors()
	{
		ErrorList errorList = new ErrorList();

		if (!chkApplications.isSelected() && !chkCcFirmware.isSelected()
				&& !chkData.isSelected() && !chkFirmware.isSelected()
				&& !chkLogs.isSelected() && !chkLicenses.isSelected())
		{
			errorList.add(new BError(resource
					.getString("msg_backup_select_items")));
		}
		if (tfName.getText().equals(""))
		{
			errorList.add(new BError(resource
					.getString("msg_backup_enter_name")));
		}
		if (chkUpload.isSelected())
		{
			if (tfHost.getText().trim().equals(""))
			{
				errorList.add(new BError(resource
						.getString("msg_backup_invalid_ip_host")));
			}
			if (!ValidationUtils.validateAddress(tfHost.getText(), true))
			{
				errorList.add(new BError(resource
						.getString("msg_backup_invalid_ip_host")));
			}
			if (tfPort.getText().trim().equals(""))
			{
				errorList.add(new BError(resource
						.getString("msg_backup_enter_port")));
			}
			if (!ValidationUtils.validatePort(tfPort.getText()))
			{
				errorList.add(new BError(resource
						.getString("msg_backup_enter_port")));
			}
			// A backslash anywhere in the directory is rejected for the remote path.
			if (tfDirectory.getText().indexOf('\\') > -1)
			{
				errorList.add(new BError(resource
						.getString("msg_backup_invalid_ftp_path")));
			}

		}

		// Length limits apply whether or not upload is on, so an over-long host fails even with
		// upload switched off.
		for (int i = 0; i < lengthRestrictions.size(); i++)
		{
			BackupCCPane.LenghtRestriction restriction = (BackupCCPane.LenghtRestriction) lengthRestrictions
					.get(i);
			// Only text longer than the limit fails: a 64-character name passes, 65 characters
			// fail.
			if (restriction.maxSize < restriction.field.getText().length())
			{
				errorList.add(new BError(restriction.errorMessage));
			}
		}

		return errorList;
	}

}
