package com.cydavik.cc.bl.objects.persistable.appliancebackup.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A device configuration backup's key: the id the server gave it.
 */
public class ApplianceConfigurationBackupPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public ApplianceConfigurationBackupPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// Narrows the return type to Long; the constructor only takes a Long id.
		return (Long) id;
	}
}
