package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.ui.CCContext;

/**
 * A guided setup heavy action run from a window the guided setup opened; the guided setup window
 * takes no input while it runs.
 */
public abstract class GuidedSetupGlassHeavyAction extends GuidedHeavyAction {

	private static final long serialVersionUID = 1L;

	private final CCContext context;

	public GuidedSetupGlassHeavyAction(CCContext ctx, String name) {
		super(ctx, name);
		this.context = ctx;
	}

	@Override
	protected void preExecute() {
		// Glass first, so the window is blocked before the progress text shows.
		context.getGuidedSetup().setGlassPaneVisible(true);
		super.preExecute();
	}

	@Override
	protected void postExecute(Object obj) {
		// Every end, success or error, takes the glass down; left up, it would keep the window
		// from taking input.
		context.getGuidedSetup().setGlassPaneVisible(false);
		super.postExecute(obj);
	}

	@Override
	protected void onError(Object obj) {
		context.getGuidedSetup().setGlassPaneVisible(false);
		super.onError(obj);
	}
}
