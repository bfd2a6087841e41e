package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a Dominion ViX device.
 */
public class DominionViXPK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionViXPK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
