package com.cydavik.cc.bl.objects.persistable.category.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A category's key: the id the server gave it.
 */
public class CategoryPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public CategoryPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long.
		return (Long) id;
	}
}
