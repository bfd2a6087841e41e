package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Base of the commands that may run long; the client waits for them with a listener and may
 * cancel them.
 */
public abstract class AsynchronousCommand extends AbstractCommand {

	/**
	 * Subclasses declare their own serialVersionUID; this one covers only this class.
	 */
	private static final long serialVersionUID = 1L;
}
