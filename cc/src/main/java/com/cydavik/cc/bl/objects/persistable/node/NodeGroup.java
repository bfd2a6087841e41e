package com.cydavik.cc.bl.objects.persistable.node;

import com.cydavik.cc.bl.appliance.security.rule.objects.Rule;
import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A node group: a named set of nodes, its members given by its rule.
 */
public class NodeGroup extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Membership comes from the rule alone; the group keeps no member list, so a new rule means
	 * new members.
	 */
	private Rule rule;

	public NodeGroup(String name, Rule rule) {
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
