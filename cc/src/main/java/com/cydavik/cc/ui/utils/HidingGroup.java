package com.cydavik.cc.ui.utils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Components shown and hidden together.
 */
public class HidingGroup {

	private final List<Component> components = new ArrayList<Component>();

	/**
	 * @param visible whether the component is shown until the group is
	 */
	public void addComponent(Component component, boolean visible) {
		components.add(component);
		// A later setVisible on the group overrides this for all its components alike.
		component.setVisible(visible);
	}

	public void setVisible(boolean visible) {
		for (Component component : components) {
			component.setVisible(visible);
		}
	}
}
