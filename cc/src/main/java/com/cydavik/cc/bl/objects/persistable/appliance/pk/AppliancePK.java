package com.cydavik.cc.bl.objects.persistable.appliance.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * An appliance's key: the id the server gave it.
 */
public class AppliancePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public AppliancePK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long.
		return (Long) id;
	}
}
