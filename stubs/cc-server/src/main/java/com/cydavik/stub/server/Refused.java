/*
 * Part of the stand-in for the management server (stubs/cc-server): a command it refuses.
 */
package com.cydavik.stub.server;

/**
 * Thrown by a command area to refuse a command; CCServer answers it with an ErrorCommandResult
 * whose message is this one's, which is what the client shows.
 */
class Refused extends RuntimeException {

	private static final long serialVersionUID = 1L;

	Refused(String message) {
		super(message);
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
