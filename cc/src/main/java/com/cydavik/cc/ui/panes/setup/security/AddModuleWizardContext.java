/*
 * Holds state shared across the steps of the add-module wizard: the module types, read by
 * AddModuleMainInWizardPane.showPanel; the module, set by its hidePanel; and the configuration
 * data. The accessors store and return the references without copying them.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.wizard.CCWizardContext;

import java.util.Collection;

/**
 * What the steps of the add-module wizard share: the kinds of module offered, the module named
 * and its configuration.
 */
public class AddModuleWizardContext extends CCWizardContext {

	private Collection moduleTypes; // of JaasPolicyModuleTypePK
	/**
	 * Replaced each time the first step is left, so it reflects the latest name and type.
	 */
	private JaasPolicyModule module;
	private JaasModuleConfigurationData configurationData;

	public AddModuleWizardContext(CCContext ctx) {
		super(ctx);
	}

	public Collection getModuleTypes() {
		return moduleTypes;
	}

	public void setModuleTypes(Collection moduleTypes) {
		this.moduleTypes = moduleTypes;
	}

	public JaasPolicyModule getModule() {
		return module;
	}

	public void setModule(JaasPolicyModule module) {
		this.module = module;
	}

	public JaasModuleConfigurationData getConfigurationData() {
		return configurationData;
	}

	public void setConfigurationData(JaasModuleConfigurationData configurationData) {
		this.configurationData = configurationData;
	}
}
