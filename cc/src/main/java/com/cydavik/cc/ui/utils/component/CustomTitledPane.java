package com.cydavik.cc.ui.utils.component;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A framed group of fields whose title is a component, such as a check box that turns the group
 * on; the fields go into getContentPane().
 */
public class CustomTitledPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JPanel contentPane = new JPanel();

	public CustomTitledPane(JComponent title) {
		// The gap of 2 pixels separates the title from the fields.
		super(new BorderLayout(0, 2));
		// The empty border pads the fields 2 pixels at the top and 4 at the other sides, inside
		// the etched frame.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(2, 4, 4, 4)));
		add(title, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
	}

	/**
	 * @return the panel under the title that holds the group's fields
	 */
	public JPanel getContentPane() {
		return contentPane;
	}
}
