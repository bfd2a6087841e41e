/*
 * Main pane for upgrading one user station's firmware. It embeds an UpgradeDominionUSTPane and
 * enables OK only if firmware is already selected when the pane is built. The OK action asks for
 * confirmation, calls the firmware access upgrade with the station and firmware keys, logs an
 * upgrade and a reset on success, and reports through onSuccess. It returns null when cancelled or
 * when no firmware is selected, FALSE on failure and TRUE on success.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class UpgradeDominionUSTMainPane extends DominionUSTMainPane {
	
	protected UpgradeDominionUSTPane upgradePane;

	public UpgradeDominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		super(ctx, usContext, us);
		// upgradePane is already set here, because the super constructor calls
		// createComponentsPane and the field has no initializer to reset it.
		btnOK.setEnabled(upgradePane.getSelectedFirmware() != null);
	}

	@Override
	protected JPanel createComponentsPane() {
		upgradePane = new UpgradeDominionUSTPane(ctx, usContext, userStation);
		return upgradePane;
	}

	@Override
	protected CCProgressAction getOKAction(String name) {
		return new UpgradeDominionUSTAction(name);
	}

	@Override
	protected String getTitle() {
		return ctx.getResourceBundle().getString("main_upgrade_device");
	}

	private class UpgradeDominionUSTAction extends DominionUSTAction {

		public UpgradeDominionUSTAction(String name) {
			super(name);
		}
		
		protected String getStatusMessage() {
			return ctx.getResourceBundle().getString("stm_upgrade_device");
		}

		protected Object execute() {
			
			// Declining the confirmation returns null, before any firmware lookup or server call.
			if (!query("msg_reset", "msg_upgrade_cont")) return null;
			
			Firmware firmware = upgradePane.getSelectedFirmware();
			if (firmware == null) return null;

			// Also passes the client host address from the access layer.
			boolean succ = ctx.getAccess().getFirmwareAccess().upgradeAppliance((AppliancePK) userStation.getPrimaryKey(),
										(FirmwarePK) firmware.getPrimaryKey(), true, false, false, ctx.getAccess().getHostAddress());
			if (succ) {

				String name = userStation.getName();
				// A successful upgrade logs both an upgrade entry and a reset entry under the
				// station's name.
				ctx.getLog().logExec("logx_upgrade_device", new Object[] {name});
				ctx.getLog().logExec("logx_reset_device", new Object[] {name});
				
				onSuccess(name, "ssm_upgrade_progress_no_status");
				
				return Boolean.TRUE;

			}
			
			return Boolean.FALSE;
			
		}
		
		/**
		 * A null return means valid; with no firmware selected, an empty string marks the action
		 * invalid without message text.
		 */
		public String validate() {
			// at least one firmware must be selected
			return upgradePane.getSelectedFirmware() != null ? null : "";
		}
		
	}


}
