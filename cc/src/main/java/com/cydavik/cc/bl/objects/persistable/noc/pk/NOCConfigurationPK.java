package com.cydavik.cc.bl.objects.persistable.noc.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A NOC configuration's key: the id the server gave it when it was started.
 */
public class NOCConfigurationPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public NOCConfigurationPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long.
		return (Long) id;
	}
}
