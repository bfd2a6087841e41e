/*
 * Shows an Appliance in a list by its name and leaves all drawing to the default list renderer.
 */
package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a device by its name.
 */
public class ApplianceListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Other values pass through unchanged, so the default renderer shows their toString, or
		// nothing for null.
		Object shown = value instanceof Appliance ? ((Appliance) value).getName() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
