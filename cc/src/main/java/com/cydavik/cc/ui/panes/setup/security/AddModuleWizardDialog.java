/*
 * Modal dialog that walks the user through adding a security module on two pages, a main page
 * followed by the options page. collectData runs first and builds an AddModuleWizardContext
 * holding the module types to offer and the server's default module configuration. The pages then
 * fill in the module and its configuration, which getModule and getModuleConfiguration read back
 * from that context. The options page is kept in a field so that the header message and
 * unsetDefaultDns can inspect its current panel.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.wizard.CCDialogWizard;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;

public class AddModuleWizardDialog extends CCDialogWizard {

	private AddModuleOptionsInWizardPane optionsWizardPane;
	
	public AddModuleWizardDialog(CCContext ctx)	throws HeadlessException {
		
		super(ctx);
		
		((JComponent)this.getContentPane()).putClientProperty("help_page", "addModule.html");
		this.btnOk.putClientProperty("help_page", "addModule.html#okButton");
		this.btnCancel.putClientProperty("help_page", "addModule.html#cancelButton");
		
		this.setModal(true);
	}

	@Override
	protected void initComponents() {
        super.initComponents();
        
        this.centerDialog(580, 700);
    }
	
	public AddModuleWizardDialog(CCContext ctx, String title) throws HeadlessException {
		super(ctx, title);
	}

	@Override
	public Object collectData() {
		wizardCtx = new AddModuleWizardContext(ctx);
		// collects the available security modules on the CommandCenter
		Collection moduleTypes = ctx.getAccess().getSecurityConfigurationAccess().getModuleTypes();
		
		// collects the new module configuration defaults for the CommandCenter
		JaasModuleConfigurationData configurationData = ctx.getAccess().getSecurityConfigurationAccess().getModuleConfigurationData(null,new Boolean(true));
		
		// Types are removed from a copy while the original is iterated, so the loop never changes
		// the collection it walks.
		Collection displayedTypes = new ArrayList();
		
		displayedTypes.addAll(moduleTypes); // database module and kerberos module are handled separately, not like other modules
		
		Iterator ite = moduleTypes.iterator();
		while(ite.hasNext()) {
			JaasPolicyModuleTypePK moduleTypePK = (JaasPolicyModuleTypePK)ite.next();
			// Names are compared ignoring case, so values such as "db" or "Krb" are hidden as
			// well.
			if ("DB".equalsIgnoreCase(moduleTypePK.getModuleTypeName()) || 
				"KRB".equalsIgnoreCase(moduleTypePK.getModuleTypeName()) ||
				"SSO".equalsIgnoreCase(moduleTypePK.getModuleTypeName()) ||
				"Key".equalsIgnoreCase(moduleTypePK.getModuleTypeName()) ||
				"Certificate".equalsIgnoreCase(moduleTypePK.getModuleTypeName())) {
				displayedTypes.remove(moduleTypePK);
			}

			// SAML is offered only while AuthenticationSecurityPane.hasSamlModule is false.
			if ("SAML".equalsIgnoreCase(moduleTypePK.getModuleTypeName())  && AuthenticationSecurityPane.hasSamlModule) {
			    displayedTypes.remove(moduleTypePK);
			}
		}
		
		((AddModuleWizardContext)wizardCtx).setModuleTypes(displayedTypes);
		((AddModuleWizardContext)wizardCtx).setConfigurationData(configurationData);
		return wizardCtx;
	}

	@Override
	public void initWizardPanes() {
		optionsWizardPane = new AddModuleOptionsInWizardPane(ctx);
		// The order of the adds is the page order: the main page comes before the options page.
		panels.add(new AddModuleMainInWizardPane(ctx));
		panels.add(optionsWizardPane);
	}

	@Override
	public String getTitle() {
		return resource.getString("dlg_add_module");
	}

	@Override
	public String getInvitationMessage() {
		// AD with SASL checked and its advanced options panel showing yields a message naming the
		// domain from the general options. LDAP with SSL checked and its general panel showing
		// yields the LDAP secure-connection message. Anything else, including the time before the
		// options page exists, yields the default invitation.
		if(this.optionsWizardPane != null && this.optionsWizardPane.getMainPanel() != null && 
				this.optionsWizardPane.getMainPanel() instanceof ADModuleOptionsPanel){
			if(((ADModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getAdvancedOptionsPanel() != null &&
					((ADModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getAdvancedOptionsPanel().getIsSASLChecked() &&
					((ADModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getAdvancedOptionsPanel().isShowing()){
				String domain =((ADModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getGeneralOptionsPanel().getDomainName();     
				return resource.getMessage("msg_secure_connection_for_ad", new String[] {domain});
			}
			
			
		}else if(this.optionsWizardPane != null && this.optionsWizardPane.getMainPanel() != null && 
				this.optionsWizardPane.getMainPanel() instanceof LdapModuleOptionsPanel &&
				((LdapModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getGeneralOptionsPanel() != null && 
				((LdapModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getGeneralOptionsPanel().getIsSSLChecked() &&
				((LdapModuleOptionsPanel)this.optionsWizardPane.getMainPanel()).getGeneralOptionsPanel().isShowing()){
		    
		    return resource.getString("msg_secure_connection_for_ldap");
		}
		return resource.getString("hdr_add_module_invitation");
	}
	
	public JaasPolicyModule getModule()
	{
		// Valid only after collectData has created the context; the cast requires it to be an
		// AddModuleWizardContext.
		return ((AddModuleWizardContext)wizardCtx).getModule();
	}
	
	public JaasModuleConfigurationData getModuleConfiguration() {
	    return ((AddModuleWizardContext)wizardCtx).getConfigurationData();
	}
	
	public void unsetDefaultDns()
	{
		// Guards against a call made before initWizardPanes has created the options page.
		if(this.optionsWizardPane != null)
		{
			this.optionsWizardPane.unsetDefaultDns();
		}
	}
}
