package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * Whether a user must give a reason, which is audited, before accessing a node, and the message
 * that asks for it.
 */
public class NodeAccessAuditSettings extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final boolean enabled;
	/**
	 * The text that asks for the reason; it matters only while enabled is true.
	 */
	private final String message;

	public NodeAccessAuditSettings(boolean enabled, String message) {
		this.enabled = enabled;
		this.message = message;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getMessage() {
		return message;
	}
}
