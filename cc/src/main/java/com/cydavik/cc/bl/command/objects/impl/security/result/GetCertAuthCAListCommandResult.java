package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAList;

/**
 * The answer to GetCertAuthCAListCommand: the trusted CAs and the client-certificate login
 * settings.
 */
public class GetCertAuthCAListCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds both the trusted CAs and the login settings that UpdateCertAuthCAConfigCommand writes.
	 */
	private final CertAuthCAList list;

	public GetCertAuthCAListCommandResult(CertAuthCAList list) {
		this.list = list;
	}

	public CertAuthCAList getList() {
		return list;
	}
}
