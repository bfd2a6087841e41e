/*
 * Answers the multi-device delete with the ids that failed, kept as the untyped collection passed
 * to the constructor and fixed once built.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The ids that could not be deleted.
 */
public class DeleteAppliancesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection failedDeletes;

	public DeleteAppliancesCommandResult(Collection failedDeletes) {
		this.failedDeletes = failedDeletes;
	}

	public Collection getFailedDeletes() {
		return failedDeletes;
	}
}
