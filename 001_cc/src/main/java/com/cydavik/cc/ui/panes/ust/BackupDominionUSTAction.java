package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

/**
 * Has the server back up the selected user station's configuration.
 */
@SuppressWarnings("serial")
public class BackupDominionUSTAction extends ConfigureDominionUSTDialog.DominionUSTDialogAction {

	private DominionUST station;

	public BackupDominionUSTAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name) {
		super(ctx, usContext, name);
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_backup_ust");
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
		if (!ctx.getAccess().getApplianceBackupAccess().backupConfiguration((AppliancePK) station.getPrimaryKey())) {
			String message = ctx.getAccess().getLastErrorMessage();
			return message != null ? message : Boolean.FALSE;
		}
		onSuccess(station.getName(), "ssm_ust_backed_up");
		return Boolean.TRUE;
	}
}
