/*
 * Backs up the selected user station's configuration on the server; the base class picks the
 * station and records success.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

/**
 * Has the server back up the selected user station's configuration.
 */
@SuppressWarnings("serial")
public class BackupDominionUSTAction extends SelectedDominionUSTAction {

	public BackupDominionUSTAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name) {
		super(ctx, usContext, name, "stm_backup_ust", "ssm_ust_backed_up");
	}

	@Override
	protected Object execute(AppliancePK station) {
		if (ctx.getAccess().getApplianceBackupAccess().backupConfiguration(station)) {
			return null;
		}
		// A failure shows the server's last error as status text, or the generic failure text when
		// there is none.
		String message = ctx.getAccess().getLastErrorMessage();
		return message != null ? message : Boolean.FALSE;
	}
}
