package com.cydavik.cc.bl.command.objects.impl.appliancegroup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceGroup;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.Collection;

/**
 * A command on the configurations of several devices: those of a device group or, when it has
 * none, those listed in appliances.
 */
public abstract class ApplianceGroupConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/** The keys of the devices, when no device group is given. */
	public Collection<AppliancePK> appliances;

	/**
	 * Final and set once through the subclass constructor; appliances, by contrast, is public and
	 * may be set at any time.
	 */
	private final ApplianceGroup applianceGroup;

	/**
	 * Protected, so only subclasses create these.
	 */
	protected ApplianceGroupConfigurationCommand(ApplianceGroup applianceGroup) {
		this.applianceGroup = applianceGroup;
	}

	public ApplianceGroup getApplianceGroup() {
		return applianceGroup;
	}
}
