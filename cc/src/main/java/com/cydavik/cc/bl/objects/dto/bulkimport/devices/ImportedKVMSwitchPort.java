package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

/**
 * A port of a KVM switch read from an import file (tag DEVICE-KVMSWITCHPORT): the device's port
 * the switch hangs off, and as the blade number the switch's own port number.
 */
public class ImportedKVMSwitchPort extends ImportedBlade {

	/**
	 * Adds nothing to ImportedBlade; the class alone tells this record apart.
	 */
	private static final long serialVersionUID = 1L;
}
