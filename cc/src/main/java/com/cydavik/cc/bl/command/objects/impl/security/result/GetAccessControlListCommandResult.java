/*
 * Carries one access control list back from the server; the list is stored at construction and
 * returned as the same reference, so edits to it affect this result too.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.AccessControlList;

/**
 * The answer to GetAccessControlListCommand: the access control list in force.
 */
public class GetAccessControlListCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final AccessControlList list;

	public GetAccessControlListCommandResult(AccessControlList list) {
		this.list = list;
	}

	public AccessControlList getList() {
		return list;
	}
}
