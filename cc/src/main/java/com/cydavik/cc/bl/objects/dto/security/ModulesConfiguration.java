package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's general security settings: secure mode and the encryption of its connections,
 * each a text value under its name (SECURE_CONFIGURATION, AES_CONFIGURATION,
 * AES_CONFIGURATION_KEY_LENGTH, SSLV3_DISABLED, USE_TLSV1, USE_TLSV11, USE_TLSV12, USE_TLSV13,
 * ENCRYPTION_MODE, ENCRYPTION_CUSTOM_CIPHERS).
 */
public class ModulesConfiguration extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, and getSettings returns this map itself, so callers fill it through
	 * getSettings. A name never put in gives null.
	 */
	private final Map<String, String> settings = new HashMap<String, String>();

	public Map<String, String> getSettings() {
		return settings;
	}
}
