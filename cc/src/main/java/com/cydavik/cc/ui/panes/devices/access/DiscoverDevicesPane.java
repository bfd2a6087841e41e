package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionPXPK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Discovers the devices in an address range and lists them; Add opens, for each device chosen in
 * turn, the pane that adds it: AddDominionPXFromDiscoveryPane for a power strip (PX),
 * AddDominionFromDiscoveryPane for the others. Those panes move through the chosen devices with
 * the methods below and come back here with Previous on the first one.
 */
public class DiscoverDevicesPane extends CCPane {

	private static final long serialVersionUID = 1L;

	/** The range, the Discover button and what the last discovery found. */
	private DiscoveryForm form;

	// Made in initComponents, which runs before the fields' initializers would.
	/** The devices chosen to add, and the index of the one being added. */
	private List chosen;
	/**
	 * Index into chosen of the device being added. It is -1 right after
	 * removeSuccessfulyAddedDevice drops the first device, until addNext moves it back to 0.
	 */
	private int current;
	/**
	 * DeviceProperties of the devices added since Add was last pressed. Each Add empties it, and
	 * generateStatusMessage lists it.
	 */
	private List addedProperties;

	private AddDominionFromDiscoveryPane dominionPane;
	private AddDominionPXFromDiscoveryPane dominionPXPane;

	public DiscoverDevicesPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	public void initComponents() {
		chosen = new ArrayList();
		addedProperties = new ArrayList();
		form = new DiscoveryForm(resource, new DiscoverAction(), 200);
		// Enter runs Discover.
		setEnterButton(form.getDiscoverButton());
		// Every selection change revalidates, so AddAction.validate enables Add only while rows
		// are selected.
		form.getTable().getSelectionModel().addListSelectionListener(e -> validatorController.performValidation());
		add(form, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		add(GUIUtils.constructButtonsPane(new Object[] { new JButton(new AddAction()) }, false),
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 2, 2), 0, 0));
	}

	@Override
	public String getTitle() {
		return resource.getString("main_discover_devices");
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("hdr_discover_devices");
	}

	/**
	 * Shows the pane again.
	 *
	 * @param clearResults whether the devices found are dropped first
	 * @param clearRange whether the address range is emptied first
	 */
	public void showPane(boolean clearResults, boolean clearRange) {
		if (clearResults) {
			form.clearFound();
		}
		if (clearRange) {
			form.getFromField().setText("");
			form.getToField().setText("");
		}
		showPane();
	}

	public boolean hasNextDevice() {
		// With 3 devices chosen and current at 1 this is true; at 2 it is false.
		return current < chosen.size() - 1;
	}

	public boolean hasPreviosDevice() {
		return current > 0;
	}

	/**
	 * Opens the add pane on the next device chosen.
	 */
	public void addNext() {
		open(++current);
	}

	/**
	 * Opens the add pane on the device chosen before this one.
	 */
	public void addPrevios() {
		open(--current);
	}

	/**
	 * Takes the device just added out of the devices chosen; addNext then opens the one after it.
	 */
	public void removeSuccessfulyAddedDevice() {
		// Post-decrement: removes the entry at current, then steps back one, so the next addNext
		// reopens the same index, which now holds the following device. With a, b, c chosen and
		// current 1, b is removed, current becomes 0, and addNext opens c at index 1.
		chosen.remove(current--);
	}

	/**
	 * Notes that the device being added was added, as this appliance: the list shows it managed.
	 */
	public void addSuccessfullyAddedDeviceOrNode(Appliance appliance) {
		((DiscoveryAppliance) chosen.get(current)).setManaged(true);
		// Redraws the table later on the event thread, so the row's managed column shows yes.
		form.fireFoundChanged();
	}

	public void addDeviceProperties(DeviceProperties properties) {
		addedProperties.add(properties);
	}

	/**
	 * Puts in the status pane the devices added since Add was pressed.
	 */
	public void generateStatusMessage() {
		StringBuilder details = new StringBuilder();
		for (int i = 0; i < addedProperties.size(); i++) {
			DeviceProperties properties = (DeviceProperties) addedProperties.get(i);
			// "<br>" goes only between entries, never before the first one.
			details.append(i > 0 ? "<br>" : "").append(properties.getAppliance().getName()).append(" (")
					.append(properties.getTypeName()).append(")");
		}
		ctx.getStatusPane().setStatus(resource.getString("ssm_discovery_added"),
				addedProperties.isEmpty() ? resource.getString("msg_no_device_added") : details.toString());
	}

	private void open(int index) {
		DiscoveryAppliance device = (DiscoveryAppliance) chosen.get(index);
		// The PX pane is chosen by the type's primary-key class name. Every other type goes to the
		// Dominion pane.
		if (DominionPXPK.class.getName().equals(device.getApplianceType().getAppliancePKClassName())) {
			// Each add pane is made on first use and reused for later devices. The back link is
			// set again every time it opens.
			if (dominionPXPane == null) {
				dominionPXPane = new AddDominionPXFromDiscoveryPane(ctx);
			}
			dominionPXPane.setDiscoveryPane(this);
			dominionPXPane.showPane(device);
		} else {
			if (dominionPane == null) {
				dominionPane = new AddDominionFromDiscoveryPane(ctx);
			}
			dominionPane.setDiscoveryPane(this);
			dominionPane.showPane(device);
		}
	}

	/**
	 * Runs a discovery over the range and lists what it found.
	 */
	private class DiscoverAction extends CCProgressAction implements Validator {

		private static final long serialVersionUID = 1L;

		DiscoverAction() {
			super(DiscoverDevicesPane.this.ctx, DiscoverDevicesPane.this.resource.getString("btn_discover"));
		}

		@Override
		protected String getStatusMessage() {
			return resource.getString("stm_discover_devices");
		}

		@Override
		protected Object execute() {
			return form.discover(access.getApplianceAccess());
		}

		@Override
		protected void postExecute(Object obj) {
			super.postExecute(obj);
			// showFound returns null for a failed discovery, which leaves the status and the
			// earlier results as they were.
			String found = form.showFound(obj);
			if (found != null) {
				ctx.getMainPane().setStatus(found);
			}
		}

		public String validate() {
			return form.validateRange();
		}

		public boolean shouldDisplayMessage() {
			return true;
		}
	}

	/**
	 * Starts adding the devices selected in the list, the first one first.
	 */
	private class AddAction extends AbstractAction implements Validator {

		private static final long serialVersionUID = 1L;

		AddAction() {
			super(DiscoverDevicesPane.this.resource.getString("btn_add_selected"));
		}

		public void actionPerformed(ActionEvent e) {
			chosen.clear();
			// getFound maps view rows to model rows, so chosen follows the order the table shows.
			for (int row : form.getTable().getSelectedRows()) {
				chosen.add(form.getFound(row));
			}
			addedProperties.clear();
			// Add is enabled only with rows selected, so chosen holds at least one device here.
			current = 0;
			open(current);
		}

		/**
		 * Nothing selected only keeps the button disabled.
		 */
		public String validate() {
			// The empty string marks the action invalid without a message; shouldDisplayMessage is
			// false, so nothing is shown.
			return form.getTable().getSelectedRowCount() == 0 ? "" : null;
		}

		public boolean shouldDisplayMessage() {
			return false;
		}
	}
}
