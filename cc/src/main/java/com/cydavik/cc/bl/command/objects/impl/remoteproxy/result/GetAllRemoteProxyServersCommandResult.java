/*
 * Immutable result that wraps the remote proxy servers in a raw collection; the element type is
 * unchecked, and the getter hands back the stored reference, so callers share the caller's
 * collection.
 */
package com.cydavik.cc.bl.command.objects.impl.remoteproxy.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The remote proxy servers of one appliance class.
 */
public class GetAllRemoteProxyServersCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection allRemoteProxyServers;

	public GetAllRemoteProxyServersCommandResult(Collection allRemoteProxyServers) {
		this.allRemoteProxyServers = allRemoteProxyServers;
	}

	public Collection getAllRemoteProxyServers() {
		return allRemoteProxyServers;
	}
}
