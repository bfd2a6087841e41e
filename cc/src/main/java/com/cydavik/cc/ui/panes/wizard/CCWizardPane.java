package com.cydavik.cc.ui.panes.wizard;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * One step of a wizard. Its components are built when it is made.
 */
public abstract class CCWizardPane extends JPanel {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;

	public CCWizardPane(CCContext ctx) {
		super(new GridBagLayout());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		// This runs before a subclass's field initialisers, so initComponents must not use the
		// subclass's own fields. ctx and resource are set first so that it can use them.
		initComponents();
	}

	protected abstract void initComponents();

	/**
	 * Empties the step before the wizard runs.
	 */
	protected abstract void resetPanel();

	/**
	 * Fills the step from what the wizard holds, when the step is entered.
	 */
	protected abstract void showPanel(CCWizardContext wizardCtx);

	/**
	 * Puts what was entered in the step into what the wizard holds, when the step is left.
	 */
	protected abstract void hidePanel();

	/**
	 * @return why the step's input cannot be taken, or null or "" when it can
	 */
	protected abstract String validateInputs();
}
