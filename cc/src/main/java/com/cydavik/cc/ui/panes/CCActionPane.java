package com.cydavik.cc.ui.panes;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.foxtrot.Task;
import com.cydavik.cc.ui.utils.foxtrot.Worker;

import javax.swing.SwingUtilities;

/**
 * A pane that loads its data each time it is opened: preExecute on the event thread, execute off
 * it, then postExecute, which shows the pane when shouldShowPanel is set.
 */
public abstract class CCActionPane extends CCPane {

	private static final long serialVersionUID = 1L;

	/** Whether postExecute shows the pane. */
	protected boolean shouldShowPanel;

	public CCActionPane(CCContext ctx) {
		super(ctx);
	}

	/**
	 * @return what the status line says while the pane loads
	 */
	protected abstract String getStatusMessage();

	protected void preExecute() {
		ctx.getMainPane().startProgressing(getStatusMessage());
	}

	/**
	 * Loads the pane's data; runs off the event thread.
	 *
	 * @return what postExecute is handed; a String is a message to show
	 */
	protected abstract Object execute();

	protected void postExecute(Object obj) {
		ctx.getMainPane().stopProgressing();
		// An empty String shows nothing. Any other kind of result shows no message.
		if (obj instanceof String && ((String) obj).length() > 0) {
			GUIUtils.showMessage(ctx, (String) obj);
		}
		if (shouldShowPanel) {
			// Calls CCPane's showPane, not this override, so the pane is shown without loading its
			// data again.
			super.showPane();
			grabFocusDelegated();
		}
	}

	/**
	 * Loads the pane and, when postExecute decides so, shows it; on the event thread.
	 */
	@Override
	public boolean showPane() {
		if (!SwingUtilities.isEventDispatchThread()) {
			// Runs this whole method again on the event thread, so that preExecute and postExecute
			// touch components only there.
			return onEventThread(this::showPane);
		}
		preExecute();
		Object result;
		try {
			// Returns once execute has finished. postExecute then gets its result on the event
			// thread.
			result = Worker.post(new Task() {
				public Object run() {
					return execute();
				}
			});
		} catch (Exception e) {
			// On failure postExecute is skipped, so progress is stopped here. A missing message
			// reads as "null".
			ctx.getMainPane().stopProgressing();
			GUIUtils.showMessage(ctx, String.valueOf(e.getLocalizedMessage()));
			return false;
		}
		postExecute(result);
		// Reports shouldShowPanel as it stands after postExecute, which may have changed it.
		return shouldShowPanel;
	}

	@Override
	public void hidePane() {
		// The hook runs while the pane is still in the content area.
		hidePaneDelegated();
		super.hidePane();
	}

	/**
	 * Called when the pane is hidden.
	 */
	public void hidePaneDelegated() {
	}

	/**
	 * Puts the focus on the pane's first field once it is shown.
	 */
	public void grabFocusDelegated() {
	}

}
