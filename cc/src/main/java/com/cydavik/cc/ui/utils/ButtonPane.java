package com.cydavik.cc.ui.utils;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * A row, or a column, of buttons.
 */
public class ButtonPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final boolean vertical;

	public ButtonPane(Object[] buttons, boolean vertical) {
		this.vertical = vertical;
		setButtons(buttons);
	}

	/**
	 * Shows these buttons instead of the ones shown.
	 */
	public void setButtons(Object[] buttons) {
		// Drops the grid of the last call.
		removeAll();
		// GridLayout makes every button the size of the largest. 0 lets the rows or columns grow
		// with the buttons, 4 pixels apart.
		JPanel grid = new JPanel(vertical ? new GridLayout(0, 1, 0, 4) : new GridLayout(1, 0, 4, 0));
		for (Object button : buttons) {
			grid.add((Component) button);
		}
		setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		add(grid);
		revalidate();
		repaint();
	}
}
