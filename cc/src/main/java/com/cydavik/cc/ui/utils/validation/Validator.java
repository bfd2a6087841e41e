package com.cydavik.cc.ui.utils.validation;

/**
 * An action that checks the input before it runs.
 */
public interface Validator {

	/**
	 * @return null when the input is valid, else the message that says why not; an empty
	 *         message blocks the action without saying anything
	 */
	String validate();

	/**
	 * @return whether the message is shown when the action is invoked with invalid input
	 */
	boolean shouldDisplayMessage();
}
