package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.AccessControlList;

/**
 * Sets the IP access control list. With merge the rules given are added after those in force;
 * without it they replace them.
 */
public class UpdateAccessControlListCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept by reference, not copied; with merge false, an empty list leaves no rules in force.
	 */
	private final AccessControlList list;
	private final boolean merge;

	public UpdateAccessControlListCommand(AccessControlList list, boolean merge) {
		this.list = list;
		this.merge = merge;
	}

	public AccessControlList getList() {
		return list;
	}

	public boolean isMerge() {
		return merge;
	}
}
