package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * When a user is locked out: whether lockout is on, after how many failed logins in a row, and
 * for how many minutes.
 */
public class LockoutSecurityConfiguration extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final boolean enabled;
	/**
	 * For example, 3 means the third failed login in a row locks the user for lockoutMinutes. It
	 * counts only while enabled is true.
	 */
	private final int attempts;
	private final int lockoutMinutes;

	public LockoutSecurityConfiguration(boolean enabled, int attempts, int lockoutMinutes) {
		this.enabled = enabled;
		this.attempts = attempts;
		this.lockoutMinutes = lockoutMinutes;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getAttempts() {
		return attempts;
	}

	public int getLockoutMinutes() {
		return lockoutMinutes;
	}
}
