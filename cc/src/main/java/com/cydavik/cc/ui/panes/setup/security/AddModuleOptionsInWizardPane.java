/*
 * Second wizard page for adding a security module: it shows the options panel that matches the
 * chosen module type and writes the edited configuration back into the wizard context. showPanel
 * runs on entry. It picks the panel by comparing the module's type class name with the AD, LDAP,
 * RADIUS, TACACS and SAML module classes, and replaces the context's security options when their
 * type does not fit. hidePanel runs on leaving and copies the panel's data into the context.
 * validateInputs and unsetDefaultDns forward to whichever panel is current.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.ActiveDirectoryOptions;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.dto.security.RadiusOptions;
import com.cydavik.cc.bl.objects.dto.security.SamlOptions;
import com.cydavik.cc.bl.objects.dto.security.TacacsOptions;
import com.cydavik.cc.bl.objects.persistable.security.ADModule;
import com.cydavik.cc.bl.objects.persistable.security.LdapModule;
import com.cydavik.cc.bl.objects.persistable.security.RadiusModule;
import com.cydavik.cc.bl.objects.persistable.security.SamlModule;
import com.cydavik.cc.bl.objects.persistable.security.TacacsModule;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.wizard.CCWizardContext;
import com.cydavik.cc.ui.panes.wizard.CCWizardPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AddModuleOptionsInWizardPane extends CCWizardPane {

    /**
     * Starts as a blank JPanel and is replaced by a module-specific options panel on each matching
     * showPanel call.
     */
    private JPanel mainPanel;
	private JPanel scrollablePanel;
	private JScrollPane jspModuleOption;
	/**
	 * Set in showPanel; hidePanel depends on it having been set.
	 */
	private AddModuleWizardContext wizardContext;	

	public AddModuleOptionsInWizardPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	protected void resetPanel() {
	}

	@Override
	protected void hidePanel() {
	    ((ModuleOptionsPanel)mainPanel).updateData(); // call updateData when hidePanel
	    wizardContext.setConfigurationData(((ModuleOptionsPanel)mainPanel).getData());
	}	

	@Override
	protected void initComponents() {
		mainPanel = new JPanel();
		jspModuleOption = new JScrollPane(mainPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// The initial scroll pane is fixed at 540 by 500 pixels; the one built in showPanel gets
		// no explicit size.
		jspModuleOption.setMinimumSize(new Dimension(540,500));
		jspModuleOption.setPreferredSize(new Dimension(540,500));
		jspModuleOption.setMaximumSize(new Dimension(540,500));
		
		this.add(jspModuleOption, 
			    new GridBagConstraints(0, 0, 1, 1, 1, 1,
	                   GridBagConstraints.FIRST_LINE_START,
	                   GridBagConstraints.BOTH,
	                   new Insets(2,2,2,2),
	                   0,0));
	}

	@Override
	protected void showPanel(CCWizardContext wizardCtx) {
		// The previous scroll pane is removed first; without this, each visit would add another
		// scroll pane into the same grid cell.
		this.remove(jspModuleOption);
		wizardContext = (AddModuleWizardContext)wizardCtx;
		if(ADModule.class.getName().equals(wizardContext.getModule().getModuleTypeId().getModuleTypeClassName())) {
			
			// Options that already have the right type are kept, so coming back to this page
			// preserves earlier entries; otherwise fresh options replace them.
			if(wizardContext.getConfigurationData().getSecurityOptions() == null || !
					(wizardContext.getConfigurationData().getSecurityOptions() instanceof ActiveDirectoryOptions)) {
				wizardContext.getConfigurationData().setSecurityOptions(new ActiveDirectoryOptions());
			}
			
			mainPanel = new ADModuleOptionsPanel(ctx, wizardContext.getModule(),wizardContext.getConfigurationData());
		} else if(LdapModule.class.getName().equals(wizardContext.getModule().getModuleTypeId().getModuleTypeClassName())) {
			
			// ActiveDirectoryOptions are replaced here too, so options left over from an AD choice
			// are never reused for an LDAP module, even if they pass the LdapOptions test.
			if(wizardContext.getConfigurationData().getSecurityOptions() == null || 
					!(wizardContext.getConfigurationData().getSecurityOptions() instanceof LdapOptions)
					|| wizardContext.getConfigurationData().getSecurityOptions() instanceof ActiveDirectoryOptions){
				wizardContext.getConfigurationData().setSecurityOptions(new LdapOptions());
			}
			
			mainPanel = new LdapModuleOptionsPanel(ctx, wizardContext.getModule(),wizardContext.getConfigurationData());
		} else if(RadiusModule.class.getName().equals(wizardContext.getModule().getModuleTypeId().getModuleTypeClassName())) {
			
            if(wizardContext.getConfigurationData().getSecurityOptions() == null || 
                    !(wizardContext.getConfigurationData().getSecurityOptions() instanceof RadiusOptions)){
                // The default port is set only when options are created here; existing
                // RadiusOptions keep their own port, and the same holds for TACACS below.
                RadiusOptions defaultRadiusOptions = new RadiusOptions();
                defaultRadiusOptions.setRadiusPortNumber("1812");
                wizardContext.getConfigurationData().setSecurityOptions(defaultRadiusOptions);
            }

            mainPanel = new RadiusModuleOptionsPanel(ctx, wizardContext.getModule(),wizardContext.getConfigurationData());
        } else if(TacacsModule.class.getName().equals(wizardContext.getModule().getModuleTypeId().getModuleTypeClassName())) {
			
            if(wizardContext.getConfigurationData().getSecurityOptions() == null || 
                    !(wizardContext.getConfigurationData().getSecurityOptions() instanceof TacacsOptions)){
                TacacsOptions defaultTacacsOptions = new TacacsOptions();
                defaultTacacsOptions.setTacacsPortNumber("49");
                wizardContext.getConfigurationData().setSecurityOptions(defaultTacacsOptions);
            }

            mainPanel = new TacacsModuleOptionsPanel(ctx, wizardContext.getModule(),wizardContext.getConfigurationData());
        }   else if(SamlModule.class.getName().equals(wizardContext.getModule().getModuleTypeId().getModuleTypeClassName())) {
            
            if(wizardContext.getConfigurationData().getSecurityOptions() == null || 
                    !(wizardContext.getConfigurationData().getSecurityOptions() instanceof SamlOptions)){
                wizardContext.getConfigurationData().setSecurityOptions(new SamlOptions());
            }

            mainPanel = new SamlModuleOptionsPanel(ctx, wizardContext.getModule(),wizardContext.getConfigurationData());
        }	
		
		
		// If the type class name matches none of the five classes, mainPanel keeps its previous
		// panel and is wrapped in a new scroll pane again.
		jspModuleOption = new JScrollPane(mainPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.add(jspModuleOption, 
			    new GridBagConstraints(0, 0, 1, 1, 1, 1,
	                   GridBagConstraints.FIRST_LINE_START,
	                   GridBagConstraints.BOTH,
	                   new Insets(2,2,2,2),
	                   0,0));
	}

	@Override
	protected String validateInputs() {
		// Before the first showPanel, mainPanel is the plain JPanel and an empty string is
		// returned.
		if (mainPanel instanceof ModuleOptionsPanel)
		{
			return ((ModuleOptionsPanel)mainPanel).validateInputs();		
		}
		return "";
	}
	
	public void unsetDefaultDns()
	{
		// Acts only on an AD options panel; for any other panel it does nothing.
		if (mainPanel instanceof ADModuleOptionsPanel)
		{
			((ADModuleOptionsPanel)mainPanel).unsetDefaultDns();
		}
	}
	
	public JPanel getMainPanel() {
	    return mainPanel;
	}
}
