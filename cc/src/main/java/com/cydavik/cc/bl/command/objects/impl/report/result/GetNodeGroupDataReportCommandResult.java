package com.cydavik.cc.bl.command.objects.impl.report.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.node.NodeGroup;

import java.io.Serializable;
import java.util.Collection;

/**
 * Every node group, each with the user groups that have access to it.
 */
public class GetNodeGroupDataReportCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<NodeGroupDataReportEntry> entries;

	public GetNodeGroupDataReportCommandResult(Collection<NodeGroupDataReportEntry> entries) {
		this.entries = entries;
	}

	public Collection<NodeGroupDataReportEntry> getEntries() {
		return entries;
	}

	/**
	 * A node group and the names of the user groups with access to it, comma separated.
	 */
	public static class NodeGroupDataReportEntry implements Serializable {

		/**
		 * The entry is itself Serializable, so every field, NodeGroup included, must be
		 * serializable for the result to be written.
		 */
		private static final long serialVersionUID = 1L;

		private final NodeGroup nodeGroup;
		/**
		 * This is one comma-separated string, not a list, so a group name containing a comma reads
		 * as two names.
		 */
		private final String userGroups;

		public NodeGroupDataReportEntry(NodeGroup nodeGroup, String userGroups) {
			this.nodeGroup = nodeGroup;
			this.userGroups = userGroups;
		}

		public NodeGroup getNodeGroup() {
			return nodeGroup;
		}

		public String getUserGroups() {
			return userGroups;
		}
	}
}
