package com.cydavik.cc.ui.utils.validation;

import java.util.ArrayList;

/**
 * The errors found in what the user entered, in the order they were found.
 */
public class ErrorList extends ArrayList<BError> {

	/**
	 * Kept fixed so that lists written earlier can still be read back.
	 */
	private static final long serialVersionUID = 1L;
}
