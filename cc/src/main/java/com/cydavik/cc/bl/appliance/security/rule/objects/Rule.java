package com.cydavik.cc.bl.appliance.security.rule.objects;

import java.io.Serializable;

/**
 * A group's rule: what decides which devices or nodes are the group's members.
 */
public abstract class Rule implements Serializable {

	/**
	 * Client and server must share this value, or rules serialized under another one will not read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
}
