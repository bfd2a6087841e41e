package com.cydavik.cc.ui.panes.ports;

import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.ui.utils.component.ComboKeySelectionManager;

/**
 * Lets a combo of ports jump, on a typed key, to the next port whose name starts with it.
 */
public class ComboPortKeySelectionListener extends ComboKeySelectionManager {

	@Override
	protected String textOf(Object item) {
		// Ports are matched by their name. Any other item uses String.valueOf, which gives "null"
		// for a null item.
		return item instanceof Port ? ((Port) item).getPortName() : String.valueOf(item);
	}
}
