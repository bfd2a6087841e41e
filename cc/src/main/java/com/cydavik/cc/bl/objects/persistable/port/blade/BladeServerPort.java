package com.cydavik.cc.bl.objects.persistable.port.blade;

import com.cydavik.cc.bl.objects.persistable.port.KVMPort;

/**
 * A slot of a blade chassis, or a channel of a KVM switch; its index is the slot.
 */
public class BladeServerPort extends KVMPort {

	/**
	 * Adds no fields; the index inherited from Port is the slot.
	 */
	private static final long serialVersionUID = 1L;
}
