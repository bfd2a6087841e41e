/*
 * Shows an ApplianceType in a list by its name and leaves all drawing to the default list
 * renderer.
 */
package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a device type by its name.
 */
public class ApplianceTypeListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Other values pass through unchanged, so the default renderer shows their toString, or
		// nothing for null.
		Object shown = value instanceof ApplianceType ? ((ApplianceType) value).getName() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
