package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.List;

/**
 * Asks which of the given devices run a supported version.
 */
public class TestApplianceVersionsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw list of devices; the answer says which of them run a supported version.
	 */
	private final List appliances;

	public TestApplianceVersionsCommand(List appliances) {
		this.appliances = appliances;
	}

	public List getAppliances() {
		return appliances;
	}
}
