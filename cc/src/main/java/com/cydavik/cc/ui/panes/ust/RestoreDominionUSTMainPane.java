/*
 * Lets the user pick one of the server's configuration backups for a user station and restore it.
 * The combo box is filled when the pane is built. The OK action copies the selected backup in
 * preExecute, then asks the server to restore it using the station's key and the backup's key.
 * Validation blocks the action while nothing is picked.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliancebackup.ApplianceConfigurationBackup;
import com.cydavik.cc.bl.objects.persistable.appliancebackup.pk.ApplianceConfigurationBackupPK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;

import java.awt.Component;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Restores a user station's configuration from one of the backups the server holds of it; the
 * newest is picked at the start.
 */
@SuppressWarnings("serial")
public class RestoreDominionUSTMainPane extends DominionUSTMainPane {

	protected JComboBox cmbBackups;

	public RestoreDominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		super(ctx, usContext, us);
	}

	@Override
	protected JPanel createComponentsPane() {
		cmbBackups = new JComboBox();
		// This is a raw collection; its items are cast to ApplianceConfigurationBackup when
		// rendered and restored. A null result leaves the box empty.
		Collection backups = ctx.getAccess().getApplianceBackupAccess()
				.getConfigurationBackups((AppliancePK) userStation.getPrimaryKey());
		if (backups != null) {
			for (Object backup : backups) {
				// Inserting each item at index 0 reverses the server's order: backups returned as
				// A, B, C are listed C, B, A.
				cmbBackups.insertItemAt(backup, 0);
			}
			// Index 0 picks the first item listed, which is the last one returned. An empty list
			// leaves no selection, which validate rejects.
			cmbBackups.setSelectedIndex(backups.isEmpty() ? -1 : 0);
		}
		cmbBackups.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// The box passes null when nothing is selected; the empty string avoids the cast
				// on null.
				return super.getListCellRendererComponent(list,
						value == null ? "" : ((ApplianceConfigurationBackup) value).getName(), index, isSelected, cellHasFocus);
			}
		});
		JPanel pane = new JPanel(new MigLayout("", "[][grow,fill]"));
		JLabel label = new JLabel(ctx.getResourceBundle().getString("fld_backup"));
		label.setLabelFor(cmbBackups);
		pane.add(label);
		pane.add(cmbBackups, "wrap");
		tabComponents.add(cmbBackups);
		return pane;
	}

	@Override
	protected CCProgressAction getOKAction(String name) {
		return new RestoreDominionUSTAction(name);
	}

	@Override
	protected String getTitle() {
		return ctx.getResourceBundle().getString("main_restore_ust");
	}

	private class RestoreDominionUSTAction extends DominionUSTAction {

		private ApplianceConfigurationBackup backup;

		public RestoreDominionUSTAction(String name) {
			super(name);
		}

		protected String getStatusMessage() {
			return ctx.getResourceBundle().getString("stm_restore_ust");
		}

		@Override
		protected void preExecute() {
			super.preExecute();
			backup = (ApplianceConfigurationBackup) cmbBackups.getSelectedItem();
		}

		protected Object execute() {
			if (!ctx.getAccess().getApplianceBackupAccess().restoreConfiguration((AppliancePK) userStation.getPrimaryKey(),
					(ApplianceConfigurationBackupPK) backup.getPrimaryKey())) {
				// The server's last error becomes the status text; without one, FALSE shows the
				// generic failure text.
				String message = ctx.getAccess().getLastErrorMessage();
				return message != null ? message : Boolean.FALSE;
			}
			onSuccess(userStation.getName(), "ssm_ust_restored");
			return Boolean.TRUE;
		}

		/**
		 * A backup must be picked.
		 */
		public String validate() {
			// A non-null result means invalid; the empty string carries no message text.
			return cmbBackups.getSelectedItem() != null ? null : "";
		}
	}
}
