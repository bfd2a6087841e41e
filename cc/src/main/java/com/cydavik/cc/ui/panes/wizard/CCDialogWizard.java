package com.cydavik.cc.ui.panes.wizard;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.foxtrot.Task;
import com.cydavik.cc.ui.utils.foxtrot.Worker;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dialog that leads the user through its steps (CCWizardPane each, in the order of panels)
 * with Previous and Next, and ends with OK or Cancel. Its header shows its title and its
 * invitation, or why the step's input cannot be taken.
 */
public abstract class CCDialogWizard extends JDialog {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	/** What the steps share while the wizard runs; collectData makes it. */
	protected CCWizardContext wizardCtx;
	/** The steps, in order. */
	protected List panels = new ArrayList();
	protected JButton btnOk;
	protected JButton btnCancel;

	private final CardLayout cardLayout = new CardLayout();
	private final JPanel pnlSteps = new JPanel(cardLayout);
	private final JLabel lblTitle = new JLabel();
	private final JLabel lblMessage = new JLabel(" ");
	private JButton btnPrevious;
	private JButton btnNext;
	private int current;
	private boolean finished;

	/**
	 * initComponents calls initWizardPanes and getTitle from here, before a subclass's own fields
	 * are set, so those methods must not rely on them.
	 */
	public CCDialogWizard(CCContext ctx) throws HeadlessException {
		super(ctx.getOptionComponent());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		initComponents();
	}

	public CCDialogWizard(CCContext ctx, String title) throws HeadlessException {
		super(ctx.getOptionComponent(), title);
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		initComponents();
	}

	/**
	 * Gets what the wizard starts from, from the server; runs off the event thread.
	 *
	 * @return the wizard's context, also kept in wizardCtx
	 */
	public abstract Object collectData();

	/**
	 * Adds the steps to panels.
	 */
	public abstract void initWizardPanes();

	public abstract String getTitle();

	/**
	 * @return what the header tells the user to do
	 */
	public abstract String getInvitationMessage();

	protected void initComponents() {
		// The steps must be in panels before the cards are added below; a step added to panels
		// later has no card.
		initWizardPanes();
		for (int i = 0; i < panels.size(); i++) {
			// Each card is named by its index; enterStep shows a step by String.valueOf of the
			// same index.
			pnlSteps.add((CCWizardPane) panels.get(i), String.valueOf(i));
		}
		super.setTitle(getTitle());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		JPanel pnlHeader = new JPanel(new BorderLayout());
		pnlHeader.setBorder(BorderFactory.createEmptyBorder(4, 4, 6, 4));
		pnlHeader.add(lblTitle, BorderLayout.NORTH);
		pnlHeader.add(lblMessage, BorderLayout.CENTER);

		btnPrevious = new JButton(resource.getString("btn_previous"));
		btnNext = new JButton(resource.getString("btn_next"));
		btnOk = new JButton(resource.getString("btn_ok"));
		btnCancel = new JButton(resource.getString("btn_cancel"));
		// Going back does not validate the step, but hidePanel still stores its input.
		btnPrevious.addActionListener(e -> leaveStep(current - 1, false));
		btnNext.addActionListener(e -> leaveStep(current + 1, true));
		btnOk.addActionListener(e -> finish());
		btnCancel.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnPrevious);
		pnlButtons.add(btnNext);
		pnlButtons.add(btnOk);
		pnlButtons.add(btnCancel);

		JPanel pnlContent = new JPanel(new BorderLayout());
		pnlContent.add(pnlHeader, BorderLayout.NORTH);
		pnlContent.add(pnlSteps, BorderLayout.CENTER);
		pnlContent.add(pnlButtons, BorderLayout.SOUTH);
		setContentPane(pnlContent);
	}

	/**
	 * Gives the dialog this size, centred on the main window.
	 */
	protected void centerDialog(int width, int height) {
		setSize(width, height);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Gets the wizard's data, shows its first step and waits until the user ends the wizard.
	 *
	 * @return true when the user ended it with OK
	 */
	public boolean showWizard() {
		// Reset so that a wizard shown again returns true only when OK ends this run.
		finished = false;
		try {
			// collectData must return a CCWizardContext. When it throws, the server's last error
			// is shown and no step is entered.
			wizardCtx = (CCWizardContext) Worker.post(new Task() {
				public Object run() {
					return collectData();
				}
			});
		} catch (Exception e) {
			GUIUtils.showServerErrorMessage(ctx);
			return false;
		}
		// Every step is emptied, not only the first, so nothing from an earlier run is left in
		// later steps. panels must hold at least one step.
		for (Object pane : panels) {
			((CCWizardPane) pane).resetPanel();
		}
		enterStep(0);
		setVisible(true);
		return finished;
	}

	/**
	 * Shows the title and the invitation in the header.
	 */
	public void updateInvitationMessage() {
		lblTitle.setText(getTitle());
		// Undoes the red that validateStep gives an error.
		lblMessage.setForeground(UIManager.getColor("Label.foreground"));
		String invitation = getInvitationMessage();
		// An empty text would give the label no height; a blank keeps the header from changing
		// size.
		lblMessage.setText(invitation == null || invitation.length() == 0 ? " " : invitation);
	}

	/**
	 * @return the message the header shows
	 */
	public String getMessage() {
		return lblMessage.getText();
	}

	private CCWizardPane step() {
		return (CCWizardPane) panels.get(current);
	}

	/**
	 * @return whether the step's input can be taken; if not, the header says why
	 */
	private boolean validateStep() {
		String error = step().validateInputs();
		if (error == null || error.length() == 0) {
			return true;
		}
		lblMessage.setForeground(Color.RED);
		lblMessage.setText(error);
		return false;
	}

	private void leaveStep(int next, boolean validate) {
		if (validate && !validateStep()) {
			return;
		}
		// hidePanel stores this step's input before the next step's showPanel reads wizardCtx.
		step().hidePanel();
		enterStep(next);
	}

	private void enterStep(int step) {
		current = step;
		step().showPanel(wizardCtx);
		cardLayout.show(pnlSteps, String.valueOf(step));
		step().revalidate();
		step().repaint();
		// With one step, Previous and Next are disabled and only OK is enabled.
		btnPrevious.setEnabled(step > 0);
		btnNext.setEnabled(step < panels.size() - 1);
		btnOk.setEnabled(step == panels.size() - 1);
		updateInvitationMessage();
	}

	private void finish() {
		// Only OK sets finished. Cancel and closing the window dispose without it, and without
		// calling hidePanel.
		if (!validateStep()) {
			return;
		}
		step().hidePanel();
		finished = true;
		dispose();
	}
}
