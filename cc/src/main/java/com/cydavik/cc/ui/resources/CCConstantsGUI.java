package com.cydavik.cc.ui.resources;

import java.awt.Insets;

/**
 * Layout constants the client's screens share.
 */
public class CCConstantsGUI {

	/** No margin, for icon buttons. */
	public static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
}
