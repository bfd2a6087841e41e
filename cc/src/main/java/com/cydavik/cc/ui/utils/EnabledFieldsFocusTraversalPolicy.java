package com.cydavik.cc.ui.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.List;

/**
 * Moves the focus through the given components in their order, skipping those that are
 * disabled, hidden or not focusable; after the last it starts again from the first.
 */
public class EnabledFieldsFocusTraversalPolicy extends FocusTraversalPolicy {

	private final List components;

	/**
	 * @param components the components in the order the focus moves through them; the list is
	 *        read as it is when the focus moves
	 */
	public EnabledFieldsFocusTraversalPolicy(List components) {
		this.components = components;
	}

	public Component getComponentAfter(Container root, Component current) {
		return next(components.indexOf(current), 1);
	}

	public Component getComponentBefore(Container root, Component current) {
		int index = components.indexOf(current);
		// An unknown component starts the backward search from the last one.
		return next(index < 0 ? 0 : index, -1);
	}

	public Component getFirstComponent(Container root) {
		return next(-1, 1);
	}

	public Component getLastComponent(Container root) {
		// Going back from 0, the first component tried is the last one.
		return next(0, -1);
	}

	public Component getDefaultComponent(Container root) {
		return getFirstComponent(root);
	}

	/**
	 * @return the first component that takes the focus, going from the one at index in the given
	 *         direction, or null when none does
	 */
	private Component next(int index, int direction) {
		int size = components.size();
		// The start itself is tried last, so a lone focusable component gets the focus back. An
		// empty list gives null.
		for (int i = 1; i <= size; i++) {
			// Keeps the index in 0..size-1 when it goes negative: index 0, direction -1 and size 5
			// give (-1 % 5 + 5) % 5 = 4.
			Component c = (Component) components.get(((index + direction * i) % size + size) % size);
			if (c.isEnabled() && c.isShowing() && c.isFocusable()) {
				return c;
			}
		}
		return null;
	}
}
