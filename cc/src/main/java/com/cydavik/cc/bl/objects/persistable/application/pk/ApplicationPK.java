package com.cydavik.cc.bl.objects.persistable.application.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * An access application's key: the id the server gave it.
 */
public class ApplicationPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public ApplicationPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long.
		return (Long) id;
	}
}
