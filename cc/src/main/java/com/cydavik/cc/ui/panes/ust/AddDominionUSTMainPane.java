package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.LimitedLengthPasswordField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;

import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

/**
 * Adds a user station: its name and address, which it needs, and the user and password the server
 * logs in to it with, and a description.
 */
@SuppressWarnings("serial")
public class AddDominionUSTMainPane extends DominionUSTMainPane {

	/**
	 * Name, address, user and password take up to 64 characters; the description takes 128.
	 */
	private static final int MAX_LENGTH = 64;

	protected LimitedLengthTextField tfName;

	protected LimitedLengthTextField tfAddress;

	protected LimitedLengthTextField tfUser;

	protected LimitedLengthPasswordField tfPassword;

	protected LimitedLengthTextField tfDescription;

	public AddDominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext) {
		this(ctx, usContext, null);
	}

	/**
	 * @param us the user station whose values the fields start with, or null for empty fields
	 */
	protected AddDominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		super(ctx, usContext, us);
	}

	@Override
	protected JPanel createComponentsPane() {
		JPanel pane = new JPanel(new MigLayout("", "[][grow,fill]"));
		tfName = new LimitedLengthTextField(MAX_LENGTH);
		tfAddress = new LimitedLengthTextField(MAX_LENGTH);
		tfUser = new LimitedLengthTextField(MAX_LENGTH);
		tfPassword = new LimitedLengthPasswordField(MAX_LENGTH);
		tfDescription = new LimitedLengthTextField(MAX_LENGTH * 2);
		addField(pane, "fld_device_name", tfName);
		addField(pane, "fld_device_ip", tfAddress);
		addField(pane, "fld_user_name", tfUser);
		addField(pane, "fld_password", tfPassword);
		addField(pane, "fld_description", tfDescription);
		// userStation is null when adding. A subclass that edits passes the station, whose values
		// fill the fields.
		if (userStation != null) {
			tfName.setText(userStation.getName());
			tfAddress.setText(userStation.getIpAddress());
			tfUser.setText(userStation.getAccessUsername());
			tfPassword.setText(userStation.getAccessPassword());
			tfDescription.setText(userStation.getDescription());
		}
		return pane;
	}

	private void addField(JPanel pane, String labelKey, JTextComponent field) {
		JLabel label = new JLabel(ctx.getResourceBundle().getString(labelKey));
		label.setLabelFor(field);
		pane.add(label);
		pane.add(field, "wrap");
		// Fields join tabComponents in the order added here.
		tabComponents.add(field);
	}

	@Override
	protected CCProgressAction getOKAction(String name) {
		return new SaveDominionUSTAction(name);
	}

	@Override
	protected String getTitle() {
		return ctx.getResourceBundle().getString("main_add_ust");
	}

	/**
	 * @return a user station that holds what the fields hold, over what the user station edited
	 *         holds besides
	 */
	protected DominionUST fromFields() {
		DominionUST us = new DominionUST();
		if (userStation != null) {
			// Values without fields are carried over so saving an edit keeps them. The primary key
			// ties the saved object to the existing station.
			us.setPrimaryKey(userStation.getPrimaryKey());
			us.setFirmwareVersion(userStation.getFirmwareVersion());
			us.setTcpPortNumber(userStation.getTcpPortNumber());
			us.setHeartbeatInterval(userStation.getHeartbeatInterval());
			us.setAccess(userStation.getAccess());
			us.setCopyLocationAndContacts(userStation.isCopyLocationAndContacts());
		}
		// The type key is set even for a new station, from this class's name.
		us.setApplianceTypeKey(new ApplianceTypePK(DominionUST.class.getName()));
		us.setName(tfName.getText().trim());
		us.setIpAddress(tfAddress.getText().trim());
		us.setAccessUsername(tfUser.getText().trim());
		// The password is stored untrimmed, unlike the other fields.
		us.setAccessPassword(new String(tfPassword.getPassword()));
		us.setDescription(tfDescription.getText().trim());
		return us;
	}

	/**
	 * Sends the user station to the server.
	 *
	 * @return whether the server took it
	 */
	protected boolean save(DominionUST us) {
		// The server took the station only when addAppliance returns non-null; both lists sent are
		// empty.
		return ctx.getAccess().getApplianceAccess().addAppliance(us, Collections.emptyList(), Collections.emptyList()) != null;
	}

	/**
	 * @return the key of the text that says the user station was saved
	 */
	protected String getSavedKey() {
		return "ssm_ust_added";
	}

	private class SaveDominionUSTAction extends DominionUSTAction {

		private DominionUST station;

		public SaveDominionUSTAction(String name) {
			super(name);
		}

		protected String getStatusMessage() {
			return ctx.getResourceBundle().getString("stm_save_ust");
		}

		@Override
		protected void preExecute() {
			super.preExecute();
			// Fields are copied here, before execute, so execute works on a snapshot of what was
			// entered.
			station = fromFields();
		}

		protected Object execute() {
			// On failure onSuccess is skipped and FALSE makes the status pane report failure.
			if (!save(station)) {
				return Boolean.FALSE;
			}
			onSuccess(station.getName(), getSavedKey());
			return Boolean.TRUE;
		}

		/**
		 * A user station needs a name and an address.
		 */
		public String validate() {
			// Only name and address are required; user, password and description may be empty.
			if (tfName.getText().trim().length() == 0) {
				return ctx.getResourceBundle().getString("hdr_add_appliance_name_miss");
			}
			if (tfAddress.getText().trim().length() == 0) {
				return ctx.getResourceBundle().getString("hdr_add_appliance_address_miss");
			}
			return null;
		}
	}
}
