package com.cydavik.cc.bl.command.objects.impl.port;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Collection;

/**
 * Configures inactive ports, under the names they carry.
 */
public class AddSelectedPortsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Collection ports;
	private final boolean createNodes;

	/**
	 * @param ports the Port objects
	 * @param createNodes whether the server also makes a node for each port
	 */
	public AddSelectedPortsCommand(Collection ports, boolean createNodes) {
		// The ports are kept by reference, and the raw collection admits any element type, which
		// is checked nowhere here.
		this.ports = ports;
		this.createNodes = createNodes;
	}

	public Collection getPorts() {
		return ports;
	}

	public boolean isCreateNodes() {
		return createNodes;
	}
}
