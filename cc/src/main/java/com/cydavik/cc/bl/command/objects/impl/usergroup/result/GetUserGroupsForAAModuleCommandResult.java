/*
 * Wraps one AAUserGroupsForModule in a final field set by the constructor; the getter returns that
 * same object, so later changes to its contents by either side show through.
 */
package com.cydavik.cc.bl.command.objects.impl.usergroup.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.usergroup.AAUserGroupsForModule;

/**
 * The user groups an authentication module authorizes.
 */
public class GetUserGroupsForAAModuleCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final AAUserGroupsForModule groupsForModule;

	public GetUserGroupsForAAModuleCommandResult(AAUserGroupsForModule groupsForModule) {
		this.groupsForModule = groupsForModule;
	}

	public AAUserGroupsForModule getGroupsForModule() {
		return groupsForModule;
	}
}
