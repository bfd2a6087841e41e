package com.cydavik.cc.ui.utils.logger;

/**
 * Writes the Logger's output to the console.
 */
public class DefaultLoggerListener implements LoggerListener {

	@Override
	public void printString(String text) {
		System.out.println(text);
	}

	@Override
	public void printException(Throwable t) {
		// This writes to System.out, so it follows that stream's redirection to the log file.
		t.printStackTrace(System.out);
	}
}
