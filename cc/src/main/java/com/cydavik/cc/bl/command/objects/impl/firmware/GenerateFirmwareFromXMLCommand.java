package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks the server to read a firmware's name, version and device type from a firmware file's
 * metadata: an XML document for an RFP file, properties text for a TAR file.
 */
public class GenerateFirmwareFromXMLCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of firmware file, each with its own metadata format.
	 */
	public enum FWType {
		RFP, TAR
	}

	/**
	 * Public and not set by the constructor, so it stays null until assigned. It names which
	 * metadata format the data holds.
	 */
	public FWType fwtype;

	private final byte[] data;

	public GenerateFirmwareFromXMLCommand(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
