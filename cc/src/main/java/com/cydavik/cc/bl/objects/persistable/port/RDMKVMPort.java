package com.cydavik.cc.bl.objects.persistable.port;

/**
 * A KVM port of a Dominion device, with the serial number and versions of the computer interface
 * module (CIM) plugged into it; empty when none reported them.
 */
public class RDMKVMPort extends KVMPort {

	private static final long serialVersionUID = 1L;

	/**
	 * These start empty rather than null, so callers need no null check unless a setter was given
	 * null.
	 */
	private String cimSerialNo = "";
	private String cimFwVersion = "";
	private String cimHwVersion = "";

	public String getCimSerialNo() {
		return cimSerialNo;
	}

	public void setCimSerialNo(String cimSerialNo) {
		this.cimSerialNo = cimSerialNo;
	}

	public String getCimFwVersion() {
		return cimFwVersion;
	}

	public void setCimFwVersion(String cimFwVersion) {
		this.cimFwVersion = cimFwVersion;
	}

	public String getCimHwVersion() {
		return cimHwVersion;
	}

	public void setCimHwVersion(String cimHwVersion) {
		this.cimHwVersion = cimHwVersion;
	}
}
