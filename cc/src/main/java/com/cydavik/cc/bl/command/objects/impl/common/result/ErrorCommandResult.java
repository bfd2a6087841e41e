/*
 * Reports a failed command as a command result, starting from one text form of the failure and
 * letting the other details be set afterwards.
 */
package com.cydavik.cc.bl.command.objects.impl.common.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The answer to a command that failed: the failure as text, and the message to show the user.
 */
public class ErrorCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private String throwableAsString;
	private Throwable throwable;
	private String message;
	private String localizedMessage;

	/**
	 * message and localizedMessage both start equal to throwableAsString, so each reads as the
	 * failure text until a setter replaces it; throwable stays null until setThrowable is called.
	 */
	public ErrorCommandResult(String throwableAsString) {
		this.throwableAsString = throwableAsString;
		this.message = throwableAsString;
		this.localizedMessage = throwableAsString;
	}

	public String getThrowableAsString() {
		return throwableAsString;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLocalizedMessage() {
		return localizedMessage;
	}

	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}
}
