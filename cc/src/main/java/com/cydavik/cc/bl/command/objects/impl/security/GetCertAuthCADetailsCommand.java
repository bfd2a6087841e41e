package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the details of one trusted CA certificate, by the id the CA list gives it.
 */
public class GetCertAuthCADetailsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String id;

	/**
	 * The id is a plain string kept as given; it is neither parsed nor checked.
	 */
	public GetCertAuthCADetailsCommand(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
