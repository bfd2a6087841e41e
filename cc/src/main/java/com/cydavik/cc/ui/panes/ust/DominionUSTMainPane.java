/*
 * Abstract base for the main panes shown for a user station: a header titled by getTitle, content
 * from createComponentsPane, an OK/Close button row, and an optional scroll pane. The constructor
 * registers the pane with usContext, then builds the layout, calling the abstract hooks while the
 * subclass is still being constructed. A subclass field assigned in a hook therefore keeps its
 * value only if it has no initializer. OK starts disabled and runs the subclass's getOKAction.
 * Close goes through the shared menu dispatcher to clear the pane.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.BaseHeaderPane;
import com.cydavik.cc.ui.utils.EnabledFieldsFocusTraversalPolicy;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.printing.PrintUtilities;
import com.cydavik.cc.ui.utils.validation.Validator;
import com.cydavik.cc.ui.utils.validation.ValidatorController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel shown in the main pane by the option
 * component for the configuration of the user stations
 */
@SuppressWarnings("serial")
public abstract class DominionUSTMainPane extends JPanel implements ActionListener {
	
	protected CCContext ctx;
	
	protected ConfigureDominionUSTContext usContext;
	
	protected DominionUST userStation;
	
	protected BaseHeaderPane header;
	
	protected ValidatorController validatorController;
	
	protected ArrayList tabComponents;
	
	protected JButton btnOK;

	
	public DominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		this(ctx, usContext, us, true);
	}
	
	public DominionUSTMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us, boolean scroll) {
		
		this.ctx = ctx;
		this.usContext = usContext;
		this.usContext.setMainPane(this);
		this.userStation = us;
		
		// Must exist before initComponents, because createButtons adds the OK and Close buttons to
		// it.
		this.tabComponents = new ArrayList();
		
		initComponents(scroll);
		
	}
	
	private void initComponents(boolean scroll) {
		
		setLayout(new GridBagLayout());
		
		header = new BaseHeaderPane(ctx, getTitle(), null);
		add(header, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		JPanel pnlComponents = new JPanel(new GridBagLayout());
		pnlComponents.add(createComponentsPane(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// add the pane with buttons
		pnlComponents.add(createButtons(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.5,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		
		// With scroll=false the component panel is added directly, so oversized content is clipped
		// rather than scrolled.
		JComponent container = pnlComponents;
		if (scroll) {
			container = new JScrollPane(pnlComponents);
		}
		add(container, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		validatorController = new ValidatorController(pnlComponents, header);
		
		// Makes the pane its own focus cycle, with traversal driven by the tabComponents list.
		this.setFocusCycleRoot(true);
		this.setFocusTraversalPolicy(new EnabledFieldsFocusTraversalPolicy(tabComponents));
		
	}
	
	protected abstract CCProgressAction getOKAction(String name);
	
	protected JPanel createButtons() {
		// OK starts disabled; subclasses decide when to enable it.
		btnOK = new JButton(getOKAction(ctx.getResourceBundle().getString("btn_ok")));
		btnOK.setEnabled(false);
		tabComponents.add(btnOK);
		JButton btnCancel = new JButton(ctx.getResourceBundle().getString("btn_close"));
		tabComponents.add(btnCancel);
		// Close sends CMD_CLOSE_PANE through actionPerformed to ConfigureDominionUSTMenu, which
		// sets the main pane to null.
		btnCancel.setActionCommand(ConfigureDominionUSTMenu.CMD_CLOSE_PANE);
		btnCancel.addActionListener(this);
		return GUIUtils.constructButtonsPane(new JButton[] { btnOK, btnCancel }, false);
	}
	
	/**
	 * Create the panel that displays the content of this main pane
	 */
	protected abstract JPanel createComponentsPane();
	
	// Title shown in the header of this pane
	protected abstract String getTitle();
	
	public void print() {
		PrintUtilities.printComponent(this);
	}
	
	public void actionPerformed(ActionEvent e) {
		ConfigureDominionUSTMenu.handleActionPerformed(e, ctx, usContext);
	}
	
	/**
	 * Base for OK actions bound to this pane's context. By default it displays no message and
	 * validate returns null, which subclasses use to mean valid.
	 */
	protected abstract class DominionUSTAction extends ConfigureDominionUSTDialog.DominionUSTDialogAction implements Validator {
		
		public DominionUSTAction(String name) {
			super(DominionUSTMainPane.this.ctx, DominionUSTMainPane.this.usContext, name);
		}

		public boolean shouldDisplayMessage() { return false; }
		
		public String validate() { return null; }
		
		public String getValidateMessage() { return null; }
		
	}

}
