package com.cydavik.cc.bl.appliance.security.rule.objects.impl.appliance;

import com.cydavik.cc.bl.appliance.security.rule.objects.Rule;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A device group rule that names its members: an explicit set of devices.
 */
public class ApplianceSetRule extends Rule {

	private static final long serialVersionUID = 1L;

	private final Set<AppliancePK> appliances;

	public ApplianceSetRule(Collection<AppliancePK> appliances) {
		// Copies the caller's collection, so later changes to it do not reach the rule; duplicates
		// collapse and first order stays. Null throws.
		this.appliances = new LinkedHashSet<AppliancePK>(appliances);
	}

	/**
	 * Returns the live set, so changes through it change the rule.
	 */
	public Set<AppliancePK> getAppliances() {
		return appliances;
	}
}
