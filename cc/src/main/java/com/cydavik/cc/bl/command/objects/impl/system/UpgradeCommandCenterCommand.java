package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;

/**
 * Installs an upgrade file uploaded to the server; the end user licence must be accepted.
 */
public class UpgradeCommandCenterCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final UploadFile upgradeFile;
	/**
	 * A Boolean, so it can be null as well as true or false, and null is stored as it is.
	 */
	private final Boolean acceptEula;

	public UpgradeCommandCenterCommand(UploadFile upgradeFile, Boolean acceptEula) {
		this.upgradeFile = upgradeFile;
		this.acceptEula = acceptEula;
	}

	public UploadFile getUpgradeFile() {
		return upgradeFile;
	}

	public Boolean getAcceptEula() {
		return acceptEula;
	}
}
