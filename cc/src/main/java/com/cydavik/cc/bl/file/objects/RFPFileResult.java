package com.cydavik.cc.bl.file.objects;

import com.cydavik.cc.bl.objects.dto.DTOObject;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

/**
 * What the server read from a firmware file's metadata: the firmware it describes.
 */
public class RFPFileResult extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The firmware is stored as it was read; null is kept as null.
	 */
	private final Firmware firmware;

	public RFPFileResult(Firmware firmware) {
		this.firmware = firmware;
	}

	public Firmware getFirmware() {
		return firmware;
	}
}
