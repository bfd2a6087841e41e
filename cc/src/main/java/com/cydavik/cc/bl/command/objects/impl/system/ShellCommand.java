package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Map;

/**
 * Base of the commands the server carries out through a shell script; the script takes its
 * parameters from getShellParams.
 */
public abstract class ShellCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns a raw Map. GenerateWSClientSelfSignedCertificateCommand fills it with String keys
	 * and String values.
	 */
	public abstract Map getShellParams();
}
