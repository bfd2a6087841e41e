package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a virtual server appliance.
 */
public class VMwareServerAppliancePK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public VMwareServerAppliancePK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
