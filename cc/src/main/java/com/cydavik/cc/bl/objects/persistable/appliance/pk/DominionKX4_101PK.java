package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a Dominion KX IV-101 device.
 */
public class DominionKX4_101PK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionKX4_101PK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
