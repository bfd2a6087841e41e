package com.cydavik.cc.ui.utils.localization;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Turns names the server keeps (such as its built-in category names) into the user's language and
 * back. A name is localized by the key "lm_" plus the name with its blanks as underscores in the
 * client's bundle; a name without such a key stays as it is.
 */
public class LocalizedMessages {

	private static final String BUNDLE = "com.cydavik.cc.ui.resources.CCResources";

	private final ResourceBundle bundle;
	private final Map<String, String> nonLocalizedByLocalized = new HashMap<String, String>();

	public LocalizedMessages(Locale locale) {
		this.bundle = ResourceBundle.getBundle(BUNDLE, locale);
	}

	/**
	 * Remembers a name so its localized form can be turned back into it.
	 */
	public void setMessage(String message) {
		if (message != null) {
			// The localized form is the key, so when two names localize the same way, the last one
			// set wins.
			nonLocalizedByLocalized.put(getLocalizedMessageByNonLocalized(message), message);
		}
	}

	public String getLocalizedMessageByNonLocalized(String message) {
		if (message == null) {
			return null;
		}
		try {
			// "Device Type" is looked up as "lm_Device_Type".
			return bundle.getString("lm_" + message.replace(' ', '_'));
		} catch (MissingResourceException e) {
			return message;
		}
	}

	public String getNonLocalizedMessageByLocalized(String message) {
		String nonLocalized = nonLocalizedByLocalized.get(message);
		// A text that was never remembered through setMessage comes back unchanged.
		return nonLocalized == null ? message : nonLocalized;
	}
}
