package com.cydavik.cc.bl.command.objects.impl.report.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceGroup;

import java.io.Serializable;
import java.util.Collection;

/**
 * Every device group, each with the user groups that have access to it.
 */
public class GetDeviceGroupDataReportCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<DeviceGroupDataReportEntry> entries;

	public GetDeviceGroupDataReportCommandResult(Collection<DeviceGroupDataReportEntry> entries) {
		this.entries = entries;
	}

	public Collection<DeviceGroupDataReportEntry> getEntries() {
		return entries;
	}

	/**
	 * A device group and the names of the user groups with access to it, comma separated.
	 */
	public static class DeviceGroupDataReportEntry implements Serializable {

		/**
		 * The entry is itself Serializable, so every field, ApplianceGroup included, must be
		 * serializable for the result to be written.
		 */
		private static final long serialVersionUID = 1L;

		private final ApplianceGroup deviceGroup;
		/**
		 * This is one string of comma-separated names, not a list, so a name that holds a comma
		 * cannot be told apart from two names.
		 */
		private final String userGroups;

		public DeviceGroupDataReportEntry(ApplianceGroup deviceGroup, String userGroups) {
			this.deviceGroup = deviceGroup;
			this.userGroups = userGroups;
		}

		public ApplianceGroup getDeviceGroup() {
			return deviceGroup;
		}

		public String getUserGroups() {
			return userGroups;
		}
	}
}
