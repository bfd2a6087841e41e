package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;

import javax.swing.JComboBox;

/**
 * Takes what the PX pane does for a power distribution unit managed through SNMP, of any of the
 * SNMP PDU types, and the SNMP version and communities the server uses with it. The heartbeat
 * timeout is how often the server checks the device; it reaches it on UDP port 161.
 */
public class SNMPPduInputPane extends DominionPXInputPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed; every device this pane creates gets this port, and no field changes it.
	 */
	private static final int UDP_PORT = 161;
	private static final String[] SNMP_VERSIONS = { "v1", "v2c", "v3" };

	private JComboBox cmbSnmpVersion;
	private LimitedLengthTextField tfRoCommunity;
	private LimitedLengthTextField tfRwCommunity;

	public SNMPPduInputPane(CCContext ctx, ApplianceType deviceType) {
		super(ctx, deviceType);
		// The first entry, v1, is what clearFields restores.
		cmbSnmpVersion = addField("fld_snmp_version", true, new JComboBox(SNMP_VERSIONS), "snmpVersion");
		// Both communities accept at most 64 characters; the 16 columns only set the display
		// width.
		tfRoCommunity = new LimitedLengthTextField(64);
		tfRoCommunity.setColumns(16);
		addField("fld_ro_community", true, tfRoCommunity, "readCommunity");
		tfRwCommunity = new LimitedLengthTextField(64);
		tfRwCommunity.setColumns(16);
		// Passed false, unlike the read community, and validateComponents checks only the read
		// community.
		addField("fld_rw_community", false, tfRwCommunity, "writeCommunity");
	}

	protected void clearFields() {
		super.clearFields();
		cmbSnmpVersion.setSelectedIndex(0);
		tfRoCommunity.setText("");
		tfRwCommunity.setText("");
	}

	public String validateComponents() {
		String message = super.validateComponents();
		// Checked only when the superclass found nothing, so its message takes precedence.
		if (message == null && ValidationUtils.checkEmptyString(tfRoCommunity.getText())) {
			message = resource.getString("hdr_add_appliance_community_miss");
		}
		return message;
	}

	/**
	 * @return a device of the SNMP PDU class the pane's type names, or null when there is none
	 */
	protected Appliance createDevice() {
		Appliance device = newDeviceOfType();
		if (!(device instanceof SNMPPdu)) {
			return null;
		}
		SNMPPdu pdu = (SNMPPdu) device;
		pdu.setUdpPortNumber(Integer.valueOf(UDP_PORT));
		// The heartbeat in milliseconds, narrowed from long to int.
		pdu.setCheckInterval((int) getHeartbeatMillis());
		// Held as an import file gives it: 1 for v1 and v2c, 3 for v3.
		pdu.setSnmpVersion("v3".equals(cmbSnmpVersion.getSelectedItem()) ? "3" : "1");
		pdu.setRoCommunityString(tfRoCommunity.getText());
		// An empty write community is stored as null, not as an empty string.
		pdu.setRwCommunityString(ValidationUtils.checkEmptyString(tfRwCommunity.getText()) ? null
				: tfRwCommunity.getText());
		return pdu;
	}
}
