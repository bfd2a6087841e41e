package com.cydavik.cc.ui.utils.logger;

/**
 * Receives what the Logger writes.
 */
public interface LoggerListener {

	void printString(String text);

	void printException(Throwable t);
}
