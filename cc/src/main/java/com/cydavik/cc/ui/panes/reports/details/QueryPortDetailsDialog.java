/*
 * Builds and fills a modal, resizable dialog that shows the details of a single port as read-only
 * text fields laid out in a grid. A caller first constructs it with a context, then calls
 * initComponents(port) to build the grid, whose extra rows depend on the port's runtime type.
 * After that, setPortData(details) fills the fields and appends the port name to the title. This
 * order is required, because the fields are null until initComponents runs. Fields that the chosen
 * port type does not need are never created and stay null, so setPortData skips them. A print
 * button sends only the grid panel to PrintUtilities, and a close button built from HideAction
 * sits beside it.
 */
package com.cydavik.cc.ui.panes.reports.details;

import com.cydavik.cc.bl.objects.persistable.port.KVMPort;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.SerialPort;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.HidingGroup;
import com.cydavik.cc.ui.utils.component.CCDialog;
import com.cydavik.cc.ui.utils.printing.PrintUtilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The dialog is its own ActionListener, but only for the print button; the close button is driven
 * by a HideAction and Escape by a CCDialog.EscapeListener.
 */
public class QueryPortDetailsDialog extends CCReportDetailsDialog implements ActionListener
{
    private static final long serialVersionUID = -5054208753815451532L;

    /**
     * After pack() the dialog is never smaller than these bounds. For example, a packed size of
     * 280x350 becomes 300x350, while 420x150 becomes 420x200.
     */
    private static final int DEFAULT_MIN_DIALOG_WIDTH = 300;
    /**
     * The height floor works the same way as the width floor: each dimension is clamped on its
     * own.
     */
    private static final int DEFAULT_MIN_DIALOG_HEIGHT = 200;

    /* private action commands */
    private static final String CMD_PRINT = "CMD_PRINT";

    /* private GUI elements */
    private CCContext ctx;
    /**
     * Every label, button text and title is looked up in this bundle by key, so the dialog shows
     * no hard-coded text.
     */
    private CCResourceBundle resource;
    /**
     * From here to fldConfigured, initComponents always creates these fields, whatever the port
     * type, so setPortData writes to them without null checks.
     */
    private JTextField fldPortName;
    private JTextField fldPortNumber;
    private JTextField fldStatus;
    private JTextField fldAvailability;
    private JTextField fldDeviceName;
    private JTextField fldDeviceType;
    private JTextField fldHost;
    private JTextField fldPortType;
    private JTextField fldPortId;
    private JTextField fldConfigured;
    /**
     * fldParity, fldBaudRate and fldFlowControl are created only for a SerialPort; for other types
     * they stay null, and setPortData checks for that.
     */
    private JTextField fldParity;
    private JTextField fldBaudRate;
    private JTextField fldFlowControl;
    /**
     * Created only for an OutletPort; otherwise null.
     */
    private JTextField fldAssociatedPort;
    /**
     * fldAssociatedNode and fldAccessApplication end up non-null for every port, including a null
     * one. The outlet branch creates them for outlets, and the non-outlet block creates them for
     * every other case.
     */
    private JTextField fldAssociatedNode;
    private JTextField fldAccessApplication;
    /**
     * The three CIM fields are created only for an RDMKVMPort. setPortData checks only
     * fldCimSerialNo for null and then also uses the other two, which is sound because all three
     * are created together.
     */
    private JTextField fldCimSerialNo;
    private JTextField fldCimFwVersion;
    private JTextField fldCimHwVersion;
	/**
	 * Lets the six CIM labels and fields be switched on or off as one unit; initComponents
	 * replaces it with a fresh group.
	 */
	private HidingGroup cimElements;
	/**
	 * Kept as a field so the print action can print just this data grid, without the scroll pane
	 * or the buttons.
	 */
	private JPanel pnlMainPane;


    /**
     * Builds no components yet; it only keeps the context and pulls its resource bundle, so ctx
     * must not be null.
     */
    public QueryPortDetailsDialog(CCContext ctx)
    {
        this.ctx = ctx;
        this.resource = ctx.getResourceBundle();
    }
    
    /**
     * Initializes the GUI elements of this dialog.
     * The type of the passed over port defines the content of this dialog:
     * <ul>
     * <li>Serial: serial specific fields are visible / enabled</li>
     * <li>Outlet: outlet specific fields are visible / enabled</li>
     * <li>RDM KVM port: CIM specific fields are visible / enabled</li>
	 * </ul>
     * @param port port whose type defines the content of this dialog
     */
    public void initComponents(Port port)
    {
		// Escape is bound on the content pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
		// child has the focus.
		KeyStroke escKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		this.cimElements = new HidingGroup();

		((JPanel)getContentPane()).
			registerKeyboardAction(
					new CCDialog.EscapeListener(this),
					escKeyStroke,
					JComponent.WHEN_IN_FOCUSED_WINDOW);

        setResizable( true );
        // Being modal, a later setVisible(true) blocks the caller until the dialog is hidden.
        setModal( true );

		pnlMainPane = new JPanel();
		pnlMainPane.setLayout( new GridBagLayout() );
		// A one-pixel gray line on the bottom edge only separates the data grid from the button
		// row below it.
		pnlMainPane.setBorder( BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY ) );

        // The grid alternates a label row with a field row beneath it, across columns 0 to 3; this
        // counter holds the current row and is advanced before each new pair.
        int row = 0;
        JLabel lblPortName = new JLabel( resource.getString( "fld_port_name"));
        // A weighty of 1.0 on a label gives its row a share of any extra vertical space; in the
        // field rows only column 0 carries it.
        pnlMainPane.add( lblPortName,
                               new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        JLabel lblPortNumber = new JLabel( resource.getString( "fld_port_number") );
        pnlMainPane.add( lblPortNumber,
                               new GridBagConstraints( 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        JLabel lblStatus = new JLabel( resource.getString( "fld_status") );
        pnlMainPane.add( lblStatus,
                               new GridBagConstraints( 2, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        JLabel lblAvailability = new JLabel( resource.getString( "fld_availability") );
        pnlMainPane.add( lblAvailability,
                               new GridBagConstraints( 3, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        row++;
        this.fldPortName = new JTextField( 15 );
        this.fldPortName.setEditable( false );
        // Each field has weightx 1.0 so extra width is spread across the columns, but fill NONE
        // keeps it at the preferred width set by its column count. The 10-pixel right inset spaces
        // the first four columns apart.
        pnlMainPane.add( this.fldPortName,
                               new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 10), 0, 0) );
        this.fldPortNumber = new JTextField( 5 );
        this.fldPortNumber.setEditable( false );
        pnlMainPane.add( this.fldPortNumber,
                               new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 10), 0, 0) );
        this.fldStatus = new JTextField( 8 );
        this.fldStatus.setEditable( false );
        pnlMainPane.add( this.fldStatus,
                               new GridBagConstraints( 2, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 10), 0, 0) );
        this.fldAvailability = new JTextField( 8 );
        this.fldAvailability.setEditable( false );
        pnlMainPane.add( this.fldAvailability,
                               new GridBagConstraints( 3, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 10), 0, 0) );

        row++;
        JLabel lblDeviceName = new JLabel( resource.getString( "fld_device_name") );
        pnlMainPane.add( lblDeviceName, 
                               new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 5, 2, 2, 2), 0, 0) );
        JLabel lblDeviceType = new JLabel( resource.getString( "fld_device_type") );
        pnlMainPane.add( lblDeviceType,
                               new GridBagConstraints( 1, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 5, 2, 2, 2), 0, 0) );
        // The host label uses the key fld_device_ip and spans columns 2 and 3 (gridwidth 2), like
        // the host field below it.
        JLabel lblHost = new JLabel( resource.getString( "fld_device_ip") );
        pnlMainPane.add( lblHost,
                               new GridBagConstraints( 2, row, 2, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 5, 2, 2, 2), 0, 0) );
        row++;
        this.fldDeviceName = new JTextField( 15 );
        this.fldDeviceName.setEditable( false );
        pnlMainPane.add( this.fldDeviceName,
                               new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        this.fldDeviceType = new JTextField( 12 );
        this.fldDeviceType.setEditable( false );
        pnlMainPane.add( this.fldDeviceType,
                               new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        this.fldHost = new JTextField( 25 );
        this.fldHost.setEditable( false );
        // Because this field spans two columns, the device rows use only three cells, while the
        // first pair of rows uses all four.
        pnlMainPane.add( this.fldHost,
                               new GridBagConstraints( 2, row, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );

        // After the first six rows, this pair fills rows 4 and 5.
        row++;
        JLabel lblPortType = new JLabel( resource.getString( "fld_port_type") );
        pnlMainPane.add( lblPortType,
                               new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 5, 2, 2, 2), 0, 0) );
        JLabel lblPortId = new JLabel( resource.getString( "fld_port_cydavik_id") );
        pnlMainPane.add( lblPortId,
                               new GridBagConstraints( 1, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 5, 2, 2, 2), 0, 0) );

        JLabel lblConfigured = new JLabel( resource.getString( "fld_configured") );
        pnlMainPane.add( lblConfigured,
                               new GridBagConstraints( 2, row, 2, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 5, 2, 2, 2), 0, 0) );
        row++;
        this.fldPortType = new JTextField( 15 );
        this.fldPortType.setEditable( false );
        pnlMainPane.add( this.fldPortType,
                               new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        this.fldPortId = new JTextField( 15 );
        this.fldPortId.setEditable( false );
        pnlMainPane.add( this.fldPortId,
                               new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                  new Insets( 2, 2, 2, 2), 0, 0) );
        this.fldConfigured = new JTextField( 5 );
        this.fldConfigured.setEditable( false );
        pnlMainPane.add( this.fldConfigured,
                               new GridBagConstraints( 2, row, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                        new Insets( 2, 2, 2, 2), 0, 0) );
        // Here row is 6, which is the first row left free for the type-specific block.
        row++;

        // The instanceof tests run in order and only the first match adds rows, filling rows 6 and
        // 7. If no type matches, row stays 6. The non-outlet block then puts its labels at 7, and
        // GridBagLayout gives the empty row 6 no height.
        if (port instanceof SerialPort) {
            JLabel lblParity = new JLabel( resource.getString( "fld_port_parity_bits") );
            pnlMainPane.add( lblParity,
                                   new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            JLabel lblBaudRate = new JLabel( resource.getString( "fld_port_baud_rate") );
            pnlMainPane.add( lblBaudRate,
                                   new GridBagConstraints( 1, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            JLabel lblFlowControl = new JLabel( resource.getString( "fld_port_flow_control") );
            pnlMainPane.add( lblFlowControl,
                                   new GridBagConstraints( 2, row, 2, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            row++;
            this.fldParity = new JTextField( 15 );
            this.fldParity.setEditable( false );
            pnlMainPane.add( this.fldParity,
                                   new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 2, 2), 0, 0) );
            this.fldBaudRate = new JTextField( 10 );
            this.fldBaudRate.setEditable( false );
            pnlMainPane.add( this.fldBaudRate,
                                   new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 2, 2), 0, 0) );

            this.fldFlowControl = new JTextField( 10 );
            this.fldFlowControl.setEditable( false );
            pnlMainPane.add( fldFlowControl,
                                   new GridBagConstraints( 2, row, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 2 ,2), 0, 0) );
        }
        else if ( port instanceof OutletPort ) {
            // Outlets get associated port, node and application in one pair of rows. This is why
            // the common block below is skipped for outlets: it would create the node and
            // application fields a second time.
            JLabel lblAssociatedPort = new JLabel( resource.getString( "fld_associate_port" ) );
            pnlMainPane.add( lblAssociatedPort,
                                   new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            JLabel lblAssociatedNode = new JLabel( resource.getString( "fld_associated_node" ) );
            pnlMainPane.add( lblAssociatedNode,
                                   new GridBagConstraints( 1, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            JLabel lblAccessApplication = new JLabel( resource.getString( "fld_access_application" ) );
            pnlMainPane.add( lblAccessApplication,
                                   new GridBagConstraints( 2, row, 2, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            row++;
            this.fldAssociatedPort = new JTextField( 15 );
            this.fldAssociatedPort.setEditable( false );
            pnlMainPane.add( this.fldAssociatedPort,
                                   new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 5, 2), 0, 0) );
            this.fldAssociatedNode = new JTextField( 15 );
            this.fldAssociatedNode.setEditable( false );
            pnlMainPane.add( this.fldAssociatedNode,
                                   new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 5, 10), 0, 0) );
            this.fldAccessApplication = new JTextField( 15 );
            this.fldAccessApplication.setEditable( false );
            pnlMainPane.add( this.fldAccessApplication,
                                   new GridBagConstraints( 2, row, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 5, 10), 0, 0) );
        }
        else if (port instanceof RDMKVMPort ){
            JLabel lblCimSerialNo = new JLabel( resource.getString( "fld_cim_serial_no" ) );
            pnlMainPane.add( lblCimSerialNo,
                                   new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            JLabel lblCimFwVersion = new JLabel( resource.getString( "fld_cim_fw_version" ) );
            pnlMainPane.add( lblCimFwVersion,
                                   new GridBagConstraints( 1, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );

            JLabel lblCimHwVersion = new JLabel( resource.getString( "fld_cim_hw_version" ) );
            pnlMainPane.add( lblCimHwVersion,
                                   new GridBagConstraints( 2, row, 2, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            row++;
            // The serial-number field is much wider (31 columns) than the version fields beside
            // it.
            this.fldCimSerialNo = new JTextField( 31 );
            this.fldCimSerialNo.setEditable( false );
            pnlMainPane.add( this.fldCimSerialNo,
                                   new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 2, 2), 0, 0) );
            this.fldCimFwVersion = new JTextField( 12 );
            this.fldCimFwVersion.setEditable( false );
            pnlMainPane.add( this.fldCimFwVersion,
                                   new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 2 ,2), 0, 0) );

            this.fldCimHwVersion = new JTextField( 12 );
            this.fldCimHwVersion.setEditable( false );
            pnlMainPane.add( this.fldCimHwVersion,
                                   new GridBagConstraints( 2, row, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 2 ,2), 0, 0) );
            
            //Add CIM elements into the list for show/hide
       		cimElements.addComponent( lblCimSerialNo, false );
       		// Every CIM label and field goes into the group, so a single setVisible call shows or
       		// hides the whole CIM row pair.
       		cimElements.addComponent( this.fldCimSerialNo, false );
       		cimElements.addComponent( lblCimFwVersion, false );
       		cimElements.addComponent( this.fldCimFwVersion, false );
       		cimElements.addComponent( lblCimHwVersion, false );
       		cimElements.addComponent( this.fldCimHwVersion, false );

       		// Turning the group on before pack() lets the packed size include the CIM rows. The
       		// group is turned off again once the size is fixed, and setPortData decides whether it
       		// is shown.
       		cimElements.setVisible( true );
        }

        // For every non-outlet port, the node and application fields go in two more rows in
        // columns 0 and 1. For a serial port that puts labels at row 8 and fields at row 9; for an
        // unmatched type, labels at 7 and fields at 8.
        if (!(port instanceof OutletPort) ) {
            row++;
            JLabel lblAssociatedNode = new JLabel( resource.getString( "fld_associated_node" ) );
            pnlMainPane.add( lblAssociatedNode,
                                   new GridBagConstraints( 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            JLabel lblAccessApplication = new JLabel( resource.getString( "fld_access_application" ) );
            pnlMainPane.add( lblAccessApplication,
                                   new GridBagConstraints( 1, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 5, 2, 2, 2), 0, 0) );
            row++;
            this.fldAssociatedNode = new JTextField( 15 );
            this.fldAssociatedNode.setEditable( false );
            pnlMainPane.add( this.fldAssociatedNode,
                                   new GridBagConstraints( 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 5, 10), 0, 0) );
            this.fldAccessApplication = new JTextField( 15 );
            this.fldAccessApplication.setEditable( false );
            pnlMainPane.add( this.fldAccessApplication,
                                   new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                                      new Insets( 2, 2, 5, 10), 0, 0) );
        }
        
        // The content pane has two cells: the scrollable grid at (0,0) takes all spare space, and
        // the buttons at (0,1) have weighty 0.
        Container contentPane = getContentPane();
        contentPane.setLayout( new GridBagLayout() );

        // If the user resizes the dialog smaller than the grid, the grid scrolls instead of being
        // clipped.
        JScrollPane jsp_data = new JScrollPane( pnlMainPane );
        contentPane.add( jsp_data, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.BOTH, new Insets( 2, 2, 2, 2), 0, 0) );

        Action closeAction = new HideAction( this, resource.getString( "btn_close" ) );
        JButton btnClose = new JButton(closeAction);
        JButton btnPrint = new JButton( resource.getString( "btn_print" ) );
        // The print button is routed to actionPerformed through CMD_PRINT, which is the only
        // command that method handles.
        btnPrint.setActionCommand( CMD_PRINT );
        btnPrint.addActionListener( this );
        JPanel jp_buttons = GUIUtils.constructButtonsPane( new Object[] { btnPrint, btnClose }, false );
        contentPane.add(jp_buttons,
                                new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
                                GridBagConstraints.NONE, new Insets( 10, 2, 10, 10), 0, 0) );

        // pack() must run before the size is read, so that the minimum-size clamps apply to the
        // size the layout computed.
        pack();

        // The packed width and height are raised to the defaults if smaller, and never shrunk.
        int dialogWidth  = ( int )getSize().getWidth();
        if ( dialogWidth < DEFAULT_MIN_DIALOG_WIDTH ) {
            dialogWidth = DEFAULT_MIN_DIALOG_WIDTH;
        }
        int dialogHeight = ( int )getSize().getHeight();
        if ( dialogHeight < DEFAULT_MIN_DIALOG_HEIGHT ) {
            dialogHeight = DEFAULT_MIN_DIALOG_HEIGHT;
        }
        setSize( dialogWidth, dialogHeight );

        // setLocationRelativeTo centres the dialog over the context's option component, or on the
        // screen if that component is null.
        setLocationRelativeTo( ctx.getOptionComponent() );

        //This is the default. If a CIM is attached to the KVM port,
        //setPortData() will show the CIM specific elements.
        cimElements.setVisible( false );

        //Override the title based on port type.
        if (port instanceof KVMPort ){
            // These titles act as prefixes: setPortData appends the port name with no separator.
            // Any spacing or punctuation between them must come from the bundle text.
            setTitle( resource.getString( "hdr_kvm_port_details" ) );
        }
        else if ( port instanceof SerialPort ) {
            // The KVMPort test comes before this one, so a port matching both would get the KVM
            // title.
            setTitle( resource.getString( "hdr_serial_port_details" ) );
        }
        else if (port instanceof OutletPort) {
            setTitle (resource.getString( "hdr_power_port_details" ) );
        }
        else {
            // Any port that matches none of the three types, including a null one, gets the
            // generic heading.
            setTitle( resource.getString( "hdr_port_details" ) );
        }
    }

    /**
     * Sets the displayed data with given port details.
     * @param details port detail data to display in the GUI elements
     */
    public void setPortData(QueryPortDetails details)
    {
        // Requires that initComponents has already run; otherwise fldPortName is null and this
        // call fails.
        fldPortName.setText(details.getPortName());
        // The name is appended to whatever title is current. The title set in initComponents is
        // the base, and each call to this method adds the name once more.
        setTitle(getTitle() + details.getPortName());
        fldPortNumber.setText(details.getPortNumber());
        fldStatus.setText(details.getStatus());
        fldAvailability.setText(details.getAvailability());

        fldPortType.setText(details.getPortType());
        fldPortId.setText(details.getPortId());
        fldConfigured.setText(details.getConfigured());

        fldDeviceName.setText(details.getDeviceName());
        fldDeviceType.setText(details.getDeviceType());
        fldHost.setText(details.getHost());

        // The node and application fields exist for every port type, but the other checked fields
        // exist only for their own port type, so each write is guarded.
        if ( fldAssociatedNode != null ) {
            fldAssociatedNode.setText(details.getAssociatedNode());
        }
        if ( fldAccessApplication != null ) {
            fldAccessApplication.setText(details.getAccessApplication());
        }
        if ( fldParity != null ) {
            fldParity.setText(details.getParity());
        }
        if ( fldBaudRate != null ) {
            fldBaudRate.setText(details.getBaudRate());
        }
        if ( fldFlowControl != null ) {
            fldFlowControl.setText(details.getFlowControl());
        }
        if ( fldAssociatedPort != null ) {
            fldAssociatedPort.setText(details.getAssociatedPort());
        }

        //Hide the CIM elements unless a CIM is attached.
        this.cimElements.setVisible( false );

        // The CIM fields exist only for an RDMKVMPort. Even then, the group, hidden just above, is
        // shown again only when the serial number is non-null and non-empty. Otherwise the three
        // CIM fields keep whatever text they had and stay hidden.
        if ( fldCimSerialNo != null ) {
        	if ( details.getCimSerialNo() != null &&
        		 !details.getCimSerialNo().isEmpty() ){
        		fldCimSerialNo.setText( details.getCimSerialNo() );
        		fldCimFwVersion.setText( details.getCimFwVersion() );
        		fldCimHwVersion.setText( details.getCimHwVersion() );

        		this.cimElements.setVisible( true );
        	}
        }
    }

    /**
     * Processes action events: print button is the action source.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only the print button is registered with this listener. Any other command falls through
        // the check and is ignored.
        String cmd = e.getActionCommand();

        // The printed output contains only the data panel, so the buttons and any scrolling state
        // of the dialog are left out.
        if ( cmd.equals( CMD_PRINT ) ) {
        	//Print only the pnlMainPane.
        	PrintUtilities.printComponent( this.pnlMainPane );
        }
    }

}
