package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a Dominion SX II device.
 */
public class DominionSX2PK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionSX2PK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
