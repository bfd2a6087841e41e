/*
 * Has no fields beyond its serialization version; the class type alone is the whole request.
 */
package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Lists the stored NOC configurations.
 */
public class GetAllNOCConfigurationsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;
}
