/*
 * Shows the outcome of a user station action: a header with an optional close button that clears
 * the main pane, above two wrapped labels inside a scroll pane. setStatus sets the main text and
 * either shows the details label with its text or hides it.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.BaseHeaderPane;
import com.cydavik.cc.ui.utils.GUIUtils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Pane for displaying messages on success/failures in actions performed for
 * dominion user stations
 */
@SuppressWarnings("serial")
public class USTStatusPane extends JPanel {
	
	/**
	 * Line length passed, together with ",", to the GUIUtils string-to-HTML helpers.
	 */
	public static final int LINE_SIZE = 80;

	protected BaseHeaderPane header;

	protected JPanel pnlContent;
	private JScrollPane jspContent;

	
	private JLabel lblMain;
	private JLabel lblSecond;
	
	
	public USTStatusPane(CCContext ctx, ConfigureDominionUSTContext usContext, String titleCode, boolean closeButton) {
		
		header = new BaseHeaderPane(ctx, ctx.getResourceBundle().getString(titleCode), null, closeButton);
		header.setCloseButtonAction(new ConfigureDominionUSTMenu.ClosePaneAction(usContext));
		
		pnlContent = new JPanel(new GridBagLayout());

		// The wrapper grows and pushes so the content fills the scroll viewport, with a 4-pixel
		// gap above it.
		JPanel pnlContentWrapper = new JPanel(new MigLayout("fill, gap 0, insets 0"));
		pnlContentWrapper.add(pnlContent, "gap 0 0 4 0, grow, push");
		jspContent = new JScrollPane(pnlContentWrapper);
		
		setLayout(new MigLayout("fill, gap 0, insets 0", "[fill]", "[fill]"));
		add(header, "gapbottom 1, grow, span, flowy");
		add(jspContent, "grow, pushy");

		lblMain = new JLabel();
		// Deriving with size +0 keeps the default size but forces a plain style.
		lblMain.setFont(lblMain.getFont().deriveFont(Font.PLAIN, lblMain.getFont().getSize() + 0));
		pnlContent.add(lblMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 2, 8, 2), 0, 0));
		
		lblSecond = new JLabel();
		lblSecond.setFont(lblSecond.getFont().deriveFont(Font.PLAIN, lblSecond.getFont().getSize() + 0));
		pnlContent.add(lblSecond, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 2, 8, 2), 0, 0));
		
	}
	
	public void setStatus(String message) {
		setStatus(null, message);
	}
	
	/**
	 * When messageDetails is null, the second label is hidden and keeps its previous text;
	 * setStatus(String) always takes this path.
	 */
	public void setStatus(String messageDetails, String generalStatusMessage) {
		lblMain.setText(GUIUtils.transformStringInHtmlForm(generalStatusMessage, LINE_SIZE, ","));
		lblSecond.setVisible(null != messageDetails);
		if (null != messageDetails) {
		    lblSecond.setText(GUIUtils.transformStringToRichHtml(messageDetails, LINE_SIZE, ","));
		}
	}

}
