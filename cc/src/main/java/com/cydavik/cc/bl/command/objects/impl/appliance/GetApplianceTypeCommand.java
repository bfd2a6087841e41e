package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

/**
 * Asks for one device type.
 */
public class GetApplianceTypeCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final ApplianceTypePK applianceTypePK;

	/**
	 * Whether a type marked invisible to users is refused; set before the command is sent.
	 */
	public boolean checkUserVisible;

	/**
	 * Leaves checkUserVisible false, so by default a type marked invisible is still returned.
	 */
	public GetApplianceTypeCommand(ApplianceTypePK applianceTypePK) {
		this.applianceTypePK = applianceTypePK;
	}

	public ApplianceTypePK getApplianceTypePK() {
		return applianceTypePK;
	}
}
