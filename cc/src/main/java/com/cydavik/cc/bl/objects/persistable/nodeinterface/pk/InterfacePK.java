package com.cydavik.cc.bl.objects.persistable.nodeinterface.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * An interface's key: the id the server gave it.
 */
public class InterfacePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public InterfacePK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// The only constructor takes a Long, so this cast cannot fail.
		return (Long) id;
	}
}
