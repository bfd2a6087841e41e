package com.cydavik.cc.ui.resources;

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
		return bundle.getString(key);
	}
}
