package com.cydavik.cc.bl.objects.persistable.appliance.pk;

/**
 * The key of a DominionSXRDM device.
 */
public class DominionSXRDMPK extends AppliancePK {

	private static final long serialVersionUID = 1L;

	public DominionSXRDMPK(Long id) {
		// Exists only for its type; the id is handled by AppliancePK.
		super(id);
	}
}
