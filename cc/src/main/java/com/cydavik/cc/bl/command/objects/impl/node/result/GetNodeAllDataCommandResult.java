/*
 * Immutable result around a typed collection of NodeAllData, so its element type is checked at
 * compile time; the getter returns the caller's collection itself, without a copy or a null check.
 */
package com.cydavik.cc.bl.command.objects.impl.node.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.node.NodeAllData;

import java.util.Collection;

/**
 * The keys and names of all the server's nodes.
 */
public class GetNodeAllDataCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<NodeAllData> nodes;

	public GetNodeAllDataCommandResult(Collection<NodeAllData> nodes) {
		this.nodes = nodes;
	}

	public Collection<NodeAllData> getNodes() {
		return nodes;
	}
}
