package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.BaseInTabbedPane;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.utils.GUIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JTabbedPane;

/**
 * The security settings: authentication modules, client-certificate authentication and
 * encryption, each a tab, shown when the user may see it.
 */
public class SecuritySettingsPane extends CCPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Index i names the tab of panes[i], so the two arrays must stay in the same order.
	 */
	private static final String[] TAB_KEYS = { "tab_authentication", "tab_client_certificate", "tab_encryption" };

	private JTabbedPane tabs;
	private BaseInTabbedPane[] panes;

	public SecuritySettingsPane(CCContext ctx) {
		super(ctx);
	}

	public void initComponents() {
		tabs = new JTabbedPane();
		tabs.setPreferredSize(new Dimension(640, 480));
		panes = new BaseInTabbedPane[] { new AuthenticationSecurityPane(ctx, this), new ClientCertAuthPane(ctx, this),
				new EncryptionSecurityPane(ctx, this) };
		// The tab shown puts its invitation or message in the header.
		tabs.addChangeListener(e -> {
			// With no tabs the selected component is null, and removeAll also fires this listener.
			if (tabs.getSelectedComponent() instanceof CCPane) {
				((CCPane) tabs.getSelectedComponent()).getValidatorController().performValidation();
			}
		});
		add(tabs, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
	}

	public String getTitle() {
		return resource.getString("title_security_settings");
	}

	/**
	 * @return the invitation of the tab shown
	 */
	public String getInvitationMessage() {
		// Null when no tab is shown.
		return tabs.getSelectedComponent() instanceof CCPane
				? ((CCPane) tabs.getSelectedComponent()).getInvitationMessage() : null;
	}

	/**
	 * Loads every tab and shows those the user may see.
	 */
	public boolean showPane() {
		// Every pane's showPane runs on each call, and only those returning true get a tab, in
		// TAB_KEYS order.
		tabs.removeAll();
		for (int i = 0; i < panes.length; i++) {
			if (panes[i].showPane()) {
				tabs.addTab(resource.getString(TAB_KEYS[i]), panes[i]);
			}
		}
		// When no tab is permitted the user is told, and super.showPane is skipped.
		if (tabs.getTabCount() == 0) {
			GUIUtils.showMessage(ctx, resource.getString("msg_security_settings_denied"));
			return false;
		}
		return super.showPane();
	}
}
