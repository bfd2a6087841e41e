package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a DominionPX device.
 */
public class DominionPXPK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionPXPK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
