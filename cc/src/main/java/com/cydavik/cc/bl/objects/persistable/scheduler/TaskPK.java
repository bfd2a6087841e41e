package com.cydavik.cc.bl.objects.persistable.scheduler;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A scheduled task's key: the id the server gave it.
 */
public class TaskPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public TaskPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// The only constructor takes a Long, so this cast cannot fail.
		return (Long) id;
	}
}
