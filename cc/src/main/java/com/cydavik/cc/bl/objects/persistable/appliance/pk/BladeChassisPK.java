package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a blade chassis, and of a KVM switch.
 */
public class BladeChassisPK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public BladeChassisPK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
