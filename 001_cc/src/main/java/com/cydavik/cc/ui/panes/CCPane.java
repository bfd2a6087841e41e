package com.cydavik.cc.ui.panes;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.Access;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.ValidatorController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * A screen of the client, shown in the main window's content area under a header with its title
 * and its invitation or validation message. Its components are built when it is made.
 */
public abstract class CCPane extends JPanel {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	protected Access access;
	protected StateController stateController;
	protected ValidatorController validatorController;

	private final JPanel header = new JPanel(new BorderLayout());
	private final JLabel lblTitle = new JLabel();
	private final JLabel lblMessage = new JLabel(" ");

	public CCPane(CCContext ctx) {
		super(new GridBagLayout());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		this.access = ctx.getAccess();
		this.stateController = new StateController(this, ctx);
		this.validatorController = new ValidatorController(this);
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		header.setBorder(BorderFactory.createEmptyBorder(4, 4, 6, 4));
		header.add(lblTitle, BorderLayout.NORTH);
		header.add(lblMessage, BorderLayout.CENTER);
		initComponents();
	}

	/**
	 * Builds the pane's components.
	 */
	public abstract void initComponents();

	public abstract String getTitle();

	/**
	 * @return what the header tells the user to do in this pane
	 */
	public String getInvitationMessage() {
		return null;
	}

	/**
	 * Shows the pane in the main window's content area.
	 *
	 * @return false when the pane is not shown
	 */
	public boolean showPane() {
		ctx.getMainPane().showPane(this);
		setInvitationMessageToContainer();
		stateController.saveState();
		validatorController.performValidation();
		return true;
	}

	/**
	 * Takes the pane out of the main window's content area.
	 */
	public void hidePane() {
		ctx.getMainPane().hidePane(this);
	}

	/**
	 * @return the title and message shown above the pane
	 */
	public JComponent getHeader() {
		return header;
	}

	/**
	 * Puts the title and the invitation message in the header.
	 */
	public void setInvitationMessageToContainer() {
		lblTitle.setText(getTitle());
		String invitation = getInvitationMessage();
		lblMessage.setForeground(UIManager.getColor("Label.foreground"));
		lblMessage.setText(invitation == null || invitation.length() == 0 ? " " : invitation);
	}

	/**
	 * Shows a validation message in the header, or the invitation message again when it is null.
	 */
	public void setValidationMessage(String message, boolean error) {
		if (message == null) {
			setInvitationMessageToContainer();
			return;
		}
		lblTitle.setText(getTitle());
		lblMessage.setForeground(error ? Color.RED : UIManager.getColor("Label.foreground"));
		lblMessage.setText(message);
	}

	/**
	 * @return the message the header shows
	 */
	public String getMessage() {
		return lblMessage.getText();
	}

	public StateController getStateControler() {
		return stateController;
	}

	public ValidatorController getValidatorController() {
		return validatorController;
	}

	/**
	 * Enter anywhere in the pane clicks this button.
	 */
	public void setEnterButton(AbstractButton button) {
		bindKey(KeyEvent.VK_ENTER, "enterButton", button);
	}

	/**
	 * Escape anywhere in the pane clicks this button.
	 */
	public void setEscapeButton(AbstractButton button) {
		bindKey(KeyEvent.VK_ESCAPE, "escapeButton", button);
	}

	private void bindKey(int key, String name, final AbstractButton button) {
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key, 0), name);
		getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				if (button.isEnabled() && button.isShowing()) {
					button.doClick();
				}
			}
		});
	}
}
