package com.cydavik.cc.bl.command.objects.impl.port.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The keys of the configured ports the user may see and of those the user may control, and those
 * ports.
 */
public class GetAllPortPKCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection viewPortPKs;
	private final Collection controlPortPKs;
	private final Collection ports;

	/**
	 * These are three separate raw collections; nothing here checks that the control keys are a
	 * subset of the view keys or that they match the ports.
	 */
	public GetAllPortPKCommandResult(Collection viewPortPKs, Collection controlPortPKs, Collection ports) {
		this.viewPortPKs = viewPortPKs;
		this.controlPortPKs = controlPortPKs;
		this.ports = ports;
	}

	public Collection getViewPortPKs() {
		return viewPortPKs;
	}

	public Collection getControlPortPKs() {
		return controlPortPKs;
	}

	public Collection getPorts() {
		return ports;
	}
}
