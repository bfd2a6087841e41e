package com.cydavik.cc.bl.objects.persistable.node.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A node's key: the id the server gave it.
 */
public class NodePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public NodePK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long.
		return (Long) id;
	}
}
