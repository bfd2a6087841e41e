package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks whether a file of this size fits on the server's disk at this path; an ErrorCommandResult says that it does not.
 */
public class CheckServerSpaceUsageCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Path and size are fixed at construction, and neither is checked here for null, sign or
	 * existence.
	 */
	private final String path;
	private final long size;

	public CheckServerSpaceUsageCommand(String path, long size) {
		this.path = path;
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
}
