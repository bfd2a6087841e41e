package com.cydavik.cc.ui.utils.foxtrot;

/**
 * Work that Worker runs off the event thread.
 */
public abstract class Task {

	/**
	 * @return the result that Worker.post hands back
	 */
	public abstract Object run() throws Exception;
}
