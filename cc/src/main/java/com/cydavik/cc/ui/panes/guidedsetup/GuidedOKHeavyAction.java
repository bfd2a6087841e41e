package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.ui.CCContext;

/**
 * The OK of a guided setup step: it validates and reports as the step's apply action does; its
 * execute runs that action and then moves to another step.
 */
public abstract class GuidedOKHeavyAction extends GuidedHeavyAction {

	private static final long serialVersionUID = 1L;

	private final CCContext context;
	private final GuidedHeavyAction apply;

	public GuidedOKHeavyAction(CCContext ctx, GuidedHeavyAction applyAction) {
		super(ctx, ctx.getResourceBundle().getString("btn_ok"));
		this.context = ctx;
		this.apply = applyAction;
	}

	@Override
	protected String getStatusMessage() {
		// Delegating keeps OK and apply alike: the same progress text, the same validation and
		// message display.
		return apply.getStatusMessage();
	}

	public String validate() {
		return apply.validate();
	}

	@Override
	public boolean shouldDisplayMessage() {
		return apply.shouldDisplayMessage();
	}

	/**
	 * @return true when the guided setup was closed while the action ran, so that it moves to no
	 *         other step
	 */
	public boolean isIgnoreNextShowPane() {
		// Read after the action ran; a closed guided setup is not showing, so the step change is
		// skipped.
		return !context.getGuidedSetup().isShowing();
	}
}
