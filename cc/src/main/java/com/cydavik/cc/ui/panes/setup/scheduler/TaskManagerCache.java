package com.cydavik.cc.ui.panes.setup.scheduler;

import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.ui.CCContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What the scheduled-task panes read from the server, read once each time load runs: the device
 * types, the server's version and the scheduled tasks.
 */
public class TaskManagerCache {

	private final CCContext ctx;
	private List<ApplianceType> devicesTypes = new ArrayList<ApplianceType>();
	private String currentCCVersion;
	private List tasks = new ArrayList();

	public TaskManagerCache(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Reads everything from the server again; it may be called off the event thread.
	 *
	 * @return false when the server refused to list the tasks
	 */
	public boolean load() {
		List<ApplianceType> types = new ArrayList<ApplianceType>();
		Collection<ApplianceType> all = ctx.getDevicesPortsCache().getUserVisibleApplianceTypes();
		// A null collection from the device cache gives an empty type list.
		if (all != null) {
			for (ApplianceType type : all) {
				// Types are compared by class name, which leaves the user station type out.
				if (!DominionUST.class.getName().equals(type.getApplianceClassName())) {
					types.add(type);
				}
			}
		}
		// The list is replaced, not cleared, so a list a caller got before keeps its contents.
		devicesTypes = types;
		currentCCVersion = ctx.getServerVersion();
		List held = ctx.getAccess().getSchedulerAccess().getAllTasks();
		// getTasks never returns null. A refused listing leaves an empty list, and load reports it
		// by returning false.
		tasks = held == null ? new ArrayList() : held;
		return held != null;
	}

	/**
	 * @return the device types, without the user station type, which the panes that take it add
	 *         themselves
	 */
	public List<ApplianceType> getAllDevicesTypes() {
		return devicesTypes;
	}

	/**
	 * @return the version of the server's software
	 */
	public String getCurrentCCVersion() {
		return currentCCVersion;
	}

	/**
	 * @return the scheduled Task objects, in the order the server scheduled them
	 */
	public List getTasks() {
		return tasks;
	}
}
