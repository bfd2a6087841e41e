package com.cydavik.cc.bl.objects.persistable.firmware.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A firmware file's key: the id the server gave it.
 */
public class FirmwarePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public FirmwarePK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long.
		return (Long) id;
	}
}
