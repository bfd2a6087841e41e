package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

/**
 * Has the server do something to the user station selected when the action starts; it does nothing
 * when none is selected.
 */
@SuppressWarnings("serial")
public abstract class SelectedDominionUSTAction extends ConfigureDominionUSTDialog.DominionUSTDialogAction {

	private final String statusKey;
	private final String successKey;
	/**
	 * Captured in preExecute, so a selection change while the action runs doesn't change its
	 * target.
	 */
	private DominionUST station;

	/**
	 * @param statusKey the key of the text the status line shows while the action runs
	 * @param successKey the key of the text that says what was done
	 */
	protected SelectedDominionUSTAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name,
			String statusKey, String successKey) {
		super(ctx, usContext, name);
		this.statusKey = statusKey;
		this.successKey = successKey;
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString(statusKey);
	}

	@Override
	protected void preExecute() {
		super.preExecute();
		station = usContext.getOptionComponent().getManageDevicesPane().getSelectedDevice();
	}

	@Override
	protected Object execute() {
		if (station == null) {
			// With nothing selected, no server call is made and no success message is shown.
			return null;
		}
		Object failure = execute((AppliancePK) station.getPrimaryKey());
		if (failure != null) {
			return failure;
		}
		// The success message names the user station captured in preExecute.
		onSuccess(station.getName(), successKey);
		return Boolean.TRUE;
	}

	/**
	 * Has the server do it to the station; runs off the event thread.
	 *
	 * @return null when the server did it, else a message to show or Boolean.FALSE
	 */
	protected abstract Object execute(AppliancePK station);
}
