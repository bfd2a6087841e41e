package com.cydavik.cc.ui.utils.actions;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.foxtrot.Task;
import com.cydavik.cc.ui.utils.foxtrot.Worker;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A heavy action: when it is a Validator it first validates, then preExecute takes the last
 * message away on the event thread, execute runs off it while the status line shows the progress,
 * and postExecute gets what execute returned, or onError what it threw.
 */
public abstract class CCProgressAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	// Private, so that the panes' inner actions see their pane's ctx, resource and access.
	private final CCContext ctx;

	public CCProgressAction(CCContext ctx, String name) {
		super(name);
		this.ctx = ctx;
	}

	public void actionPerformed(ActionEvent e) {
		if (this instanceof Validator) {
			String message = ((Validator) this).validate();
			// null lets the action run. An empty message stops it without showing anything.
			if (message != null) {
				if (shouldDisplayMessage() && message.length() > 0) {
					GUIUtils.showMessage(ctx, message);
				}
				return;
			}
		}
		// preExecute runs only after validation has passed.
		preExecute();
		Object result;
		try {
			result = Worker.post(new Task() {
				public Object run() {
					return execute();
				}
			});
		} catch (Exception ex) {
			// postExecute is skipped on this path, so the progress is stopped here before onError.
			ctx.getMainPane().stopProgressing();
			onError(ex);
			return;
		}
		postExecute(result);
	}

	/**
	 * @return what the status line says while the action runs
	 */
	protected abstract String getStatusMessage();

	protected void preExecute() {
		GUIUtils.clearMessage(ctx);
		ctx.getMainPane().startProgressing(getStatusMessage());
	}

	/**
	 * The action's work; runs off the event thread.
	 *
	 * @return a String is a message to show, Boolean.FALSE a failure the server explains
	 */
	protected abstract Object execute();

	protected void postExecute(Object obj) {
		// An override of postExecute must stop the progress itself or call this one.
		ctx.getMainPane().stopProgressing();
		// An empty String, or any result that is not a String or Boolean.FALSE, shows nothing.
		if (obj instanceof String && ((String) obj).length() > 0) {
			GUIUtils.showMessage(ctx, (String) obj);
		} else if (Boolean.FALSE.equals(obj)) {
			GUIUtils.showServerErrorMessage(ctx);
		}
	}

	/**
	 * @param obj what execute threw
	 */
	protected void onError(Object obj) {
		GUIUtils.showMessage(ctx, obj instanceof Throwable ? String.valueOf(((Throwable) obj).getLocalizedMessage())
				: String.valueOf(obj));
	}

	/**
	 * @return whether a validation message is shown when the action is invoked
	 */
	public boolean shouldDisplayMessage() {
		return true;
	}
}
