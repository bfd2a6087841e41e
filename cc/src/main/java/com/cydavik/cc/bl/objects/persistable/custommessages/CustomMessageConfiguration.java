package com.cydavik.cc.bl.objects.persistable.custommessages;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.custommessages.pk.CustomMessagePK;

/**
 * A message the server shows users (such as a login banner), stored under its CustomMessagePK.
 */
public class CustomMessageConfiguration extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private final String message;

	public CustomMessageConfiguration(CustomMessagePK messagePK, String message) {
		// Sets the inherited key directly. Only the message is final, so setPrimaryKey can still
		// replace the key.
		this.primaryKey = messagePK;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
