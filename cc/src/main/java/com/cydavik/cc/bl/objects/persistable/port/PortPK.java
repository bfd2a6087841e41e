package com.cydavik.cc.bl.objects.persistable.port;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A port's key: the id the server gave it.
 */
public class PortPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public PortPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// The only constructor takes a Long, so this cast cannot fail.
		return (Long) id;
	}
}
