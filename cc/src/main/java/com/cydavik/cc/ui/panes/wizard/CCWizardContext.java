package com.cydavik.cc.ui.panes.wizard;

import com.cydavik.cc.ui.CCContext;

/**
 * What the steps of a wizard share while it runs; a wizard makes a new one each time it is
 * shown.
 */
public class CCWizardContext {

	protected CCContext ctx;

	/**
	 * Subclasses carry the steps' data; this class keeps only ctx.
	 */
	public CCWizardContext(CCContext ctx) {
		this.ctx = ctx;
	}
}
