package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.ui.utils.component.ComboKeySelectionManager;

/**
 * Lets a combo of devices or device types jump, on a typed key, to the next item whose name starts
 * with it.
 */
public class ComboDeviceKeySelectionListener extends ComboKeySelectionManager {

	@Override
	protected String textOf(Object item) {
		// Types and devices match by their name, and any other item by String.valueOf, so a null
		// item matches the text "null".
		return item instanceof ApplianceType ? ((ApplianceType) item).getName()
				: item instanceof Appliance ? ((Appliance) item).getName() : String.valueOf(item);
	}
}
