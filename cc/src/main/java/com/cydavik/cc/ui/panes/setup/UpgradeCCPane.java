/*
 * Lets the user pick a zip upgrade package, checks it, uploads it and asks the server to install
 * it. Before the pane is shown, execute fetches the system keystore bytes and postExecute stores
 * them in keystore, setting shouldShowPanel only when a byte array came back. The OK button runs
 * UpgradeCCHeavyAction. It confirms leaving the neighborhood, reads the package manifest for
 * warning messages, a restart flag and version bounds, and verifies the package signature against
 * the certificate held in keystore. It then checks free space, uploads the file, stores the target
 * version in the configuration and requests the upgrade. When the manifest asks for a restart, a
 * modal UpgradeCCDialog is shown and the context exits afterwards.
 */
package com.cydavik.cc.ui.panes.setup;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.FileVerification;
import com.cydavik.cc.ui.utils.ProgressDialog;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.comparator.HierComparator;
import com.cydavik.cc.ui.utils.foxtrot.Task;
import com.cydavik.cc.ui.utils.foxtrot.Worker;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class UpgradeCCPane extends CCActionPane
{
	private static final long serialVersionUID = 1L;

	private JButton btnUpgrade;
	private JButton btnCancel;
	private JLabel lblLocation;
	private JTextField tfLocation;
	private JButton btnLocation;

	private static final String CMD_BROWSE = "CMD_BROWSE";

	
	/**
	 * Raw certificate bytes from the server; they are null until postExecute succeeds, and the
	 * upgrade action parses them as one X.509 certificate.
	 */
	private byte[] keystore;
	/**
	 * Stays null unless a manifest with non-empty main attributes was read; parsing a missing
	 * value or any text other than "true" (case ignored) gives false.
	 */
	private Boolean requiresRestart = null;
	
	public UpgradeCCPane(CCContext ctx) 
	{
		super(ctx);
		putClientProperty("help_page", "upgradeCC.html");
	}

    /**
     * Row 1 holds the label, field and browse button in columns 0 to 2; the button row sits at row
     * 6, spans all three columns and anchors southeast. saveState runs last, once every component
     * exists.
     */
    public void initComponents() {
    	lblLocation = new JLabel(resource.getString("fld_location"));
    	this.add(lblLocation, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));

    	tfLocation = new JTextField();
    	tfLocation.putClientProperty("help_page", "upgradeCC.html#location");
    	this.add(tfLocation, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));

		btnLocation = new JButton(resource.getString("btn_browse"));
		btnLocation.putClientProperty("help_page", "upgradeCC.html#locationButton");
		btnLocation.setActionCommand(CMD_BROWSE);
		btnLocation.addActionListener(this);
		// Keeps the browse button's own width but takes the text field's height, so both line up
		// in row 1.
		btnLocation.setPreferredSize(new Dimension(
						btnLocation.getPreferredSize().width,
				tfLocation.getPreferredSize().height));
		this.add(btnLocation, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

		btnUpgrade = new JButton(new UpgradeCCHeavyAction());
		btnUpgrade.putClientProperty("help_page", "upgradeCC.html#okButton");
		setEnterButton(btnUpgrade);
		// Ties the OK button to the pane's state controller under the OK_APPLY_BUTTON key.
		btnUpgrade.putClientProperty("OK_APPLY_BUTTON", getStateControler());
		btnCancel = new JButton(new HideAction(this,resource.getString("btn_cancel")));
		btnCancel.putClientProperty("help_page", "upgradeCC.html#cancelButton");
		setEscapeButton(btnCancel);

		JPanel pnlButtons = GUIUtils.constructButtonsPane(new Object[] {
				btnUpgrade, btnCancel }, false);
		this.add(pnlButtons,new GridBagConstraints(0,6,3,1,1,1,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE ,new Insets(2,2,4,5),0,0));
    	
		getStateControler().saveState();
	}

    public String getTitle()  {
        return resource.getString("main_upgrade_command_center");
    }
    
	/**
	 * Three columns match the gridx values 0 to 2 used in row 1 and the gridwidth of 3 for the
	 * button row.
	 */
	public int getColumnsCount()
	{
		return 3;
	}	
	
	public void grabFocusDelegated() {
		tfLocation.grabFocus();
	}
	@Override
	public String getInvitationMessage(){
		return resource.getString("msg_upgrade_invitation");
	}
	/**
	 * Only CMD_BROWSE is handled. The wait cursor is reset after the chooser closes, and a
	 * cancelled choice (null) leaves the field's text unchanged.
	 */
	public void actionPerformed(ActionEvent ae) {
		ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String cmd = ae.getActionCommand();
		if (cmd.equals(CMD_BROWSE)) {
			File selectedFile = selectFile();

			if (selectedFile != null) {
				tfLocation.setText(selectedFile.getAbsolutePath());
			}
		}
		ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Opens in the working directory with single file selection; returns null when the dialog ends
	 * in anything but approval.
	 */
	private File selectFile() {
		JFileChooser chooser = new JFileChooser("./");
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileFilter(new FileFilter() {
			public boolean accept(File file) {
				// Directories stay visible so the user can navigate; the ".zip" test is
				// case-sensitive, so a name ending in ".ZIP" is hidden.
				if ( file.isDirectory() )
					return true;
				return file.getName().endsWith(".zip");
			}

			public String getDescription() {
				return resource.getString("format_zip_file");
			}
		});

		int state = chooser.showOpenDialog(ctx.getOptionComponent());
		if (state != JFileChooser.APPROVE_OPTION) {
			return null;
		}

		return chooser.getSelectedFile();
	}
	
	/**
	 * Runs before the pane is shown; its result is handed to postExecute.
	 */
	protected Object execute()
	{
		return access.getSystemAccess().getSystemKeystore();
	}
	
    protected void postExecute(Object obj) {
    	// instanceof is already false for null, so a null result or any other type shows the
    	// server error and keeps the pane hidden.
    	if (obj != null && obj instanceof byte[]) {
    		keystore = (byte[])obj;
    		shouldShowPanel = true;
    	} else {
    		GUIUtils.showServerErrorMessage( ctx );
    		ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    		shouldShowPanel = false;
    	}
    	super.postExecute(obj);
    }
    
    protected String getStatusMessage() {
    	return resource.getString("stm_load_system_keystore"); 
    }

	/**
	 * Serves as the OK button's action and as its validator.
	 */
	private class UpgradeCCHeavyAction extends CCProgressAction implements Validator
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Holds the result of the most recent confirm dialog; each prompt reuses it.
		 */
		private int choice;
		public UpgradeCCHeavyAction()
		{
			super(UpgradeCCPane.this.ctx,
					resource.getString("btn_ok"));
		}
		
	    protected String getStatusMessage() {
	        return resource.getString("stm_upgrade_cc");
	    }
	    
	    /**
	     * Returns null when the user backs out, a message String when a check fails, and a Boolean
	     * for the upgrade outcome. The steps run in order: neighbor confirmation, location,
	     * manifest, versions, signature, disk space, upload, configuration, upgrade.
	     */
	    protected Object execute() {

			boolean success = false;
			// Only active neighborhood members are asked; any answer but YES, closing the dialog
			// included, cancels with null.
			if (ctx.getAccess().getNeighborhoodAccess().isActiveNeighborhoodMember()) {
				String message = GUIUtils.transformStringInHtmlForm(
						resource.getString("msg_confirm_neighbor_upgrade"), 80, " ");
				int disableNeighbor = JOptionPane.showConfirmDialog(
						ctx.getOptionComponent(), message,
						resource.getString("msg_info"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (disableNeighbor != JOptionPane.YES_OPTION) {
					return null;
				}
			}
			
			// Always TRUE; it is passed unchanged to upgradeCommandCenter.
			Boolean acceptEula = Boolean.TRUE;

			String upgradeVersion = null;
			String upgradeVersionMin = null;
			String upgradeVersionMax = null;
			
			if ((tfLocation.getText() == null)
					|| (tfLocation.getText().trim().length() == 0)) {
				return resource.getString("msg_upgrade_location_miss");
			}

			// try-with-resources closes the JarFile on every exit from the block, early returns
			// included.
			final String location = tfLocation.getText().trim();
			try (JarFile f = new JarFile(location)) {
				FileVerification.JarVerifier jarVerifier = new FileVerification.JarVerifier(f);
				Manifest mf = f.getManifest();
				Attributes attributes = null;
				String requiresRestartAttribute = "";
				if (mf != null) {
					attributes = mf.getMainAttributes();
					// The message scan and the restart prompt run only when the main attributes
					// are non-empty.
					if (attributes != null && !attributes.isEmpty()) {
							String upgradeMsg = "";
							String upgradeMsgTmp = attributes.getValue( "Upgrade-Msg-1" );
							String upgradeMsgVersion;
							int count = 1;
							// Scans Upgrade-Msg-1, -2 and so on until the first missing number. A
							// message with no version, or with a version comparing at or below the
							// server version, replaces any earlier pick. Example: Msg-1 has no
							// version, Msg-2's version is below the server's and Msg-3's is above
							// it; Msg-1 is taken, Msg-2 replaces it and Msg-3 is skipped, so Msg-2
							// is shown.
							while (upgradeMsgTmp != null)
							{
								upgradeMsgVersion = attributes.getValue( "Upgrade-Msg-" + count + "-Version");
								if (upgradeMsgVersion != null && upgradeMsgVersion.length() > 0) {
									if (HierComparator.getInstance().compare(upgradeMsgVersion, ctx.getServerVersion()) <= 0) {
										upgradeMsg = upgradeMsgTmp;
									}
								} else {
									upgradeMsg = upgradeMsgTmp;
								}

								++count;
								upgradeMsgTmp = attributes.getValue( "Upgrade-Msg-"+count);
							}
							// An empty or absent pick shows no dialog and lets the upgrade
							// continue.
							if (upgradeMsg != null && upgradeMsg.length() > 0) {
								choice = JOptionPane.showConfirmDialog(
										ctx.getOptionComponent(),
										upgradeMsg,
										resource.getString("msg_warning"),
										JOptionPane.OK_CANCEL_OPTION,
										JOptionPane.WARNING_MESSAGE);
								if (choice != JOptionPane.OK_OPTION) {
									return null;
								}
							}
							requiresRestartAttribute = attributes
								  .getValue("Requires-restart");
							requiresRestart = new Boolean(requiresRestartAttribute);
							// Unboxing is safe here because the field was just assigned a non-null
							// Boolean.
							if (requiresRestart) {
								choice = JOptionPane
										.showConfirmDialog(
												ctx.getOptionComponent(),
												resource.getString("msg_are_you_sure_to_update"),
												resource.getString("msg_info"),
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.INFORMATION_MESSAGE);
								if (choice != JOptionPane.OK_OPTION) {
									return null;
								}
							}
					} 
				}
				
				// A package with no manifest is rejected as a wrong file.
				if( mf == null ) {
					return resource.getString("msg_upgrade_file_wrong");
				}

				attributes = mf.getMainAttributes();
				upgradeVersion = attributes.getValue( "Build-Version" );
				upgradeVersionMin  = attributes.getValue( "Version-Min" );
				upgradeVersionMax = attributes.getValue( "Version-Max" );
				// A Build-Version comparing below the server version is rejected, while an equal
				// one passes. A Version-Min above the server version is rejected, and so is a
				// server version above Version-Max. Each missing bound is skipped.
				if( upgradeVersion != null ) {
					if( HierComparator.getInstance().compare(upgradeVersion,ctx.getServerVersion()) < 0 ) {
						return resource.getString("msg_upgrade_file_version_lower");
					}

					if( upgradeVersionMin != null && HierComparator.getInstance().compare(upgradeVersionMin,ctx.getServerVersion()) > 0 ) {
						return resource.getMessage("msg_upgrade_cc_version_lower",
							new Object[] { upgradeVersion, upgradeVersionMin, upgradeVersion });
					}

					if( upgradeVersionMax != null && HierComparator.getInstance().compare(ctx.getServerVersion(),upgradeVersionMax) > 0) {
						return resource.getMessage("msg_upgrade_cc_version_higher",
							new Object[] { upgradeVersionMax});
					}
				}
				else {
					// Without Build-Version the package is always rejected. The minimum-version
					// message is used when Version-Min is above the server version; otherwise the
					// lower-version message is used.
					if( upgradeVersionMin != null && HierComparator.getInstance().compare(upgradeVersionMin,ctx.getServerVersion()) > 0 ) {
						return resource.getMessage("msg_upgrade_cc_version_lower",
							new Object[] { resource.getString("msg_na"), upgradeVersionMin, resource.getString("msg_na") });
					}
					return resource.getString("msg_upgrade_file_version_lower");
				}

				// The keystore bytes become the certificate the package signature is verified
				// against. Any exception in this try block, a failed verification included, is
				// printed and turned into the wrong-file message.
				ByteArrayInputStream inStream = new ByteArrayInputStream(keystore);
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
				inStream.close();

				jarVerifier.verify(cert);
			} catch (Exception e) {
				e.printStackTrace();
				return resource.getString("msg_upgrade_file_wrong");
			}

			File upgradeFile = new File( location );
			// The package size must fit on both /opt and /tmp; the first error result's message is
			// returned and stops the upgrade.
			CommandResult checkRes = ctx.getAccess().checkServerSpaceUsage( "/opt", upgradeFile.length() );
			if( checkRes instanceof ErrorCommandResult ) {
				ErrorCommandResult err = (ErrorCommandResult)checkRes;
				return err.getMessage();
			}
			checkRes = ctx.getAccess().checkServerSpaceUsage( "/tmp", upgradeFile.length() );
			if( checkRes instanceof ErrorCommandResult ) {
				ErrorCommandResult err = (ErrorCommandResult)checkRes;
				return err.getMessage();
			}

			// The dialog is passed to the upload call so it can report upload progress.
			final ProgressDialog dialog = new ProgressDialog(ctx,"msg_uploading","msg_uploading_cont");

			UploadFile upload = null;
			try {
				// Worker.post runs the Task and hands back its return value as the UploadFile; an
				// exception thrown here is caught below.
				upload = (UploadFile)Worker.post(
					new Task() {
					    public Object run() throws Exception {
					    	return ctx.getAccess().getUploadAccess().upload( 7, upgradeFile, dialog );
					    }
					} );
				// A null upload, an ERROR mime type with no uploaded file or an exception here stops
				// the upgrade.
				if( upload == null ) {
					return resource.getString("msg_upgrade_upload_error");
				}

				else if( upload.getUploadedFile() == null && "ERROR".equals(upload.getMimeType() ) ) {
					return resource.getString("msg_upgrade_upload_error") + " " + upload.getFileName();
				}
			} catch( Exception e ) {
				e.printStackTrace();
				return resource.getString("msg_upgrade_upload_error");
			}

			// upgradeVersion cannot be null here, since a missing Build-Version already returned;
			// it is stored before the upgrade request is made.
			Map<String,String> upgradeVersionMap = new HashMap<String,String>();
			upgradeVersionMap.put("UPGRADE_VERSION", upgradeVersion );
			ctx.getAccess().getConfigurationAccess().setConfiguration( upgradeVersionMap );

			// After a successful upgrade, the action logs it, shows the status pane and resets the
			// cursor before the restart check.
			success = access.getSystemAccess().upgradeCommandCenter(upload, acceptEula);
			if (success) {
				ctx.getLog().logExec("logx_upgrade_cc");

				ctx.getStatusPane().setStatus(
						resource.getString("ssm_upgrade_command_center"), "");
				ctx.getStatusPane().showPane();
				ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));				

				// The null check covers packages whose manifest attributes were empty, so
				// requiresRestart was never set.
				if (requiresRestart != null && requiresRestart){
					UpgradeCCDialog upgradeCCDialog = new UpgradeCCDialog();
					// Because the dialog is modal, this call blocks until OK hides it; exit
					// follows only after that.
					upgradeCCDialog.returnValue();
					ctx.exit();
				}
				return success;
			}else {
				return Boolean.FALSE;
			}
		}
	    
	    @Override
		public boolean shouldDisplayMessage() {
			return true;
		}
	    
	    
		/**
		 * Returns the missing-filename message when ValidationUtils reports the location empty,
		 * and null when the check passes.
		 */
		public String validate()
		{
			if (ValidationUtils.checkEmptyString(tfLocation.getText()))
				return resource.getString("hdr_upgrade_cc_filename_missing");
			return null;
		}
	}
	
	/**
	 * Modal warning that shows four centered lines beside the warning icon; the OK button alone
	 * dismisses it.
	 */
	private class UpgradeCCDialog extends JDialog implements ActionListener {
		private JLabel lblIcon;
		private JLabel lblText;
		private JLabel lblText1;
		private JLabel lblText2;
		private JLabel lblText3;
		private JButton btnOk;

		public UpgradeCCDialog() {
			super(JOptionPane
					.getFrameForComponent(UpgradeCCPane.this.ctx.getOptionComponent()),
					resource.getString("msg_warning"), true);
			// Disables the close box, so the user must press OK and returnValue cannot return
			// before that.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			initComponents();
			setResizable(false);
			pack();
			setLocationRelativeTo(UpgradeCCPane.this.ctx.getOptionComponent());
		}

		private void initComponents() {
			getContentPane().setLayout(new GridBagLayout());

			lblIcon = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
			// The icon spans rows 0 to 3 in column 0, next to the four text rows in column 1.
			getContentPane().add(
					lblIcon,
					new GridBagConstraints(0, 0, 1, 4, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(2, 8, 2,
									2), 0, 0));

			lblText = new JLabel(resource
					.getString("msg_disconnect_after_cc_update"), JLabel.CENTER);
			getContentPane().add(
					lblText,
					new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(12, 2, 2,
									2), 0, 0));

			lblText1 = new JLabel(resource
					.getString("msg_disconnect_after_cc_update_1"), JLabel.CENTER);
			getContentPane().add(
					lblText1,
					new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2,
									2), 0, 0));
			
			lblText2 = new JLabel(resource
					.getString("msg_disconnect_after_cc_update_2"), JLabel.CENTER);
			getContentPane().add(
					lblText2,
					new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2,
									2), 0, 0));
			
			lblText3 = new JLabel(resource
					.getString("msg_disconnect_after_cc_update_3"), JLabel.CENTER);
			getContentPane().add(
					lblText3,
					new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(2, 2, 12,
									2), 0, 0));

			// OK sits at row 4 under the text; fill NONE keeps its natural size.
			btnOk = new JButton(resource.getString("btn_ok"));
			btnOk.putClientProperty("help_page", "upgradeCC.html#okButton");
			btnOk.addActionListener(this);
			getContentPane().add(
					btnOk,
					new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(2, 2, 2, 2), 0, 0));
		}

		public void actionPerformed (ActionEvent ae)
		{
			// Hiding the modal dialog ends the blocking setVisible(true) call in returnValue.
			setVisible(false);
		}

		/**
		 * Shows the dialog and always returns null once it is hidden.
		 */
		public Object returnValue() {
			setVisible(true);
			return null;
		}
	}
			
}
