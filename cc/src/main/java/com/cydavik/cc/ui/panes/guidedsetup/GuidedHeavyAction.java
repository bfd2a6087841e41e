package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * A heavy action of the guided setup. It runs as the client's heavy actions do, but says what it
 * does and what went wrong in the guided setup rather than in the main window: on the guided
 * setup's status bar, and in the header of the pane its button is in.
 */
public abstract class GuidedHeavyAction extends CCProgressAction implements Validator {

	private static final long serialVersionUID = 1L;

	// Private, so that the panes' inner actions see their pane's ctx.
	private final CCContext context;
	private Component source;
	private String progressMessage;

	public GuidedHeavyAction(CCContext ctx, String name) {
		super(ctx, name);
		this.context = ctx;
	}

	@Override
	protected abstract String getStatusMessage();

	@Override
	protected abstract Object execute();

	@Override
	public void actionPerformed(ActionEvent e) {
		// Remembered so showMessage can find the pane of the button clicked; null when there is no
		// event or the source is no component.
		source = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
		String message = validate();
		// null lets the action run; an empty message stops it without showing anything.
		if (message != null) {
			if (shouldDisplayMessage() && message.length() > 0) {
				showMessage(message);
			}
			return;
		}
		super.actionPerformed(e);
	}

	@Override
	protected void preExecute() {
		progressMessage = getStatusMessage();
		context.getGuidedSetup().getContext().getStatusBar().setText(progressMessage);
	}

	/**
	 * Shows the message execute returned, or the server's when it returned FALSE.
	 */
	@Override
	protected void postExecute(Object obj) {
		stopProgressing();
		if (obj instanceof String && ((String) obj).length() > 0) {
			showMessage((String) obj);
		} else if (Boolean.FALSE.equals(obj)) {
			String message = context.getAccess().getLastErrorMessage();
			// Falls back to the generic error when the server left no message.
			showMessage(message == null ? context.getResourceBundle().getString("msg_error") : message);
		}
	}

	@Override
	protected void onError(Object obj) {
		stopProgressing();
		// String.valueOf keeps a null message from failing; it shows as the text null.
		showMessage(obj instanceof Throwable ? String.valueOf(((Throwable) obj).getLocalizedMessage())
				: String.valueOf(obj));
	}

	private void stopProgressing() {
		// Clears the bar only while it still shows this action's progress text, so a message set
		// meanwhile is kept.
		if (progressMessage != null && progressMessage.equals(context.getGuidedSetup().getContext().getStatusBar().getText())) {
			context.getGuidedSetup().getContext().getStatusBar().setText(" ");
		}
		progressMessage = null;
	}

	/**
	 * Shows a message on the guided setup's status bar and, as an error, in the header of the pane
	 * the action's button is in (the guided setup's when there is none).
	 */
	protected void showMessage(String message) {
		context.getGuidedSetup().getContext().getStatusBar().setText(message);
		// The nearest CCPane above the button, so an action in a window the guided setup opened
		// reports in that window's header.
		CCPane pane = source == null ? null : (CCPane) SwingUtilities.getAncestorOfClass(CCPane.class, source);
		(pane != null ? pane : context.getGuidedSetup()).setValidationMessage(message, true);
	}
}
