package com.cydavik.cc.bl.objects.dto.usergroup;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Collection;

/**
 * The user groups whose members an authentication module authorizes.
 */
public class AAUserGroupsForModule extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final Collection groups;

	public AAUserGroupsForModule(Collection groups) {
		// Holds the caller's collection itself, so later changes to it show through getGroups.
		this.groups = groups;
	}

	public Collection getGroups() {
		return groups;
	}
}
