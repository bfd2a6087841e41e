/*
 * Pairs a Firmware with its UploadFile in one command; both are fixed at construction and read
 * back through the two getters.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

/**
 * Stores a firmware on the server together with its file.
 */
public class AddFirmwareCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Firmware firmware;
	private final UploadFile uploadFile;

	/**
	 * Neither argument is checked here, so null for either is passed on as is.
	 */
	public AddFirmwareCommand(Firmware firmware, UploadFile uploadFile) {
		this.firmware = firmware;
		this.uploadFile = uploadFile;
	}

	public Firmware getFirmware() {
		return firmware;
	}

	public UploadFile getUploadFile() {
		return uploadFile;
	}
}
