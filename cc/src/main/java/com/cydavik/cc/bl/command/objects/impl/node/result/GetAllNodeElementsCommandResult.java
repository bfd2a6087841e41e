package com.cydavik.cc.bl.command.objects.impl.node.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The category elements a node is associated with.
 */
public class GetAllNodeElementsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection elements;

	public GetAllNodeElementsCommandResult(Collection elements) {
		// Kept by reference with no null check; callers get back the very collection that was
		// passed in.
		this.elements = elements;
	}

	/**
	 * @return CategoryElement objects
	 */
	public Collection getElements() {
		return elements;
	}
}
