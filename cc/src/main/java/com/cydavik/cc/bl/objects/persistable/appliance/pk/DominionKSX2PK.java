package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a DominionKSX2 device.
 */
public class DominionKSX2PK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionKSX2PK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
