/*
 * Builds two titled grids of text fields, one for department, site and location and one for two
 * contacts with their phones, plus a copy checkbox, and returns their contents as a
 * LocationContactsDetails. The base tab's constructor runs initComponents before layoutComponents,
 * so the fields and panels exist by the time layout places them. The location grid sits left of
 * the contacts grid, with the checkbox below both. execute and reset both only blank the fields
 * and clear the checkbox, and getDetails trims each field and passes a blank one as null.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Tab with where a device stands and whom to call about it, sent with the device when it is added
 * or edited. The server gives no device's location and contacts back, so the tab starts empty.
 */
public class DevicePaneLocationContactsTab extends DevicePaneTab {

	private static final long serialVersionUID = 1L;

	private LimitedLengthTextField tfDepartment;
	private LimitedLengthTextField tfSite;
	private LimitedLengthTextField tfLocation;
	private LimitedLengthTextField tfPrimaryContact;
	private LimitedLengthTextField tfPrimaryPhone;
	private LimitedLengthTextField tfSecondaryContact;
	private LimitedLengthTextField tfSecondaryPhone;
	private JCheckBox chkCopyLocationAndContacts;
	private JPanel pnlLocation;
	private JPanel pnlContacts;
	private Appliance appliance;

	public DevicePaneLocationContactsTab(CCContext ctx, boolean isAddMode) {
		super(ctx, isAddMode);
	}

	@Override
	public int getTabTitle() {
		// The number the device panes key this tab's load state by; the notes tab uses 3, so the
		// two never share a state.
		return 2;
	}

	@Override
	public void initComponents() {
		// The argument is the most characters a field accepts; the shown width is 20 columns for
		// every field, whatever its limit.
		tfDepartment = newField(64);
		tfSite = newField(64);
		tfLocation = newField(128);
		tfPrimaryContact = newField(64);
		tfPrimaryPhone = newField(32);
		tfSecondaryContact = newField(64);
		tfSecondaryPhone = newField(32);
		chkCopyLocationAndContacts = new JCheckBox(resource.getString("chk_copy_location_contacts"));
		chkCopyLocationAndContacts.putClientProperty("help_page", "addDevice.html#locationContacts");

		pnlLocation = new JPanel(new GridBagLayout());
		pnlLocation.setBorder(new TitledBorder(resource.getString("tlt_location")));
		addRow(pnlLocation, 0, "fld_department", tfDepartment);
		addRow(pnlLocation, 1, "fld_site", tfSite);
		addRow(pnlLocation, 2, "fld_location", tfLocation);

		pnlContacts = new JPanel(new GridBagLayout());
		pnlContacts.setBorder(new TitledBorder(resource.getString("tlt_contacts")));
		addRow(pnlContacts, 0, "fld_primary_contact", tfPrimaryContact);
		addRow(pnlContacts, 1, "fld_primary_phone", tfPrimaryPhone);
		addRow(pnlContacts, 2, "fld_secondary_contact", tfSecondaryContact);
		addRow(pnlContacts, 3, "fld_secondary_phone", tfSecondaryPhone);
	}

	@Override
	public void layoutComponents() {
		// The base JPanel starts with a FlowLayout, which ignores GridBagConstraints, so the
		// layout must be replaced before the adds below.
		setLayout(new GridBagLayout());
		add(pnlLocation, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(pnlContacts, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		// Spanning both columns puts the checkbox under the two panels, and its weighty of 1.0
		// takes all spare height, which keeps the panels at the top.
		add(chkCopyLocationAndContacts, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	}

	private LimitedLengthTextField newField(int maxLength) {
		LimitedLengthTextField field = new LimitedLengthTextField(maxLength);
		field.setColumns(20);
		// GridBagLayout falls back to minimum sizes when the pane is too narrow, so pinning the
		// minimum to the preferred size keeps the field from shrinking to nothing.
		field.setMinimumSize(field.getPreferredSize());
		return field;
	}

	private void addRow(JPanel panel, int row, String labelKey, LimitedLengthTextField field) {
		panel.add(new JLabel(resource.getString(labelKey)), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		// Only the field has weightx, so it takes the panel's spare width while its label keeps
		// its own size.
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
	}

	/**
	 * Empties the fields: there is nothing to load, also when the tab shows an existing device.
	 */
	@Override
	public void execute() {
		reset();
	}

	@Override
	public boolean reloadData() {
		// False means selecting the tab again does not reload it, which would only blank what the
		// user typed.
		return false;
	}

	@Override
	public void reset() {
		tfDepartment.setText("");
		tfSite.setText("");
		tfLocation.setText("");
		tfPrimaryContact.setText("");
		tfPrimaryPhone.setText("");
		tfSecondaryContact.setText("");
		tfSecondaryPhone.setText("");
		// Clearing the checkbox too keeps an earlier copy choice from carrying over into the next
		// device.
		chkCopyLocationAndContacts.setSelected(false);
	}

	/**
	 * @param appliance the device the tab shows, or null for a device being added
	 */
	public void setAppliance(Appliance appliance) {
		this.appliance = appliance;
	}

	/**
	 * @return whether the server is to copy the location and contacts to the device's nodes
	 */
	public boolean isCopyLocationAndContacts() {
		return chkCopyLocationAndContacts.isSelected();
	}

	/**
	 * @return what the fields hold, an empty field as null
	 */
	public LocationContactsDetails getDetails() {
		LocationContactsDetails details = new LocationContactsDetails();
		details.setDepartment(text(tfDepartment));
		details.setSite(text(tfSite));
		details.setLocation(text(tfLocation));
		details.setPrimaryContact(text(tfPrimaryContact));
		details.setPrimaryPhone(text(tfPrimaryPhone));
		details.setSecondaryContact(text(tfSecondaryContact));
		details.setSecondaryPhone(text(tfSecondaryPhone));
		return details;
	}

	private static String text(LimitedLengthTextField field) {
		// Trimming first makes a field of only spaces count as empty, so "   " gives null while "
		// Lab 3 " gives "Lab 3".
		String text = field.getText().trim();
		return text.length() == 0 ? null : text;
	}
}
