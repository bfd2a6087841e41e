/*
 * Describes one appliance firmware upgrade that can be scheduled, identified by the firmware and
 * appliance keys given at construction. The constructor turns on user prompting and both checks,
 * marks the upgrade as not scheduled, and leaves the download address null. The appliance name,
 * task key, firmware, progress listener and restart flag are filled afterwards through setters.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.command.objects.SchedulableCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;
import com.cydavik.cc.bl.objects.persistable.scheduler.TaskPK;

public class ParallelUpgradeApplianceFirmwareCommand extends AbstractCommand implements SchedulableCommand {

	private static final long serialVersionUID = 4679969814483724614L;
    protected TaskPK taskPK;
    protected AppliancePK appliancePk;
    protected String applianceName;
	protected FirmwarePK firmwarePk;
	protected boolean askUser;
	/**
	 * Not set by the constructor, so it starts false until setRestartAfterUpgrade is called.
	 */
	protected boolean restartAfterUpgrade;
	protected boolean isScheduledParallelUpgrade;
	protected Firmware firmware;
	/**
	 * Typed as Object, so any listener can be stored; callers must cast it back to the type they
	 * expect.
	 */
	protected Object progressListener;
	/**
	 * These three public fields have no accessors and are read or changed directly on the
	 * instance.
	 */
	public boolean checkUserVisible;
	public boolean checkStatus;
	public String downloadAddress;

	public ParallelUpgradeApplianceFirmwareCommand(com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK firmwarePk, AppliancePK appliancePk) {
        this.checkUserVisible = true;
        this.checkStatus = true;
        this.downloadAddress = null;
		this.firmwarePk = firmwarePk;
		this.appliancePk = appliancePk;
		this.askUser = true;
		this.isScheduledParallelUpgrade = false;
	}
	
    /**
     * The appliance and firmware keys have no setters, so they stay as passed to the constructor.
     */
    public AppliancePK getAppliancePk() {
        return appliancePk;
    }
    
    public String getApplianceName() {
    	return applianceName;
    }
    
    public void setApplianceName(String name) {
    	applianceName = name;
    }

	public com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK getFirmwarePk() {
		return firmwarePk;
	}
	
	public boolean shouldAskUser() {
		return askUser;
	}

	public void setAskUser(boolean askUser) {
		this.askUser = askUser;
	}

	public boolean restartAfterUpgrade() {
		return restartAfterUpgrade;
	}

	public void setRestartAfterUpgrade(boolean restartAfterUpgrade) {
		this.restartAfterUpgrade = restartAfterUpgrade;
	}

    public TaskPK getTaskPK() {
        return taskPK;
    }

    public void setTaskPK(TaskPK taskPK) {
        this.taskPK = taskPK;
    }

	public boolean isScheduledParallelUpgrade() {
		return isScheduledParallelUpgrade;
	}

	public void setScheduledParallelUpgrade(boolean isScheduledParallelUpgrade) {
		this.isScheduledParallelUpgrade = isScheduledParallelUpgrade;
	}

	public Firmware getFirmware() {
		return firmware;
	}

	public void setFirmware(Firmware firmware) {
		this.firmware = firmware;
	}

	public Object getProgressListener() {
		return progressListener;
	}

	public void setProgressListener(Object progressListener) {
		this.progressListener = progressListener;
	}
}
