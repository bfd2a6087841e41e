package com.cydavik.cc.ui.utils.component;

import com.cydavik.cc.ui.CCContext;

import javax.swing.JLabel;

/**
 * A label whose text keeps its line breaks; as a hyperlink its text is underlined.
 */
public class BianorMultilineLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	protected boolean isHyperlink;

	public BianorMultilineLabel(CCContext ctx) {
		this(ctx, "");
	}

	public BianorMultilineLabel(CCContext ctx, String text) {
		setText(text);
	}

	@Override
	public void setText(String text) {
		// A null text gives the label no text at all, not an empty HTML body.
		if (text == null) {
			super.setText(null);
			return;
		}
		// The ampersand is escaped first so the entities added after it are not escaped again. For
		// example, "a<b\nc" shows as "<html>a&lt;b<br>c</html>".
		String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		// isHyperlink is read only here, so a change to it shows at the next setText.
		super.setText("<html>" + (isHyperlink ? "<u>" + escaped + "</u>" : escaped) + "</html>");
	}
}
