package com.cydavik.cc.bl.command.objects.impl.config.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks the server for its own certificate and private key.
 */
public class ExportCertificateCommand extends AbstractCommand {

	/**
	 * The command has no fields; the class alone says what is asked.
	 */
	private static final long serialVersionUID = 1L;
}
