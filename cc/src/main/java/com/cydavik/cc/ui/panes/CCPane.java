package com.cydavik.cc.ui.panes;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.Access;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.ValidatorController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;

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
public abstract class CCPane extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	protected Access access;
	protected StateController stateController;
	protected ValidatorController validatorController;

	/** The title and message shown above the pane. */
	protected final Header header = new Header();
	/** The panel the pane's components are in: the pane itself. */
	protected final JPanel pnlContent = this;

	/**
	 * initComponents and getTitle run inside this constructor, before any subclass field is set.
	 * Overrides must not depend on subclass fields, which are still null or zero here.
	 */
	public CCPane(CCContext ctx) {
		super(new GridBagLayout());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		this.access = ctx.getAccess();
		// The controllers are made before initComponents, so components built there can already
		// use them.
		this.stateController = new StateController(this, ctx);
		this.validatorController = new ValidatorController(this);
		initComponents();
		// The title is taken once. A later change to what getTitle returns shows only after
		// header.setTitle is called again.
		header.setTitle(getTitle());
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
	 * Shows the pane in the main window's content area, on the event thread.
	 *
	 * @return false when the pane is not shown
	 */
	public boolean showPane() {
		return onEventThread(this::showInContentArea);
	}

	/**
	 * Runs on the event thread. The pane is put in the content area first, so the message and
	 * validation land in a header that is shown.
	 */
	private boolean showInContentArea() {
		ctx.getMainPane().showPane(this);
		setInvitationMessageToContainer();
		stateController.saveState();
		validatorController.performValidation();
		return true;
	}

	/**
	 * Runs the task on the event thread: at once when called there, else handed to it and waited for
	 * (a heavy action's work, which runs off the event thread, may show a pane).
	 */
	static boolean onEventThread(BooleanSupplier task) {
		// The lambda cannot assign a local, so the result comes back through this array. It stays
		// false if the task has not run when onEventThread returns.
		boolean[] result = new boolean[1];
		GUIUtils.onEventThread(() -> result[0] = task.getAsBoolean());
		return result[0];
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
	 * Puts the invitation message in the header, under the title getTitle gave when the pane was
	 * made, or the one set since.
	 */
	public void setInvitationMessageToContainer() {
		String invitation = getInvitationMessage();
		// A null or empty invitation shows a blank line; see Header.setMessage.
		header.setMessage(invitation, false);
	}

	/**
	 * Shows a validation message in the header, or the invitation message again when it is null.
	 */
	public void setValidationMessage(String message, boolean error) {
		// Only null falls back to the invitation. An empty message blanks the message line
		// instead.
		if (message == null) {
			setInvitationMessageToContainer();
			return;
		}
		header.setMessage(message, error);
	}

	/**
	 * @return the message the header shows
	 */
	public String getMessage() {
		// Reads " ", not an empty string, when no message is shown.
		return header.lblMessage.getText();
	}

	/**
	 * Handles the action commands of the pane's own components; the pane has none.
	 */
	public void actionPerformed(ActionEvent e) {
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
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while the focus is on any
		// component inside the pane. Binding again under the same name replaces the button.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key, 0), name);
		getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// A disabled or hidden button is not clicked by the key.
				if (button.isEnabled() && button.isShowing()) {
					button.doClick();
				}
			}
		});
	}

	/**
	 * The title of a pane and, under it, its message.
	 */
	public static class Header extends JPanel {

		private static final long serialVersionUID = 1L;

		protected final JLabel lblTitle = new JLabel();
		/**
		 * A single space keeps the label one line high while it holds no message, so the header
		 * does not change height.
		 */
		private final JLabel lblMessage = new JLabel(" ");

		public Header() {
			super(new BorderLayout());
			lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
			setBorder(BorderFactory.createEmptyBorder(4, 4, 6, 4));
			add(lblTitle, BorderLayout.NORTH);
			add(lblMessage, BorderLayout.CENTER);
		}

		public void setTitle(String title) {
			lblTitle.setText(title);
		}

		public String getTitle() {
			return lblTitle.getText();
		}

		/**
		 * Shows an error under the title.
		 *
		 * @param details more about it, shown when the pointer rests on it; may be null
		 */
		public void setError(String message, String details) {
			setMessage(message, true);
			// Set after setMessage, because setMessage clears the tooltip.
			lblMessage.setToolTipText(details);
		}

		public void setMessage(String message, boolean error) {
			lblMessage.setForeground(error ? Color.RED : UIManager.getColor("Label.foreground"));
			lblMessage.setText(message == null || message.length() == 0 ? " " : message);
			// Every new message drops the tooltip the previous one had.
			lblMessage.setToolTipText(null);
		}
	}
}
