package com.cydavik.cc.bl.appliance.security.rule.objects.impl.node;

import com.cydavik.cc.bl.appliance.security.rule.objects.Rule;
import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A node group rule that names its members: an explicit set of nodes, by their keys.
 */
public class NodeSetRule extends Rule {

	private static final long serialVersionUID = 1L;

	private final Set<PrimaryKey> nodes;

	public NodeSetRule(Collection<? extends PrimaryKey> nodes) {
		// Copies the caller's collection, so later changes to it do not reach the rule; duplicates
		// collapse, first order stays. Null throws.
		this.nodes = new LinkedHashSet<PrimaryKey>(nodes);
	}

	/**
	 * Returns the live set, so changes through it change the rule.
	 */
	public Set<PrimaryKey> getNodes() {
		return nodes;
	}
}
