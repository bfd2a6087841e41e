package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.devices.access.DiscoveryForm;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

/**
 * The guided setup's discovery step: discovers the devices in an address range and lists them;
 * Add opens, in a window of the guided setup, an AddDeviceInputPane that starts from what
 * discovery found of the device selected.
 */
public class GuidedDiscoverDevicesPane extends GuidedPane {

	private static final long serialVersionUID = 1L;

	private final CCContext ctx;
	private final CCResourceBundle resource;
	/** The range, the Discover button and what the last discovery found. */
	private final DiscoveryForm form;

	private HeartbeatSettings hbSettings;
	private DeviceSettings deviceSettings;

	public GuidedDiscoverDevicesPane(CCContext ctx) {
		super(new GridBagLayout());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		form = new DiscoveryForm(resource, new DiscoverAction(), 0);
		form.getFromField().putClientProperty("help_page", "guidedSetupDiscovery.html#from");
		form.getToField().putClientProperty("help_page", "guidedSetupDiscovery.html#to");
		// Single selection, since Add takes only the selected row.
		form.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each selection change revalidates the guided setup, so what depends on a selection, as
		// AddAction's validate does, is asked again.
		form.getTable().getSelectionModel().addListSelectionListener(e -> ctx.getGuidedSetup().performValidation());
		add(form, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		add(new JButton(new AddAction()), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
	}

	/**
	 * Reads the heartbeat and port defaults the devices added start from.
	 */
	@Override
	public void loadData() {
		// Read again on each visit to the step, so each Add starts from the current defaults; both
		// stay null until the step is first loaded.
		hbSettings = ctx.getAccess().getConfigurationAccess().getHeartbeatSettings();
		deviceSettings = ctx.getAccess().getConfigurationAccess().getDeviceSettings();
	}

	@Override
	public List getActions() {
		List actions = new ArrayList();
		actions.add(new AbstractAction(resource.getString("btn_next")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				guidedContext.gotoNext();
			}
		});
		return actions;
	}

	@Override
	public String getTitle() {
		return resource.getString("main_discover_devices");
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_load_pane");
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("hdr_discover_devices");
	}

	/**
	 * Shows the devices found again, one having been added.
	 */
	public void fireDiscoveryTableChanged() {
		form.fireFoundChanged();
	}

	/**
	 * Opens the window that adds the device, the guided setup window's child.
	 */
	private void addDevice(DiscoveryAppliance device) {
		AddDeviceInputPane inputPane = new AddDeviceInputPane(ctx, this);
		inputPane.initComponents();
		inputPane.setDiscoveryDevice(device);
		inputPane.setHeartbeatSettings(hbSettings, deviceSettings);
		CCPane pane = new AddDeviceWindowPane(ctx, inputPane);
		// Modeless, so the guided setup stays usable while the device is added; owned by the
		// guided setup window, so it stays above it.
		final JDialog dialog = new JDialog(GUIUtils.getParentWindow(this), resource.getString("main_add_device"),
				Dialog.ModalityType.MODELESS);
		dialog.getContentPane().add(pane.getHeader(), BorderLayout.NORTH);
		dialog.getContentPane().add(pane, BorderLayout.CENTER);
		// The pane hides its window once the device is added.
		dialog.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				// Each Add builds a new window, so a hidden one is disposed rather than kept.
				dialog.dispose();
			}
		});
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
		// These come after setVisible, so the shown window's header starts out telling what the
		// input still lacks.
		pane.setInvitationMessageToContainer();
		pane.getValidatorController().performValidation();
	}

	/**
	 * What the window that adds a discovered device shows: the AddDeviceInputPane under a header
	 * that tells the input's problems.
	 */
	private static class AddDeviceWindowPane extends CCPane {

		private static final long serialVersionUID = 1L;

		AddDeviceWindowPane(CCContext ctx, AddDeviceInputPane inputPane) {
			super(ctx);
			add(inputPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		/**
		 * Nothing to build: the constructor adds the input pane.
		 */
		@Override
		public void initComponents() {
		}

		@Override
		public String getTitle() {
			return resource.getString("main_add_device");
		}

		@Override
		public String getInvitationMessage() {
			return resource.getString("hdr_add_appliance");
		}
	}

	/**
	 * Runs a discovery over the range and lists what it found.
	 */
	private class DiscoverAction extends GuidedHeavyAction {

		private static final long serialVersionUID = 1L;

		DiscoverAction() {
			// The pane's fields, named through the enclosing instance: the action's own inherited
			// fields cannot be used in the arguments of super.
			super(GuidedDiscoverDevicesPane.this.ctx, GuidedDiscoverDevicesPane.this.resource.getString("btn_discover"));
		}

		@Override
		protected String getStatusMessage() {
			return resource.getString("stm_discover_devices");
		}

		@Override
		protected Object execute() {
			// What discover returns goes to postExecute, where showFound turns it into the status
			// bar text.
			return form.discover(ctx.getAccess().getApplianceAccess());
		}

		@Override
		protected void postExecute(Object obj) {
			// The found text is set after super, so it is what the status bar keeps; null from
			// showFound leaves the bar as super left it.
			super.postExecute(obj);
			String found = form.showFound(obj);
			if (found != null) {
				guidedContext.getStatusBar().setText(found);
			}
		}

		/**
		 * A non-null range message stops Discover; GuidedHeavyAction shows it only when it is not
		 * empty.
		 */
		public String validate() {
			return form.validateRange();
		}
	}

	/**
	 * Adds the device selected in the list.
	 */
	private class AddAction extends AbstractAction implements Validator {

		private static final long serialVersionUID = 1L;

		AddAction() {
			super(GuidedDiscoverDevicesPane.this.resource.getString("btn_add_selected"));
		}

		public void actionPerformed(ActionEvent e) {
			// getSelectedRow is -1 with no selection; this relies on validate having kept the
			// button from being pressed then.
			addDevice(form.getFound(form.getTable().getSelectedRow()));
		}

		/**
		 * Nothing selected only keeps the button disabled.
		 */
		public String validate() {
			return form.getTable().getSelectedRowCount() == 0 ? "" : null;
		}

		public boolean shouldDisplayMessage() {
			return false;
		}
	}
}
