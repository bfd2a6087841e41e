package com.cydavik.cc.bl.command.objects.impl.neighborhood.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Whether the server is an active member of a neighborhood of servers.
 */
public class IsActiveNeighborhoodMemberCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * True when the server is an active member. False covers both an inactive member and a server
	 * that is not a member.
	 */
	private final boolean member;

	public IsActiveNeighborhoodMemberCommandResult(boolean member) {
		this.member = member;
	}

	public boolean isMember() {
		return member;
	}
}
