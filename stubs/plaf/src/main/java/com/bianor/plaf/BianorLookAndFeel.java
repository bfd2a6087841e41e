/*
 * Stand-in for the outside look-and-feel library's BianorLookAndFeel, which can't be had: only the
 * colours and the font name the client's panes take from it, as plain values.
 */
package com.bianor.plaf;

import java.awt.Color;
import java.awt.Font;

public class BianorLookAndFeel {

	/** The text of a label that works as a link. */
	public static final Color HYPERLINK_FG_COLOR = new Color(0, 0, 204);
	public static final Color DEFAULT_BLUE_COLOR = new Color(51, 102, 153);
	public static final Color LIGHTER_BLUE_COLOR = new Color(153, 187, 221);
	/** Text written in blue, e.g. a note under a field. */
	public static final Color BLUE_TEXT = new Color(0, 51, 153);

	/**
	 * @return the name of the font the look and feel writes in: Java's logical sans-serif font
	 */
	public static String getMainFontNAme() {
		return Font.DIALOG;
	}
}
