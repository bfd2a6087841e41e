/*
 * Reuses the add pane's fields, filled from the station passed in, and changes only the title, the
 * server call and the success text.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.ui.CCContext;

/**
 * Edits a user station's name, address, login and description.
 */
@SuppressWarnings("serial")
public class EditDominionUSTMainPane extends AddDominionUSTMainPane {

	public EditDominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		super(ctx, usContext, us);
	}

	@Override
	protected String getTitle() {
		return ctx.getResourceBundle().getString("main_edit_ust");
	}

	@Override
	protected boolean save(DominionUST us) {
		return ctx.getAccess().getApplianceAccess().editApplianceWithoutElements(us);
	}

	@Override
	protected String getSavedKey() {
		return "ssm_ust_saved";
	}
}
