/*
 * Describes an asynchronous, timer-pausable request to delete one virtual server appliance,
 * identified by its primary key, optionally together with its sub-devices. It holds only this data
 * and carries no execution logic.
 */
package com.cydavik.cc.bl.command.objects.impl.virtualization;

import com.cydavik.cc.bl.command.objects.TimerPausableCommand;
import com.cydavik.cc.bl.command.objects.impl.system.AsynchronousCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.VMwareServerAppliancePK;

public class DeleteVirtualServerCommand extends AsynchronousCommand implements TimerPausableCommand {
	private static final long serialVersionUID = 2645568070323418072L;

	protected VMwareServerAppliancePK appliancePK;
	/**
	 * Boxed flag defaulting to false. The two-argument constructor and the setter can replace it
	 * with null, so readers should not unbox it without a check.
	 */
	protected Boolean deleteSubDevices = false;
	
	public DeleteVirtualServerCommand(VMwareServerAppliancePK appliancePK) {
		super();
		this.appliancePK = appliancePK;
	}
	
	public DeleteVirtualServerCommand(VMwareServerAppliancePK appliancePK, Boolean deleteSubDevices) {
		super();
		this.appliancePK = appliancePK;
		this.deleteSubDevices = deleteSubDevices;
	}
	
	public VMwareServerAppliancePK getAppliancePK() {
		return appliancePK;
	}

	public Boolean getDeleteSubDevices() {
		return deleteSubDevices;
	}

	public void setDeleteSubDevices(Boolean deleteSubDevices) {
		this.deleteSubDevices = deleteSubDevices;
	}
	
	
}
