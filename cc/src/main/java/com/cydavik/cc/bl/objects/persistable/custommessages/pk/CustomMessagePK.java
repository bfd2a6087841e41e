package com.cydavik.cc.bl.objects.persistable.custommessages.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A custom message's key: the name of the message, such as the login banner's.
 */
public class CustomMessagePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public CustomMessagePK(String name) {
		// Does not override getId, so getId keeps the return type PrimaryKey gives it.
		super(name);
	}
}
