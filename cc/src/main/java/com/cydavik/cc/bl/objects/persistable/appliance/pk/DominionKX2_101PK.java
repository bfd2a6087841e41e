package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a DominionKX2_101 device.
 */
public class DominionKX2_101PK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionKX2_101PK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
