package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

/**
 * Deletes the selected user station from the server.
 */
@SuppressWarnings("serial")
public class DeleteDominionUSTAction extends ConfigureDominionUSTDialog.DominionUSTDialogAction {

	private DominionUST station;

	public DeleteDominionUSTAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name) {
		super(ctx, usContext, name);
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_delete_ust");
	}

	@Override
	protected void preExecute() {
		super.preExecute();
		station = usContext.getOptionComponent().getManageDevicesPane().getSelectedDevice();
	}

	@Override
	protected Object execute() {
		if (station == null) {
			return null;
		}
		if (!ctx.getAccess().getApplianceAccess().deleteAppliance((AppliancePK) station.getPrimaryKey())) {
			return Boolean.FALSE;
		}
		onSuccess(station.getName(), "ssm_ust_deleted");
		return Boolean.TRUE;
	}
}
