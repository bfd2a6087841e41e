package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.appliance.security.rule.objects.Rule;
import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A device group: a named set of devices, its members given by its rule.
 */
public class ApplianceGroup extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Membership comes from the rule alone; the group keeps no member list, so a new rule means
	 * new members.
	 */
	private Rule rule;

	public ApplianceGroup(String name, Rule rule) {
		this.name = name;
		this.rule = rule;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}
}
