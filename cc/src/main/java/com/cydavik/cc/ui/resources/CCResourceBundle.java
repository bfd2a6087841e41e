package com.cydavik.cc.ui.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The client's texts, from the CCResources properties bundle beside this class.
 */
public class CCResourceBundle {

	private static final String BUNDLE = "com.cydavik.cc.ui.resources.CCResources";

	private final ResourceBundle bundle;

	public CCResourceBundle(Locale locale) {
		this.bundle = ResourceBundle.getBundle(BUNDLE, locale);
	}

	public String getString(String key) {
		// An unknown key throws MissingResourceException.
		return bundle.getString(key);
	}

	/**
	 * @return the text of the key with {0}, {1}, ... replaced by the arguments
	 */
	public String getMessage(String key, Object[] args) {
		// MessageFormat treats a single quote as quoting, so an apostrophe in the text must be
		// written twice in the bundle.
		return MessageFormat.format(getString(key), args);
	}
}
