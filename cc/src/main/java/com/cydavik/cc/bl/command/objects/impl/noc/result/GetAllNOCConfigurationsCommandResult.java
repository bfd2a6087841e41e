/*
 * Immutable result that wraps a raw collection of the stored NOC configurations; the element type
 * is unchecked, and the getter returns the caller's collection itself, null included.
 */
package com.cydavik.cc.bl.command.objects.impl.noc.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The stored NOC configurations.
 */
public class GetAllNOCConfigurationsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection collection;

	public GetAllNOCConfigurationsCommandResult(Collection collection) {
		this.collection = collection;
	}

	public Collection getCollection() {
		return collection;
	}
}
