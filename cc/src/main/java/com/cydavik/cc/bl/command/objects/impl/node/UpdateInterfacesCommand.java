package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.List;

/**
 * Stores these interfaces as they are given, each in place of the one of its key.
 */
public class UpdateInterfacesCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final List interfaces;

	/**
	 * @param interfaces Interface objects
	 */
	public UpdateInterfacesCommand(List interfaces) {
		// The list is kept by reference, so edits to it after construction reach getInterfaces.
		this.interfaces = interfaces;
	}

	public List getInterfaces() {
		return interfaces;
	}
}
