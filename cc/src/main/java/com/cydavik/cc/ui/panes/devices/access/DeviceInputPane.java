package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.NetworkManageable;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.guidedsetup.DiscoveryDevicePresenter;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.component.IntTextField;
import com.cydavik.cc.ui.utils.component.LimitedLengthPasswordField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.ValidatorController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Base of the panes that take the details of a device to add. A pane adds the fields its type
 * needs, each on a row after its label, a required field's label ending with "*"; the description
 * comes last. The fields a type has not are null, and are neither checked nor read.
 */
public abstract class DeviceInputPane extends JPanel implements DeviceProducer, DiscoveryDevicePresenter {

	private static final long serialVersionUID = 1L;

	/**
	 * The same limit goes into the name field's tooltip, so the cap and its hint always agree.
	 */
	protected static final int DEVICE_NAME_MAX_LENGTH = 32;
	private static final int DESCRIPTION_MAX_LENGTH = 160;
	/** The description's row, below every other; GridBagLayout leaves out the rows between. */
	private static final int DESCRIPTION_ROW = 100;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	private ApplianceType deviceType;
	/** When set, it runs once after a reset instead of after each field the reset changes. */
	protected ValidatorController validatorController;

	protected LimitedLengthTextField tfDevName;
	protected LimitedLengthTextField tfDevIP;
	protected IntTextField tfDevicePort;
	protected LimitedLengthTextField tfUser;
	protected LimitedLengthPasswordField pfPassword;
	protected IntTextField tfHeartbeatTimeout;
	protected LimitedLengthTextArea taDescription;

	/** In seconds. */
	protected long defaultHeartbeatTimeout;
	protected long minHeartbeatTimeout;
	protected long maxHeartbeatTimeout;
	protected int defTcpPort;

	/**
	 * The next free row for addField: fields stack in the order the add methods are called. A pane
	 * must add fewer than DESCRIPTION_ROW rows, or the description stops being last.
	 */
	private int row;

	public DeviceInputPane(CCContext ctx, ApplianceType deviceType) {
		super(new GridBagLayout());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		this.deviceType = deviceType;
	}

	/**
	 * @return the type of the devices the pane makes
	 */
	public ApplianceType getDeviceType() {
		return deviceType;
	}

	/**
	 * Puts the checkbox that says whether to configure all the device's ports right of the first
	 * field.
	 */
	public void addConfigureAllPortsCheckboxOnDefaultPosition(JCheckBox chkConfigureAllPorts) {
		// Column 2 of row 0 is beside the first field added, because addField puts every field in
		// column 1 and spans one column.
		add(chkConfigureAllPorts, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 25, 2, 4), 0, 0));
		// The pane may already be showing, so the layout is redone to place the new checkbox.
		revalidate();
	}

	protected void addNameField() {
		tfDevName = new LimitedLengthTextField(DEVICE_NAME_MAX_LENGTH);
		tfDevName.setColumns(25);
		tfDevName.setToolTipText(message("tt_characters", Integer.valueOf(DEVICE_NAME_MAX_LENGTH)));
		addField("fld_device_name", true, tfDevName, "deviceName");
	}

	protected void addAddressField() {
		tfDevIP = new LimitedLengthTextField(255);
		tfDevIP.setColumns(30);
		addField("fld_device_ip", true, tfDevIP, "deviceIP");
	}

	protected void addPortField() {
		// 0 to 65535 is the range of a TCP port number.
		tfDevicePort = new IntTextField(0, 65535);
		tfDevicePort.setColumns(5);
		addField("fld_tcp_port", true, tfDevicePort, "devicePort");
	}

	protected void addUserPasswordFields() {
		tfUser = new LimitedLengthTextField(64);
		tfUser.setColumns(20);
		addField("fld_user_name", true, tfUser, "userName");
		pfPassword = new LimitedLengthPasswordField(64);
		pfPassword.setColumns(16);
		addField("fld_password", true, pfPassword, "password");
	}

	protected void addHeartbeatField() {
		// This only caps the digits typed. The bounds that count are minHeartbeatTimeout and
		// maxHeartbeatTimeout, which validateComponents checks.
		tfHeartbeatTimeout = new IntTextField(0, 99999);
		tfHeartbeatTimeout.setColumns(5);
		addField("fld_heartbeat_timeout", true, tfHeartbeatTimeout, "heartbeat");
	}

	protected void addDescriptionField() {
		taDescription = new LimitedLengthTextArea(DESCRIPTION_MAX_LENGTH);
		taDescription.setLineWrap(true);
		taDescription.setRows(3);
		taDescription.putClientProperty("help_page", "addDevice.html#description");
		add(new JLabel(resource.getString("fld_description")), new GridBagConstraints(0, DESCRIPTION_ROW, 1, 1, 0.0,
				0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		// REMAINDER and a weightx of 1.0 let the description run to the row's end and take the
		// spare width, unlike the fields above it.
		add(taDescription, new GridBagConstraints(1, DESCRIPTION_ROW, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
	}

	/**
	 * Adds a field on the next row, after its label.
	 *
	 * @param labelKey the label's text; null for a field that has no label
	 * @param helpAnchor where the add device help page tells of the field
	 * @return the field
	 */
	protected <T extends JComponent> T addField(String labelKey, boolean required, T field, String helpAnchor) {
		field.putClientProperty("help_page", "addDevice.html#" + helpAnchor);
		// Without this, GridBagLayout drops a field to its much smaller minimum size when the pane
		// is narrower than its preferred size.
		field.setMinimumSize(field.getPreferredSize());
		if (labelKey != null) {
			add(new JLabel(resource.getString(labelKey) + (required ? "*" : "")), new GridBagConstraints(0, row, 1, 1,
					0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		}
		add(field, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		// The row advances for unlabelled fields too, so each field keeps a row of its own.
		row++;
		return field;
	}

	/**
	 * Values are in seconds. Only fields that already exist get the defaults, so call this after
	 * the add methods; clearFields puts the defaults back on later resets.
	 */
	public void setHeartbeatSettings(long defaultHeartbeatTimeout, long minHeartbeatTimeout, long maxHeartbeatTimeout,
			int defTcpPort) {
		this.defaultHeartbeatTimeout = defaultHeartbeatTimeout;
		this.minHeartbeatTimeout = minHeartbeatTimeout;
		this.maxHeartbeatTimeout = maxHeartbeatTimeout;
		this.defTcpPort = defTcpPort;
		if (tfHeartbeatTimeout != null) {
			tfHeartbeatTimeout.setText(String.valueOf(defaultHeartbeatTimeout));
		}
		if (tfDevicePort != null) {
			tfDevicePort.setText(String.valueOf(defTcpPort));
		}
	}

	/**
	 * Validation is switched off while the fields are emptied, then run once. The finally turns it
	 * back on even when clearing throws, so the controller is never left off.
	 */
	public void reset() {
		if (validatorController != null) {
			validatorController.setValidationAllowed(false);
		}
		try {
			clearFields();
		} finally {
			if (validatorController != null) {
				validatorController.setValidationAllowed(true);
				validatorController.performValidation();
			}
		}
	}

	/**
	 * Puts the name discovery found in the name field and, where the pane has one, the device's
	 * address in the address field.
	 */
	public void setDiscoveryDevice(DiscoveryAppliance discoveryDevice) {
		// A null name leaves the name field as it was. tfDevName is used unchecked, so every pane
		// must add the name field.
		if (discoveryDevice.getName() != null) {
			tfDevName.setText(discoveryDevice.getName());
		}
		if (tfDevIP != null) {
			String ip = new AddDeviceIPSelector(discoveryDevice, ctx.getAccess().getLoginSession().isIpv6Enabled()).ip;
			// When no address is picked, the field is emptied rather than left holding an earlier
			// one.
			tfDevIP.setText(ip == null ? "" : ip);
		}
	}

	/**
	 * Empties the fields, and puts the default port and heartbeat timeout in theirs.
	 */
	protected void clearFields() {
		// The name and description fields are cleared without a null check, so every pane must add
		// both.
		tfDevName.setText("");
		taDescription.setText("");
		if (tfDevIP != null) {
			tfDevIP.setText("");
		}
		if (tfDevicePort != null) {
			tfDevicePort.setText(String.valueOf(defTcpPort));
		}
		if (tfUser != null) {
			tfUser.setText("");
			// The password field is tied to the user field because addUserPasswordFields adds
			// both.
			pfPassword.setText("");
		}
		if (tfHeartbeatTimeout != null) {
			tfHeartbeatTimeout.setText(String.valueOf(defaultHeartbeatTimeout));
		}
	}

	/**
	 * Fields are checked top to bottom. The message for the first failure is returned, or null
	 * when every field the pane has passes.
	 */
	public String validateComponents() {
		String name = tfDevName.getText();
		if (ValidationUtils.checkEmptyString(name)) {
			return resource.getString("hdr_add_appliance_name_miss");
		}
		if (!ValidationUtils.validateDeviceName(name)) {
			return resource.getString("hdr_add_appliance_name_wrong");
		}
		if (tfDevIP != null) {
			if (ValidationUtils.checkEmptyString(tfDevIP.getText())) {
				return resource.getString("hdr_add_appliance_address_miss");
			}
			if (!ValidationUtils.validateAddress(tfDevIP.getText(), ctx.getAccess().getLoginSession().getDnsEnabled())) {
				return resource.getString("hdr_add_appliance_address_wrong");
			}
		}
		if (tfDevicePort != null) {
			if (ValidationUtils.checkEmptyString(tfDevicePort.getText())) {
				return resource.getString("hdr_add_appliance_port_miss");
			}
			if (!ValidationUtils.validatePort(tfDevicePort.getText())) {
				return resource.getString("hdr_add_appliance_port_wrong");
			}
		}
		if (tfUser != null) {
			if (ValidationUtils.checkEmptyString(tfUser.getText())) {
				return resource.getString("hdr_add_appliance_username_miss");
			}
			if (ValidationUtils.checkEmptyString(new String(pfPassword.getPassword()))) {
				return resource.getString("hdr_add_appliance_password_miss");
			}
		}
		if (tfHeartbeatTimeout != null) {
			String heartbeat = tfHeartbeatTimeout.getText();
			if (ValidationUtils.checkEmptyString(heartbeat)) {
				return resource.getString("hdr_add_appliance_heartbeat_miss");
			}
			// validateNumber runs first so that parseLong cannot throw. For example, with a
			// minimum of 30 and a maximum of 300, 29 and 301 fail while 30 and 300 pass.
			if (!ValidationUtils.validateNumber(heartbeat) || Long.parseLong(heartbeat) < minHeartbeatTimeout
					|| Long.parseLong(heartbeat) > maxHeartbeatTimeout) {
				// The bounds are passed as strings so MessageFormat shows them without locale
				// digit grouping; 10000 would otherwise read as "10,000".
				return message("hdr_add_appliance_heartbeat_wrong", Long.toString(minHeartbeatTimeout),
						Long.toString(maxHeartbeatTimeout));
			}
		}
		return null;
	}

	/**
	 * Checks the details and makes the device: its name, description, type and, where the pane has
	 * them, address and the user and password the server logs in to it with.
	 */
	public Object getDevice() {
		// The result's type tells the outcome: a String when a check fails, null when no device
		// could be made, otherwise the Appliance.
		String message = validateComponents();
		if (message != null) {
			return message;
		}
		Appliance device = createDevice();
		if (device == null) {
			return null;
		}
		device.setName(tfDevName.getText());
		device.setDescription(taDescription.getText());
		device.setApplianceTypeKey((ApplianceTypePK) deviceType.getPrimaryKey());
		if (tfDevIP != null) {
			// Only the address is trimmed. The name and description are stored exactly as typed.
			device.setIpAddress(tfDevIP.getText().trim());
		}
		// Credentials are set only on devices that are NetworkManageable; for other types they are
		// dropped.
		if (tfUser != null && device instanceof NetworkManageable) {
			((NetworkManageable) device).setAccessUsername(tfUser.getText());
			((NetworkManageable) device).setAccessPassword(new String(pfPassword.getPassword()));
		}
		return device;
	}

	/**
	 * @return a new device with what only this pane's type has set, or null when none can be made
	 */
	protected abstract Appliance createDevice();

	/**
	 * @return a new object of the class the pane's type names, or null when the client has no such
	 *         appliance class
	 */
	protected Appliance newDeviceOfType() {
		try {
			// The named class needs a no-argument constructor. A class that is not an Appliance
			// ends in ClassCastException, which is caught like a missing class.
			return (Appliance) Class.forName(((ApplianceTypePK) deviceType.getPrimaryKey()).getApplianceClassName())
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the heartbeat timeout entered, in milliseconds; validateComponents has passed
	 */
	protected long getHeartbeatMillis() {
		// Seconds to milliseconds: 120 becomes 120000.
		return Long.parseLong(tfHeartbeatTimeout.getText()) * 1000L;
	}

	public String getStatusMessage() {
		return message("stm_add_dominion_ksx_device", deviceType.getName());
	}

	protected String message(String key, Object... arguments) {
		return MessageFormat.format(resource.getString(key), arguments);
	}

	/**
	 * @return the field, or null when the type has none
	 */
	public JTextField getTfDevName() {
		return tfDevName;
	}

	/**
	 * Like getTfDevName, each of these getters returns null when the pane's type has no such
	 * field.
	 */
	public JTextField getTfDevIP() {
		return tfDevIP;
	}

	public JTextField getTfDevicePort() {
		return tfDevicePort;
	}

	public JTextField getTfUser() {
		return tfUser;
	}

	public JPasswordField getPfPassword() {
		return pfPassword;
	}

	public JTextField getTfHeartbeatTimeout() {
		return tfHeartbeatTimeout;
	}
}
