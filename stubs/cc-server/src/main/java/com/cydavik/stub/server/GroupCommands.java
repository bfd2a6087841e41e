/*
 * Part of the stand-in for the management server (stubs/cc-server): holds the device groups and
 * node groups (each with its rule and the user groups that have access to it) and the user groups
 * each user belongs to, and answers the commands that ApplianceGroupAccess, NodeGroupAccess and
 * UserAccess send about them. A user given no user groups belongs to "Admin".
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.report.GetDeviceGroupDataReportCommand;
import com.cydavik.cc.bl.command.objects.impl.report.GetNodeGroupDataReportCommand;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetDeviceGroupDataReportCommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetDeviceGroupDataReportCommandResult.DeviceGroupDataReportEntry;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetNodeGroupDataReportCommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetNodeGroupDataReportCommandResult.NodeGroupDataReportEntry;
import com.cydavik.cc.bl.command.objects.impl.usergroup.GetUserGroupsForUserCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.result.GetUserGroupsForUserCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceGroup;
import com.cydavik.cc.bl.objects.persistable.node.NodeGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupCommands {

	/** The user group of a user given none. */
	public static final String DEFAULT_USER_GROUP = "Admin";

	/** The groups by name, in the order given, each with the names of its user groups comma separated. */
	private final Map<String, ApplianceGroup> deviceGroups = new LinkedHashMap<>();
	private final Map<String, String> deviceGroupUserGroups = new LinkedHashMap<>();
	private final Map<String, NodeGroup> nodeGroups = new LinkedHashMap<>();
	private final Map<String, String> nodeGroupUserGroups = new LinkedHashMap<>();
	/** The names of each user's user groups, comma separated, by user name. */
	private final Map<String, String> userGroups = new LinkedHashMap<>();

	void register(CCServer server) {
		server.on(GetDeviceGroupDataReportCommand.class, cmd -> {
			synchronized (this) {
				List<DeviceGroupDataReportEntry> entries = new ArrayList<>();
				deviceGroups.forEach((name, group) -> entries.add(
						new DeviceGroupDataReportEntry(group, deviceGroupUserGroups.get(name))));
				return new GetDeviceGroupDataReportCommandResult(entries);
			}
		});
		server.on(GetNodeGroupDataReportCommand.class, cmd -> {
			synchronized (this) {
				List<NodeGroupDataReportEntry> entries = new ArrayList<>();
				nodeGroups.forEach((name, group) -> entries.add(
						new NodeGroupDataReportEntry(group, nodeGroupUserGroups.get(name))));
				return new GetNodeGroupDataReportCommandResult(entries);
			}
		});
		server.on(GetUserGroupsForUserCommand.class,
				cmd -> new GetUserGroupsForUserCommandResult(getUserGroups(cmd.getUsername())));
	}

	/**
	 * Adds a device group, or replaces the one of the same name.
	 *
	 * @param userGroups the user groups that have access to it
	 */
	public synchronized void addApplianceGroup(ApplianceGroup group, String... userGroups) {
		deviceGroups.put(group.getName(), group);
		deviceGroupUserGroups.put(group.getName(), String.join(",", userGroups));
	}

	/**
	 * Adds a node group, or replaces the one of the same name.
	 *
	 * @param userGroups the user groups that have access to it
	 */
	public synchronized void addNodeGroup(NodeGroup group, String... userGroups) {
		nodeGroups.put(group.getName(), group);
		nodeGroupUserGroups.put(group.getName(), String.join(",", userGroups));
	}

	/**
	 * Sets the user groups a user belongs to; none puts the user back in the default group.
	 */
	public synchronized void setUserGroups(String username, String... groups) {
		if (groups.length == 0) {
			userGroups.remove(username);
		} else {
			userGroups.put(username, String.join(",", groups));
		}
	}

	/**
	 * @return the names of the user groups the user belongs to, comma separated
	 */
	public synchronized String getUserGroups(String username) {
		String groups = userGroups.get(username);
		return groups == null ? DEFAULT_USER_GROUP : groups;
	}
}
