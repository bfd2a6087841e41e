package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.ui.utils.validation.StateController;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A step of the guided setup, or a part of one. Each time the guided setup shows a step it loads
 * the step's data (loadData, off the event thread) and then has the step show it (reload); it puts
 * the buttons of the step's actions below it and the step's title and invitation above it.
 */
public class GuidedPane extends JPanel {

	private static final long serialVersionUID = 1L;

	/** What the steps share; set before the guided setup asks for the actions. */
	protected GuidedContext guidedContext;

	/** Whether the step's apply action empties its fields once it succeeded; its OK turns this off. */
	protected boolean clearFields = true;

	private final StateController stateController = new StateController(this, null);

	public GuidedPane() {
	}

	public GuidedPane(LayoutManager layout) {
		super(layout);
	}

	/**
	 * @return what tells whether the input in the pane changed since saveAllComponentsState
	 */
	public StateController getStateController() {
		return stateController;
	}

	/**
	 * Remembers the input in the pane as it is now.
	 */
	public void saveAllComponentsState() {
		stateController.saveState();
	}

	public void setGuidedContext(GuidedContext guidedContext) {
		this.guidedContext = guidedContext;
	}

	/**
	 * @return the actions of the buttons shown below the step, left to right
	 */
	public List getActions() {
		// A new list each call; the guided setup asks once, when it builds the step's buttons.
		return new ArrayList();
	}

	/**
	 * @return the button for one of the step's actions
	 */
	protected JButton getButtonForAction(Action action) {
		// A button whose OK_BUTTON client property is TRUE becomes the step's Enter button.
		return new JButton(action);
	}

	/**
	 * Enter anywhere in the step clicks this button.
	 */
	protected void setEnterButton(final JButton btnEnter) {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Enter work from any field in the step; a
		// focused component that binds Enter itself keeps it.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		getActionMap().put("enter", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// doClick goes through the button's model, so a disabled button does nothing.
				btnEnter.doClick();
			}
		});
	}

	/**
	 * Loads the step's data; runs off the event thread.
	 */
	public void loadData() {
	}

	/**
	 * Shows the data loadData loaded.
	 */
	public void reload() {
	}

	/**
	 * @return the step's title
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * @return what the status bar says while the step loads
	 */
	protected String getStatusMessage() {
		// null leaves the status bar blank while the step loads.
		return null;
	}

	/**
	 * @return what the header tells the user to do in the step
	 */
	public String getInvitationMessage() {
		return null;
	}
}
