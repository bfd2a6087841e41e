package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;

import java.util.Collection;

/**
 * Associates a node with these category elements in place of those it has.
 */
public class SetAllNodeElementsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NodePK nodePK;
	/**
	 * Raw type, so the element types go unchecked.
	 */
	private final Collection elements;

	/**
	 * @param elements CategoryElement objects
	 */
	public SetAllNodeElementsCommand(NodePK nodePK, Collection elements) {
		this.nodePK = nodePK;
		// The collection is kept by reference, not copied, so changes made to it afterwards show
		// in getElements.
		this.elements = elements;
	}

	public NodePK getNodePK() {
		return nodePK;
	}

	public Collection getElements() {
		return elements;
	}
}
