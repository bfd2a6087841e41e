package com.cydavik.cc.ui.utils.validation;

/**
 * An error found in what the user entered, with the message that tells the user about it.
 */
public class BError {

	private final String message;

	/**
	 * The message is shown to the user exactly as it is given here.
	 */
	public BError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
