/*
 * Asks the server to synchronize each user station in the devices cache, in the cache's order, and
 * reports all their names as one success.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

import java.util.Collection;

/**
 * Synchronizes the server's records of all user stations with the stations, whichever is
 * selected; it stops at the first the server fails on.
 */
@SuppressWarnings("serial")
public class SynchronizeDominionUSTAction extends ConfigureDominionUSTDialog.DominionUSTDialogAction {

	public SynchronizeDominionUSTAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name) {
		super(ctx, usContext, name);
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_sync_ust");
	}

	@Override
	protected Object execute() {
		Collection<Appliance> stations = ctx.getDevicesPortsCache().getDominionUSTConfigurationsCache().getAppliances();
		// A null result is shown as neither success nor failure, so the right-hand pane stays as
		// it was.
		if (stations.isEmpty()) {
			return null;
		}
		StringBuilder names = new StringBuilder();
		for (Appliance station : stations) {
			if (!ctx.getAccess().getApplianceAccess().syncAppliance((AppliancePK) station.getPrimaryKey())) {
				// Stations synchronized before the failing one stay synchronized, but no success
				// is recorded.
				return Boolean.FALSE;
			}
			// For stations A then B, this builds "A, B".
			names.append(names.length() > 0 ? ", " : "").append(station.getName());
		}
		onSuccess(names.toString(), "ssm_ust_synchronized");
		return Boolean.TRUE;
	}
}
