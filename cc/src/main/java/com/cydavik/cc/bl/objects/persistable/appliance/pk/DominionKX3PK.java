package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a DominionKX3 device.
 */
public class DominionKX3PK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionKX3PK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
