package com.cydavik.cc.bl.command.objects.impl.category;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the categories; each filter left null is not applied.
 */
public class GetAllCategoriesCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Booleans, so null can mean no filter where a primitive would force a choice; both null
	 * asks for every category.
	 */
	private final Boolean forDevices;
	private final Boolean forNodes;

	/**
	 * @param forDevices TRUE for the categories that apply to devices, FALSE for those that don't
	 * @param forNodes TRUE for the categories that apply to nodes, FALSE for those that don't
	 */
	public GetAllCategoriesCommand(Boolean forDevices, Boolean forNodes) {
		this.forDevices = forDevices;
		this.forNodes = forNodes;
	}

	public Boolean getForDevices() {
		return forDevices;
	}

	public Boolean getForNodes() {
		return forNodes;
	}
}
