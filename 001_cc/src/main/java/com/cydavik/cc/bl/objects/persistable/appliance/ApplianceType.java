package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A device type, keyed by the name of the appliance class that stands for it.
 */
public class ApplianceType extends PersistableObject {

	private static final long serialVersionUID = 1L;
}
