/*
 * Builds a comma-separated export of the managed devices, their ports and their category elements,
 * and saves it to a file the user picks. The export action calls the static getDevicesAndPort with
 * every node, which writes a commented header and then walks each cached appliance. Each appliance
 * adds a DEVICE row, then one row per usable port and one per category element. Appliances
 * attached behind another device's port write no DEVICE row, and their rows carry the parent
 * device's name. Whether the LX license is active decides both which header text is written and
 * whether two appliance kinds are exported at all.
 */
package com.cydavik.cc.ui.panes.setup.exportdata;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.dto.configuration.license.LicenseSummaryDTO;
import com.cydavik.cc.bl.objects.dto.node.NodeAllData;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionLX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionSX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionViX;
import com.cydavik.cc.bl.objects.persistable.appliance.Dsam;
import com.cydavik.cc.bl.objects.persistable.appliance.KVMSwitch;
import com.cydavik.cc.bl.objects.persistable.appliance.NetworkManageable;
import com.cydavik.cc.bl.objects.persistable.appliance.Paragon;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.RDMAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.pk.InterfacePK;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.blade.VirtualBladeChassisPort;
import com.cydavik.cc.bl.objects.persistable.port.dominionkx101.DominionKX101SerialPort;
import com.cydavik.cc.bl.reports.messagecodes.MessageCode;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.ManageReportsUtil;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;

/**
 * The ExportDevicesPane holds a summary of all devices / ports controlled by
 * CC-SG, and can export this summary to a csv configuration file.
 */
@SuppressWarnings("serial")
public class ExportDevicesPane extends ExportPane {

    private static final String UPDATECMD = "UPDATE";

    /**
     * Column 2 tag of an ADD row describing the appliance itself.
     */
    private static final String DEVICETAG = "DEVICE";

    /**
     * Column 2 tag for port rows of stand-alone appliances, and of appliances attached through a
     * virtual blade chassis port.
     */
    private static final String PORTTAG = "DEVICE-PORT";

    /**
     * Tag for port rows of a blade chassis attached to a physical port of its parent device.
     */
    private static final String BLADETAG = "DEVICE-BLADE";

    /**
     * Tag for port rows of a Dsam attached to a physical port of its parent device.
     */
    private static final String DSAMTAG = "DEVICE-DSAM";

    /**
     * Tag for port rows of a KVM switch attached to a physical port of its parent device; this
     * case is checked before the blade chassis case.
     */
    private static final String KVMSWITCHPORTTAG = "DEVICE-KVMSWITCHPORT";

    /**
     * Tag for rows pairing a device with a category name and element value; both assigned and
     * default elements use it.
     */
    private static final String CATEGORYELEMENTTAG = "DEVICE-CATEGORYELEMENT";

    private static final String PASSWORDTAG = "DEVICE-PASSWORD";

    /**
     * Public, and written as the fourth header line of every export, after the title and the two
     * notes on defaults and required fields.
     */
    public static final String MSG_EXPORT_LINE_3 = "# Column 1* = COMMAND (ADD/DELETE/UPDATE)";

    /**
     * Prefix stripped from device type names so column 3 holds only the part after it; the space
     * is part of the prefix and is removed too.
     */
    private static final String DOMINION = "Dominion ";

    private static final String MSG_EXPORT_UPDATE_LINE = "# IF COMMAND = UPDATE, Column 2* = TAG (DEVICE-PASSWORD)";

    private static final String MSG_EXPORT_PASSWORD_LINE = "#    If TAG = DEVICE-PASSWORD, DEVICE-PASSWORD, Col 3* = Device Name, Col 4* = Username, Col 5* = New Password";

    private static final String MSG_EXPORT_DEVICE_TITLE = "# This file contains all the Devices and Ports in CC-SG";

    private static final String MSG_EXPORT_DEVICE_LINE = "# IF COMMAND = ADD, Column 2* = TAG (DEVICE/DEVICE-PORT/DEVICE-BLADE/DEVICE-DSAM/DEVICE-CATEGORYELEMENT/DEVICE-KVMSWITCHPORT)\n"
        + "#     If TAG = DEVICE, DEVICE, Col 3* = Device Type (KX2/KX3/KSX2/KX2-101/KX4-101/SX/PX/SX2/iPDU/ServerTech/ServerTechPRO3X), Col 4* = Device Name, Col 5* = IP Address/Hostname, Col 6* = Username, Col 7* = Password, Col 8 = Heartbeat, Col 9 = TCP Port, Col 10 = Configure All Ports, Col 11 = AllowDirectAccess [FALSE], Col 12 = Description\n"
        + "#              (if Device Type is iPDU/ServerTech/ServerTechPRO3X) Col 13* = SNMP Version (1 for both v1 and v2c, or 3), Col 14 = Read-Only Community, Col 15 = READ-Write Community, Col 16 = Authentication Protocol, Col 17 = Authentication Passphrase, Col 18 = Privacy Protocol, Col 19 = Privacy Passphrase\n"
        + "#     If TAG = DEVICE-PORT, DEVICE-PORT, Col 3* = Device Name, Col 4* = Port Type (KVM/SERIAL/POWER/OUTLET), Col 5* = Port/Outlet Number, Col 6 = Port/Outlet Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-BLADE, DEVICE-BLADE, Col 3* = Device Name, Col 4* = Port Number, Col 5* = Blade Number, Col 6 = Blade Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-DSAM, DEVICE-DSAM, Col 3* = Device Name, Col 4* = Port Number, Col 5* = Dsam Number, Col 6 = Dsam Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-KVMSWITCHPORT, DEVICE-KVMSWITCHPORT, Col 3* = Device Name, Col 4* = Port Number, Col 5* = KVM Switch Port Number, Col 6 = KVM Switch Port Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-CATEGORYELEMENT, DEVICE-CATEGORYELEMENT, Col 3* = Device Name, Col 4* = Category Name, Col 5* = Element Name\n"
        + "#\n"
        + "# IF COMMAND = DELETE, Column 2* = TAG (DEVICE)\n"
        + "#    If TAG = DEVICE, DEVICE, Col 3* = Device Type (KX2/KX3/KSX2/KX2-101/KX4-101/SX/PX/SX2/iPDU/ServerTech/ServerTechPRO3X), Col 4* = Device Name\n"
        + "#\n"
        + MSG_EXPORT_UPDATE_LINE
        + "\n"
        + MSG_EXPORT_PASSWORD_LINE;

    /**
     * Header used instead of MSG_EXPORT_DEVICE_LINE when the LX license is active; its device type
     * lists add LX and LX2, matching the extra appliance kinds exported in that case.
     */
    private static final String MSG_EXPORT_DEVICE_LINE_LX = "# IF COMMAND = ADD, Column 2* = TAG (DEVICE/DEVICE-PORT/DEVICE-BLADE/DEVICE-DSAM/DEVICE-CATEGORYELEMENT/DEVICE-KVMSWITCHPORT)\n"
        + "#     If TAG = DEVICE, DEVICE, Col 3* = Device Type (KX2/KSX2/KX2-101/KX4-101/SX/PX/LX/LX2/SX2/iPDU/ServerTech/ServerTechPRO3X), Col 4* = Device Name, Col 5* = IP Address/Hostname, Col 6* = Username, Col 7* = Password, Col 8 = Heartbeat, Col 9 = TCP Port, Col 10 = Configure All Ports, Col 11 = AllowDirectAccess [FALSE], Col 12 = Description\n"
        + "#              (if Device Type is iPDU/ServerTech/ServerTechPRO3X) Col 13* = SNMP Version (1/2c or 3), Col 14 = Read-Only Community, Col 15 = READ-Write Community, Col 16 = Authentication Protocol, Col 17 = Authentication Passphrase, Col 18 = Privacy Protocol, Col 19 = Privacy Passphrase\n"
        + "#     If TAG = DEVICE-PORT, DEVICE-PORT, Col 3* = Device Name, Col 4* = Port Type (KVM/SERIAL/POWER/OUTLET), Col 5* = Port/Outlet Number, Col 6 = Port/Outlet Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-BLADE, DEVICE-BLADE, Col 3* = Device Name, Col 4* = Port Number, Col 5* = Blade Number, Col 6 = Blade Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-DSAM, DEVICE-DSAM, Col 3* = Device Name, Col 4* = Port Number, Col 5* = Dsam Number, Col 6 = Dsam Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-KVMSWITCHPORT, DEVICE-KVMSWITCHPORT, Col 3* = Device Name, Col 4* = Port Number, Col 5* = KVM Switch Port Number, Col 6 = KVM Switch Port Name, Col 7 = Node Name \n"
        + "#     If TAG = DEVICE-CATEGORYELEMENT, DEVICE-CATEGORYELEMENT, Col 3* = Device Name, Col 4* = Category Name, Col 5* = Element Name\n"
        + "#\n"
        + "# IF COMMAND = DELETE, Column 2* = TAG (DEVICE)\n"
        + "#     If TAG = DEVICE, DEVICE, Col 3* = Device Type (KX2/KX3/KSX2/KX2-101/KX4-101/SX/PX/LX/LX2/SX2/iPDU/ServerTech/ServerTechPRO3X), Col 4* = Device Name\n"
        + "#\n"
        + MSG_EXPORT_UPDATE_LINE
        + "\n"
        + MSG_EXPORT_PASSWORD_LINE;

    /**
     * @see com.cydavik.cc.ui.panes.setup.exportdata.ExportPane#createExportAction()
     */
    @Override
    protected AbstractAction createExportAction() {
        // A new action object is made on each call, and it holds no state of its own between runs.
        return new ExportDevicesHeavyAction();
    }

    public ExportDevicesPane(final CCContext ctx_) {
        // The parent constructor receives the context, which the export action later reads through
        // the enclosing instance.
        super(ctx_);
        // Help page
        putClientProperty("help_page", "exportDevices.html");
    }

    /**
     * @see com.cydavik.cc.ui.panes.setup.exportdata.ExportPane#getTitle()
     */
    @Override
    public String getTitle() {
        // Fills the "main_export" message with the localized words for devices and ports, in that
        // order.
        return resource.getMessage("main_export", new String[] {
            resource.getString("th_devices"), resource.getString("th_ports") });
    }

    /**
     * Exports all devices / ports to a new csv file.
     */
    protected class ExportDevicesHeavyAction extends CCProgressAction {
        public ExportDevicesHeavyAction() {
            // Uses the enclosing pane's context and its localized export button label.
            super(ExportDevicesPane.this.ctx, ExportDevicesPane.this.resource.getString("btn_export"));
        }

        /**
         * @see com.cydavik.cc.ui.utils.actions.CCProgressAction#getStatusMessage()
         */
        @Override
        protected String getStatusMessage() {
            // Returning null supplies no status text to the progress handling in CCProgressAction.
            return null;
        }

        /**
         * @see com.cydavik.cc.ui.utils.actions.CCProgressAction#execute()
         */
        @Override
        protected Object execute() {
            // When no file name is returned, the method returns at once, so no data is read,
            // written or logged.
            final String fileName = ManageReportsUtil.getFileName(ctx);
            if (fileName != null) {
                // The node list is fetched once and passed in, so getDevicesAndPort does not query
                // nodes again for each port.
                final Collection<NodeAllData> allNodes = ctx.getAccess()
                        .getNodeAccess().getNodeAllData();
                final String data = getDevicesAndPort(ctx, allNodes);
                // The whole export is built in memory as one string before any of it is written.
                saveDataToFile(ctx, fileName, data);
                // The audit entry is logged only after the save call has returned and is tagged
                // with the localized word for a device.
                ctx.getAccess().getSystemAccess().logAuditTrailMessage(
                    MessageCode.EXPORT_CSVFILE,
                    new Object[] { ExportDevicesPane.this.resource.getString("th_device") });
            }
            return null;
        }

        /**
         * Returning false suppresses the completion message that CCProgressAction would otherwise
         * show.
         */
        public boolean shouldDisplayMessage() {
            return false;
        }
    }

    /**
     * @see ExportPane#getInvitationMessage()
     */
    @Override
    public String getInvitationMessage() {
        // Uses the same two localized words as getTitle, but fills the "hdr_export_invitation"
        // message.
        return resource.getMessage(
            "hdr_export_invitation",
            new String[] { resource.getString("th_devices"),
                resource.getString("th_ports") });
    }

    /**
     * Static and driven by the context's caches, so the same text can be produced without a pane.
     * Output order is the header, then for each appliance its DEVICE row, its port rows, its
     * assigned category rows and its default category rows. Appliances that are skipped contribute
     * no rows at all.
     */
    public static String getDevicesAndPort(final CCContext ctx,
            final Collection<NodeAllData> allNodes) {
        // Every row is appended here and ends with a newline, which the device, port and category
        // branches each add themselves.
        final StringBuffer result = new StringBuffer();
        boolean isLxLicenseActived = false;
        // With no license summary the flag stays false, which gives the same header and skip rules
        // as an inactive LX license.
        final LicenseSummaryDTO licSumInfo = ctx.getLicenseSummary();
        if (licSumInfo != null) {
            if (licSumInfo.isDominionLXActivated()) {
                isLxLicenseActived = true;
            }
        }

        // Write document header.
        result.append(MSG_EXPORT_DEVICE_TITLE).append("\n");
        // Header lines start with '#', which sets them apart from the ADD rows that follow.
        result.append("# All Values in brackets [] are defaults").append("\n");
        result.append("# All Columns marked with an asterisk are required fields").append("\n");
        result.append(ExportDevicesPane.MSG_EXPORT_LINE_3).append("\n");

        // The header choice must agree with the skip rule below: only the LX header lists the LX
        // and LX2 types that are exported when the license is active.
        if (isLxLicenseActived) {
            result.append(ExportDevicesPane.MSG_EXPORT_DEVICE_LINE_LX).append(
                "\n").append("\n");
        } else {
            // The blank line written after either header separates the comment block from the data
            // rows.
            result.append(ExportDevicesPane.MSG_EXPORT_DEVICE_LINE).append(
                "\n").append("\n");
        }

        // Appliances are visited in the order the cache's collection returns them, so row order
        // follows the cache.
        final Collection<Appliance> allAppliances = ctx.getDevicesPortsCache()
                .getAllAppliances();
        // for each device
        for (final Appliance appliance : allAppliances) {
            // Kept for the category element lookups at the end of the loop body.
            final AppliancePK appliancePK = (AppliancePK) appliance
                    .getPrimaryKey();
            // For attached appliances this becomes the parent's name; otherwise it is the
            // appliance's own name. Port and category rows use it in column 3.
            StringBuffer deviceName = null;
            boolean virtualBladeChassis = false;
            boolean bladeChassis = false;
            boolean kvmSwitch = false;
            boolean dsam = false;
            // Holds the 1-based parent port number for attached appliances; it stays 0 otherwise
            // and is then never written.
            Integer bcConnectedPort = 0;

            // skip power strips and Paragon, and skip Dominion ViX / LX2
            // unless the LX license is active
            if (appliance instanceof PowerStrip
                    || appliance instanceof Paragon
                    || (!isLxLicenseActived && (appliance instanceof DominionViX || appliance instanceof DominionLX2))) {
                // Skipping here also drops the appliance's port and category rows.
                continue;
            } else if ((appliance instanceof BladeChassis)
                    || (appliance instanceof Dsam)) {
                // An attached blade chassis or Dsam records which parent appliance and which of
                // its ports it hangs from.
                PortPK connectedToPortPK = null;
                AppliancePK parentAppliancePk = null;
                if (appliance instanceof Dsam) {
                    connectedToPortPK = ((Dsam) appliance).getConnectedTo();
                    parentAppliancePk = ((Dsam) appliance)
                            .getParentAppliancePk();
                } else {
                    connectedToPortPK = ((BladeChassis) appliance)
                            .getConnectedTo();
                    parentAppliancePk = ((BladeChassis) appliance)
                            .getParentAppliancePk();
                }

                final Appliance parentAppliance = ctx.getDevicesPortsCache()
                        .getAppliance(parentAppliancePk);
                // An unknown parent skips this appliance entirely, with no device, port or
                // category rows.
                if (parentAppliance == null) {
                    continue;
                }
                // The parent's name is used, so all rows for this appliance name the device that
                // can be found in the export.
                deviceName = ManageReportsUtil.handleSpecialCharacter(
                    parentAppliance.getName(), ',',
                    '"', true);
                final Port connectedToPort = ctx.getDevicesPortsCache()
                        .getPort(connectedToPortPK);
                // A connection port missing from the cache also skips the whole appliance.
                if (connectedToPort == null) {
                    continue;
                } else if (connectedToPort instanceof VirtualBladeChassisPort) {
                    // A virtual blade chassis port sets only this flag, so the ports are later
                    // written as ordinary port rows under the parent's name, and no DEVICE row is
                    // written.
                    virtualBladeChassis = true;
                } else {
                    // The KVM switch test runs first, so a KVM switch is tagged as a KVM switch
                    // port even though it reached this branch as a BladeChassis or Dsam.
                    if (appliance instanceof KVMSwitch) {
                        kvmSwitch = true;
                    } else if (appliance instanceof BladeChassis) {
                        bladeChassis = true;
                    } else {
                        dsam = true;
                    }
                    // The port index is zero-based and the file uses 1-based numbers, so an index
                    // of 3 is written as port 4.
                    bcConnectedPort = connectedToPort.getIndex().intValue() + 1;
                }
            }

            // Only appliances not attached under another device get their own DEVICE row.
            if (!virtualBladeChassis && !bladeChassis && !kvmSwitch && !dsam) {
                // Trims the cached type name to the short form used in column 3. A name starting
                // with the DOMINION prefix loses that prefix. The two substring checks map to
                // fixed names, with the longer one tested first so it is not caught by the
                // shorter. Any other name keeps only its text after the last space, so "Model A 9"
                // becomes "9".
                String deviceType = ctx.getDevicesPortsCache().getApplianceType(appliance);
                if (deviceType.startsWith(DOMINION)) {
                    deviceType = deviceType.substring(DOMINION.length());
                }
                else if (deviceType.indexOf("ServerTech PRO3X") >= 0) {
                    deviceType = "ServerTechPRO3X";
                }
                else if (deviceType.indexOf("ServerTech") >= 0) {
                    deviceType = "ServerTech";
                }
                else if (deviceType.lastIndexOf(" ") >= 0) {
                    deviceType = deviceType.substring(deviceType.lastIndexOf(" ") + 1);
                }
                result.append("ADD").append(',')
                        .append(DEVICETAG).append(',')
                        .append(deviceType);
                // Assigned here so the port and category rows below reuse the same processed name.
                deviceName = ManageReportsUtil.handleSpecialCharacter(
                    appliance.getName(), ',',
                    '"', true);
                result.append(',').append(deviceName);

                // Network manageable appliances fill columns 5 to 10. Other appliances write six
                // empty fields, so the access flag still lands in column 11.
                if (appliance instanceof NetworkManageable) {
                    if (((NetworkManageable) appliance).getIpAddress() != null) {
                        final StringBuffer text = ManageReportsUtil
                                .handleSpecialCharacter(
                                    ((NetworkManageable) appliance)
                                            .getIpAddress(),
                                    ',',
                                    '"', true);
                        // Column 5 holds the IP address or hostname, and is left empty when none
                        // is set.
                        result.append(',').append(text);
                    } else {
                        // no ip address
                        result.append(',');
                    }

                    String username = null;
                    // Appliance kinds not matched below keep a null username and a heartbeat of 0.
                    long heartbeat = 0;

                    if (appliance instanceof DominionPX) {
                        username = ((DominionPX) appliance)
                                .getAccessUsername();
                        // Integer division truncates, so 60000 becomes 60 and 1500 becomes 1.
                        heartbeat = ((DominionPX) appliance)
                                .getHeartbeatInterval() / 1000;
                    } else if (appliance instanceof DominionSX) {
                        username = ((DominionSX) appliance).getAccessUsername();
                    } else if (appliance instanceof RDMAppliance) {
                        username = ((RDMAppliance) appliance).getAccessUsername();
                        heartbeat = ((RDMAppliance) appliance)
                                .getHeartbeatInterval() / 1000;
                    } else if (appliance instanceof SNMPPdu) {
                        username = ((SNMPPdu) appliance).getAccessUsername();
                        // For SNMP PDUs, the check interval fills the heartbeat column.
                        heartbeat = ((SNMPPdu) appliance).getCheckInterval() / 1000;
                    }

                    if (username != null) {
                        final StringBuffer text = ManageReportsUtil
                                .handleSpecialCharacter(username,
                                    ',',
                                    '"', true);
                        // Writes column 6, the username, and column 7, the password.
                        result.append(',').append(text)
                                .append(',')
                                .append(""); // the real password is not exported
                    } else {
                        // no username and password
                        result.append(',').append(
                            ',');
                    }

                    // print heartbeat and TCP port
                    if (appliance instanceof DominionPX) {
                        // For this kind, the heartbeat is followed by an empty TCP port column;
                        // every other kind writes its TCP port number.
                        result.append(',').append(heartbeat)
                                .append(',');
                    } else {
                        result.append(',')
                                .append(heartbeat)
                                .append(',')
                                .append(
                                    ((NetworkManageable) appliance)
                                            .getTcpPortNumber());
                    }
                    // empty CONFIGURE_ALL_PORTS
                    result.append(',');
                } else {
                    // Six empty fields cover columns 5 to 10: address, username, password,
                    // heartbeat, TCP port and configure-all-ports.
                    result.append(",,,,,,");
                }

                boolean access = false;
                if (appliance instanceof RDMAppliance) {
                    // The flag is true only when the access value equals "*"; any other value,
                    // including null, gives false.
                    access = "*".equals(((RDMAppliance) appliance).getAccess());
                }
                // Column 11 is always written as true or false, even for appliances that have no
                // access setting.
                result.append(',').append(access);

                String description = appliance.getDescription();
                if (description != null) {
                    // keep the description on a single line
                    description = description.replaceAll("\n", " ");

                    // Column 12 holds the description, escaped with the same helper as the other
                    // text fields.
                    final StringBuffer text = ManageReportsUtil
                            .handleSpecialCharacter(description,
                                ',',
                                '"', true);
                    result.append(',').append(text);
                } else {
                    // null description
                    result.append(',');
                }

                // printing for snmpPdu
                if (appliance instanceof SNMPPdu) {
                    // SNMP PDUs add columns 13 to 19. The community strings and protocols are
                    // written unescaped, and both passphrase columns are written empty whether or
                    // not a value is set.
                    final SNMPPdu snmpPdu = (SNMPPdu) appliance;
                    result.append(',').append(
                        snmpPdu.getSnmpVersion());

                    if (snmpPdu.getRoCommunityString() != null) {
                        result.append(',').append(
                            snmpPdu.getRoCommunityString());
                    } else {
                        // no ROCommunityString
                        result.append(',');
                    }

                    if (snmpPdu.getRwCommunityString() != null) {
                        result.append(',').append(
                            snmpPdu.getRwCommunityString());
                    } else {
                        // no RWCommunityString
                        result.append(',');
                    }

                    if (snmpPdu.getAuthProtocol() != null) {
                        result.append(',').append(
                            snmpPdu.getAuthProtocol());
                    } else {
                        // null AuthProtocol
                        result.append(',');
                    }

                    if (snmpPdu.getAuthPassphrase() != null) {
                        result.append(',').append(""); // the real passphrase is not exported
                    } else {
                        // null AuthPassphrase
                        result.append(',');
                    }

                    if (snmpPdu.getPrivacyProtocol() != null) {
                        result.append(',').append(
                            snmpPdu.getPrivacyProtocol());
                    } else {
                        // null PrivacyProtocol
                        result.append(',');
                    }

                    if (snmpPdu.getPrivacyPassphrase() != null) {

                        result.append(',').append(""); // the real passphrase is not exported
                    } else {

                        // null PrivacyPassphrase
                        result.append(',');
                    }
                }
                // Ends the DEVICE row; port rows for the same appliance follow directly.
                result.append("\n");
            }

            // for each port of current device
            final Collection<PortPK> allPorts = ctx.getDevicesPortsCache()
                    .getPorts((AppliancePK) appliance.getPrimaryKey());
            // A null port list skips the rest of this iteration, so the appliance's category rows
            // are not written either.
            if (allPorts == null) {
                continue;
            }
            for (final PortPK portPK : allPorts) {
                // get port
                final Port port = ctx.getDevicesPortsCache().getPort(portPK);
                if (port == null) {
                    // Ports missing from the cache are left out silently.
                    continue;
                }
                // Skip Virtual Port for Blade Chassis
                else if (port instanceof VirtualBladeChassisPort) {
                    continue;
                }
                // Skip Virtual Serial Port for DominionKX101/KX2101
                else if (port instanceof DominionKX101SerialPort) {
                    // Both kinds of virtual port are left out, so only the remaining ports produce
                    // rows.
                    continue;
                }
                // add parent node name
                String nodeName = null;
                // Port to interface to node: the node name is taken from the first entry in
                // allNodes whose key equals the interface's node key, and stays null if no
                // interface or no match is found. The search scans the whole node list for each
                // port.
                final InterfacePK interfacePK = ctx.getNodesCache()
                        .getInterfacePkForPortPk((PortPK) port.getPrimaryKey());
                final Interface inter = ctx.getNodesCache().getInterface(
                    interfacePK);
                if (inter != null) {
                    for (final Iterator<NodeAllData> iterator = allNodes
                            .iterator(); iterator.hasNext();) {
                        final NodeAllData aNode = iterator.next();
                        if (aNode.getNodePK().equals(inter.getNodePK())) {
                            nodeName = aNode.getName();
                            break;
                        }
                    }
                }

                // Supplies the port type and number written below; a port for which it returns
                // null gets no row.
                final PhysicalPortData portData = getPhysicalPortData(
                        appliance, port);
                if (portData == null) {
                    continue;
                }

                // print device-port
                if (kvmSwitch) {
                    // Attached appliances put the 1-based parent port in column 4 and their own
                    // port number in column 5. Ordinary port rows put the port type in column 4
                    // instead.
                    result.append("ADD").append(',')
                            .append(KVMSWITCHPORTTAG).append(
                                ',').append(deviceName);
                    result.append(',')
                            .append(bcConnectedPort);
                } else if (bladeChassis) {
                    result.append("ADD").append(',')
                            .append(BLADETAG).append(',')
                            .append(deviceName);
                    result.append(',')
                            .append(bcConnectedPort);
                } else if (dsam) {
                    result.append("ADD").append(',')
                            .append(DSAMTAG).append(',')
                            .append(deviceName);
                    result.append(',')
                            .append(bcConnectedPort);
                } else {
                    result.append("ADD").append(',')
                            .append(PORTTAG).append(',')
                            .append(deviceName);
                    result.append(',').append(
                        portData.getPortType());
                }
                // Add port number
                result.append(',')
                        .append(portData.getPortNumber());

                // Add port name
                StringBuffer text = ManageReportsUtil.handleSpecialCharacter(
                    port.getPortName(), ',',
                    '"', true);
                // Column 6 holds the port name, escaped like the other text fields.
                result.append(',').append(text);

                // add parent node name
                if (nodeName != null) {
                    // Add Node
                    text = ManageReportsUtil.handleSpecialCharacter(nodeName,
                        ',', '"',
                        true);
                    // Column 7 holds the node name; without a node, the row ends after the port
                    // name with no trailing empty field.
                    result.append(',').append(text).append(
                        "\n");
                } else {
                    result.append("\n");
                }
            }
            // category appliance elements
            final Collection<CategoryElement> elements = ctx.getAccess()
                    .getApplianceAccess()
                    .getAllApplianceElements(appliancePK);
            // Assigned elements are written first, each as one row naming the device, the category
            // and the element value.
            for (final CategoryElement categoryElement : elements) {
                result.append("ADD").append(',').append(
                    CATEGORYELEMENTTAG).append(',').append(
                    deviceName);
                StringBuffer text = ManageReportsUtil.handleSpecialCharacter(
                    categoryElement.getCategoryName(),
                    ',', '"', true);
                result.append(',').append(text);
                text = ManageReportsUtil.handleSpecialCharacter(categoryElement
                        .getCategoryValue(), ',',
                    '"', true);
                result.append(',').append(text).append("\n");
            }
            // default appliance elements
            final Collection<CategoryElement> defaultElements = ctx.getAccess()
                    .getApplianceAccess().getDefaultApplianceElements(
                        appliancePK);
            // Default elements follow in the same row format. An element present in both lists is
            // written twice, since nothing here removes duplicates.
            for (final CategoryElement categoryElement : defaultElements) {
                result.append("ADD").append(',').append(
                    CATEGORYELEMENTTAG).append(',').append(
                    deviceName);
                StringBuffer text = ManageReportsUtil.handleSpecialCharacter(
                    categoryElement.getCategoryName(),
                    ',', '"', true);
                result.append(',').append(text);
                text = ManageReportsUtil.handleSpecialCharacter(categoryElement
                        .getCategoryValue(), ',',
                    '"', true);
                result.append(',').append(text).append("\n");
            }
        }

        // Returns the full text. With no appliances it still contains the header block.
        return result.toString();
    }
}
