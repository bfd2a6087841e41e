/*
 * Deletes the user station selected when the action starts. The base class resolves the selection
 * and, on a null result here, reports success and reloads the devices cache.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

/**
 * Deletes the selected user station from the server.
 */
@SuppressWarnings("serial")
public class DeleteDominionUSTAction extends SelectedDominionUSTAction {

	public DeleteDominionUSTAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name) {
		super(ctx, usContext, name, "stm_delete_ust", "ssm_ust_deleted");
	}

	@Override
	protected Object execute(AppliancePK station) {
		return ctx.getAccess().getApplianceAccess().deleteAppliance(station) ? null : Boolean.FALSE;
	}
}
