/*
 * Gives the UI layer one entry point for security settings: authentication modules, certificates,
 * access control lists, lockout, custom messages, AD/LDAP certificates and synchronization, audit
 * settings and certificate authorities. Almost every method builds one command object from its
 * arguments, hands it to the shared Access through invokeCommand, and turns the returned
 * CommandResult into a DTO, a boolean or null by testing its runtime type. Methods with a
 * true/false outcome report true only for a SuccessCommandResult. The three certificate-authority
 * write methods hand back the raw CommandResult instead. Separately, hasPermissionOverMethod maps
 * a caller-facing name to a command class name and asks Access whether the current user may run
 * it; the call methods themselves do no permission check.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.security.ExportCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.GenerateCertificateRequestCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.GenerateSelfSignedCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.ImportCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.result.ExportCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.security.result.GenerateCertificateRequestCommandResult;
import com.cydavik.cc.bl.command.objects.impl.custommessages.GetCustomMessageCommand;
import com.cydavik.cc.bl.command.objects.impl.custommessages.UpdateCustomMessageCommand;
import com.cydavik.cc.bl.command.objects.impl.custommessages.result.GetCustomMessageCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.AcceptADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.AcceptLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.DeleteADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.DeleteLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.GetADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.RejectADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.RejectLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.UploadADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.UploadLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.AcceptADCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.GetADCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.UploadLDAPCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.UpploadADCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.SyncNodeNamesCommand;
import com.cydavik.cc.bl.command.objects.impl.security.AddCertAuthCACommand;
import com.cydavik.cc.bl.command.objects.impl.security.AddSecurityModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.security.DeleteCertAuthCACommand;
import com.cydavik.cc.bl.command.objects.impl.security.DeleteSecurityModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetADConfigurationSynchronizationTimeCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetAccessControlListCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetAllSecurityModulesCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetCertAuthCADetailsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetCertAuthCAListCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetCipherDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetIdpMetaDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetLdapSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetLockOutSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetModuleConfigurationDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetModulesConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetNodeAccessAuditSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetRadiusSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetSamlMetaDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetSecurityModuleTypesCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetTacacsSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetUserGroupsFromLDAPCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetUsersFromLdapUserGroupsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.SwitchSecureModeCommand;
import com.cydavik.cc.bl.command.objects.impl.security.SynchronizeADConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.SynchronizeADUserDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.TestLDAPConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateADConfigurationSynchronizationTimeCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateAccessControlListCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateCertAuthCAConfigCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateLDAPSKeyStoreCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateLdapSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateLockOutSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateModuleConfigurationDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateModulesConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateNodeAccessAuditSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateRadiusSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateTacacsSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.result.AddSecurityModuleCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetADConfigurationSynchronizationTimeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetAccessControlListCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetAllSecurityModulesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetCertAuthCADetailsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetCertAuthCAListCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetCipherDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetIdpMetaDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetLdapSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetLockOutSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetModuleConfigurationDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetModulesConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetNodeAccessAuditSettingsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetRadiusSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetSamlMetaDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetSecurityModuleTypesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetTacacsSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetUserGroupsFromLDAPCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetUsersFromLdapUserGroupsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.usergroup.GetUserGroupsForAAModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.SetUserGroupsForAAModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.result.GetUserGroupsForAAModuleCommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateFiles;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateInformation;
import com.cydavik.cc.bl.objects.dto.security.AccessControlList;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAList;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.dto.security.LdapSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.LockoutSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.ModulesConfiguration;
import com.cydavik.cc.bl.objects.dto.security.NodeAccessAuditSettings;
import com.cydavik.cc.bl.objects.dto.security.RadiusSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.TacacsSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.dto.usergroup.AAUserGroupsForModule;
import com.cydavik.cc.bl.objects.persistable.custommessages.CustomMessageConfiguration;
import com.cydavik.cc.bl.objects.persistable.custommessages.pk.CustomMessagePK;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;
import com.cydavik.cc.bl.objects.persistable.user.pk.UserPK;
import com.cydavik.cc.bl.session.objects.CCUserSessionID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The only state is the Access passed in and the name-to-command map built once in the
 * constructor. The methods never change either of them, so calls can come in any order.
 */
public class SecurityConfigurationAccess implements SecurityAccess
{
    /**
     * Package prefix that the constructor joins with a simple class name. The trailing dot is what
     * separates package and class, so dropping it would give class names that no permission entry
     * could match.
     */
    private static final String PREFIX = "com.cydavik.cc.bl.command.objects.impl.security.";
    /**
     * Prefix for the certificate commands, whose imports sit in the config.security package. For
     * example, PREFIX_CRT + "ExportCertificateCommand" gives
     * "com.cydavik.cc.bl.command.objects.impl.config.security.ExportCertificateCommand".
     */
    private static final String PREFIX_CRT = "com.cydavik.cc.bl.command.objects.impl.config.security.";
    /**
     * Prefix for the custom-message commands, matching the package of GetCustomMessageCommand and
     * UpdateCustomMessageCommand as imported above.
     */
    private static final String PREFIX_MSG = "com.cydavik.cc.bl.command.objects.impl.custommessages.";


    /**
     * Every method sends its command through this object, and most also write to its debug
     * channel. The constructor stores the argument without checking it, so a null Access makes the
     * first call on this instance throw NullPointerException.
     */
    private Access access = null;
    /**
     * Raw map from caller-facing name to fully qualified command class name. It is filled only in
     * the constructor and only read afterwards, by hasPermissionOverMethod.
     */
    private Map methodToCommand = null;

    /**
     * Stores the Access and fills the permission map. Nothing is sent to the command layer here.
     */
    public SecurityConfigurationAccess(final Access access)
    {
        this.access = access;

        // This map links caller-facing method names to fully qualified command class names, and
        // hasPermissionOverMethod relies on it. The keys need not match the method names of this
        // class: "getEncryptionConfiguration" is checked against the command that
        // getGeneralConfiguration runs. For example, "getAllModules" resolves to PREFIX +
        // "GetAllSecurityModulesCommand", which gives
        // "com.cydavik.cc.bl.command.objects.impl.security.GetAllSecurityModulesCommand".
        this.methodToCommand = new HashMap();
        this.methodToCommand.put( "getEncryptionConfiguration", PREFIX + "GetModulesConfigurationCommand");
        this.methodToCommand.put( "setEncryptionConfiguration", PREFIX + "UpdateModulesConfigurationCommand");
        this.methodToCommand.put( "getLdapConfiguration", PREFIX + "GetLdapSecurityConfigurationCommand");
        this.methodToCommand.put( "setLdapConfiguration", PREFIX + "UpdateLdapSecurityConfigurationCommand");
        this.methodToCommand.put( "getTacacsConfiguration", PREFIX + "GetTacacsSecurityConfigurationCommand");
        this.methodToCommand.put( "setTacacsConfiguration", PREFIX + "UpdateTacacsSecurityConfigurationCommand");
        this.methodToCommand.put( "getRadiusConfiguration", PREFIX + "GetRadiusSecurityConfigurationCommand");
        this.methodToCommand.put( "setRadiusConfiguration", PREFIX + "UpdateRadiusSecurityConfigurationCommand");
        this.methodToCommand.put( "getModuleOptions", PREFIX + "GetModuleOptionsCommand");
        this.methodToCommand.put( "setModuleOptions", PREFIX + "SetModuleOptionsCommand");
        this.methodToCommand.put( "getAllModules", PREFIX + "GetAllSecurityModulesCommand");
        this.methodToCommand.put( "getModuleTypes", PREFIX + "GetSecurityModuleTypesCommand");
        this.methodToCommand.put( "addModule", PREFIX + "AddSecurityModuleCommand");
        this.methodToCommand.put( "deleteModule", PREFIX + "DeleteSecurityModuleCommand");

        // The four certificate entries use PREFIX_CRT, not PREFIX, because their commands live in
        // the config.security package. Using PREFIX here would name a class outside that package,
        // and the permission lookup would not find it.
        this.methodToCommand.put( "makeSelfSignedCertificate", PREFIX_CRT + "GenerateSelfSignedCertificateCommand");
        this.methodToCommand.put( "exportCertificate", PREFIX_CRT + "ExportCertificateCommand");
        this.methodToCommand.put( "importCertificate", PREFIX_CRT + "ImportCertificateCommand");
        this.methodToCommand.put( "createCertificateRequest", PREFIX_CRT + "GenerateCertificateRequestCommand");

        // Both access-control-list names point at the same command classes that
        // getAccessControlList and setAccessControlList actually run.
        this.methodToCommand.put( "getAccessControlList", PREFIX + "GetAccessControlListCommand");
        this.methodToCommand.put( "setAccessControlList", PREFIX + "UpdateAccessControlListCommand");

        // The key "generateLdapKeystore" matches the method of that name, and the class is the
        // UpdateLDAPSKeyStoreCommand that method builds.
        this.methodToCommand.put( "generateLdapKeystore", PREFIX + "UpdateLDAPSKeyStoreCommand");
        this.methodToCommand.put( "switchSecureConfig", PREFIX + "SwitchSecureModeCommand");

        // The lockout keys pair the getter and updater with their Get/Update LockOut command
        // classes.
        this.methodToCommand.put( "getLockoutConfiguration", PREFIX + "GetLockOutSecurityConfigurationCommand");
        this.methodToCommand.put( "updateLockoutConfiguration", PREFIX + "UpdateLockOutSecurityConfigurationCommand");

        // Custom-message keys resolve under PREFIX_MSG. For example, "getCustomMessage" becomes
        // "com.cydavik.cc.bl.command.objects.impl.custommessages.GetCustomMessageCommand".
        this.methodToCommand.put( "getCustomMessage", PREFIX_MSG + "GetCustomMessageCommand");
        this.methodToCommand.put( "updateCustomMessage", PREFIX_MSG + "UpdateCustomMessageCommand");

        // The audit and certificate-authority keys match their method names here, and each names
        // the command class its method builds.
        this.methodToCommand.put( "getNodeAccessAuditSettings", PREFIX + "GetNodeAccessAuditSettingsCommand");
        this.methodToCommand.put( "setNodeAccessAuditSettings", PREFIX + "UpdateNodeAccessAuditSettingsCommand");
        this.methodToCommand.put( "getCipherData", PREFIX + "GetCipherDataCommand");
        this.methodToCommand.put( "getCertAuthCAList", PREFIX + "GetCertAuthCAListCommand");
        this.methodToCommand.put( "getCertAuthCADetails", PREFIX + "GetCertAuthCADetailsCommand");
        this.methodToCommand.put( "addCertAuthCA", PREFIX + "AddCertAuthCACommand");
        this.methodToCommand.put( "deleteCertAuthCA", PREFIX + "DeleteCertAuthCACommand");
        this.methodToCommand.put( "updateCertAuthCAConfig", PREFIX + "UpdateCertAuthCAConfigCommand");
    }

    /**
     * Looks the name up in the map and, if it is found, asks Access whether the caller may run
     * that class. For example, "getAllModules" resolves to the full GetAllSecurityModulesCommand
     * name, which is passed to access.hasPermission. Public methods with no key, such as
     * testLdapConfiguration, getSamlMetaData or syncNodeNames, always get false here. A null name
     * also gives false, because HashMap.get(null) returns null when no null key was stored.
     */
    public boolean hasPermissionOverMethod(String method)
    {
        String commandClass = (String)this.methodToCommand.get( method );
        // An unknown name returns false without consulting Access, so adding a method means adding
        // its key to the map before this check can grant it.
        if (null == commandClass) {
            return false;
        }

        // The decision rests entirely on the command class name, so two keys mapped to the same
        // class always get the same answer.
        return this.access.hasPermission(commandClass);
    }

    /**
     * Passes all ten arguments to the command unchanged and in the same order. Boolean and String
     * values may be null, and any meaning of null is left to the command.
     */
    public boolean switchSecureConfig(Boolean secure, Boolean aes, String aesKeyLength, Boolean sslv3Disabled,
                                      Boolean useTLSv1, Boolean useTLSv11, Boolean useTLSv12, Boolean useTLSv13, String encryptionMode,
                                      String encryptionCustomCiphers)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][switchSecureConfig]: " );
        SwitchSecureModeCommand cmd = new SwitchSecureModeCommand(secure, aes, aesKeyLength, sslv3Disabled, useTLSv1, useTLSv11,
                useTLSv12, useTLSv13, encryptionMode, encryptionCustomCiphers);
        // invokeCommand returns a CommandResult whose concrete type signals the outcome. This
        // method, like the setters below, only distinguishes success from everything else.
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        // instanceof is false for null, so a null result also reports false.
        return ( cmdRes instanceof SuccessCommandResult);
    }

    /**
     * Returns null whenever the result is not a GetLdapSecurityConfigurationCommandResult, so
     * callers cannot tell a failed read from a missing configuration.
     */
    public LdapSecurityConfiguration getLdapConfiguration()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getLdapConfiguration]: " );
        GetLdapSecurityConfigurationCommand cmd = new GetLdapSecurityConfigurationCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        LdapSecurityConfiguration configuration = null;
        // The instanceof test comes first, so the cast below cannot throw ClassCastException.
        if (cmdRes instanceof GetLdapSecurityConfigurationCommandResult){
           GetLdapSecurityConfigurationCommandResult result = (GetLdapSecurityConfigurationCommandResult)cmdRes;
           configuration = result.getConfiguration();
        }

        return configuration;
    }

    /**
     * Same pattern as getLdapConfiguration: null unless the result has the matching result type.
     */
    public TacacsSecurityConfiguration getTacacsConfiguration()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getTacacsConfiguration]: " );
        GetTacacsSecurityConfigurationCommand cmd = new GetTacacsSecurityConfigurationCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        TacacsSecurityConfiguration configuration = null;
        if (cmdRes instanceof GetTacacsSecurityConfigurationCommandResult){
            GetTacacsSecurityConfigurationCommandResult result = (GetTacacsSecurityConfigurationCommandResult)cmdRes;
            configuration = result.getConfiguration();
         }

        return configuration;
    }

    /**
     * Null unless the command answers with a GetRadiusSecurityConfigurationCommandResult.
     */
    public RadiusSecurityConfiguration getRadiusConfiguration()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getRadiusConfiguration]: " );
        GetRadiusSecurityConfigurationCommand cmd = new GetRadiusSecurityConfigurationCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        RadiusSecurityConfiguration configuration = null;
        if (cmdRes instanceof GetRadiusSecurityConfigurationCommandResult){
            GetRadiusSecurityConfigurationCommandResult result = (GetRadiusSecurityConfigurationCommandResult)cmdRes;
            configuration = result.getConfiguration();
         }

        return configuration;
    }

    /**
     * Sends the whole RADIUS configuration object. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean setRadiusConfiguration(RadiusSecurityConfiguration config)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][setRadiusConfiguration]: " );
        UpdateRadiusSecurityConfigurationCommand cmd = new UpdateRadiusSecurityConfigurationCommand(config);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }
        return ok;
    }

    /**
     * Sends the whole TACACS configuration object. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean setTacacsConfiguration(TacacsSecurityConfiguration config)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][setTacacsConfiguration]: " );
        UpdateTacacsSecurityConfigurationCommand cmd = new UpdateTacacsSecurityConfigurationCommand(config);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }
        return ok;
    }

    /**
     * Sends the LDAP configuration. The outcome is true only for a SuccessCommandResult.
     */
    public boolean setLdapConfiguration(LdapSecurityConfiguration config)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][setLdapConfiguration]: " );
        UpdateLdapSecurityConfigurationCommand cmd = new UpdateLdapSecurityConfigurationCommand(config);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Writes the modules configuration that getGeneralConfiguration reads. In the permission map
     * this command sits under the key "setEncryptionConfiguration", not under this method's name.
     */
    public boolean setGeneralConfiguration( ModulesConfiguration configuration )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][setGeneralConfiguration]: " );
        UpdateModulesConfigurationCommand cmd = new UpdateModulesConfigurationCommand(configuration);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Only modulePK is placed in the command. The result's configuration data is returned, or null
     * for any other result type.
     */
    public JaasModuleConfigurationData getModuleConfigurationData( JaasPolicyModulePK modulePK, Boolean isBeingAdded )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getModuleOptions]: " );
        GetModuleConfigurationDataCommand cmd = new GetModuleConfigurationDataCommand(modulePK);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        JaasModuleConfigurationData configData = null;
        if (cmdRes instanceof GetModuleConfigurationDataCommandResult){
            GetModuleConfigurationDataCommandResult result = (GetModuleConfigurationDataCommandResult)cmdRes;
            configData = result.getConfigurationData();
        }

        return configData;
    }

    /**
     * Returns the collection exactly as the result holds it, as a raw Collection. The element type
     * is set by the command layer, not here.
     */
    public Collection getAllModules()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getAllModules]: " );
        GetAllSecurityModulesCommand cmd = new GetAllSecurityModulesCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        Collection modules = null;
        if (cmdRes instanceof GetAllSecurityModulesCommandResult){
            GetAllSecurityModulesCommandResult result = (GetAllSecurityModulesCommandResult)cmdRes;
            modules = result.getModules();
        }

        return modules;
    }

    /**
     * Returns the available module types from the result, or null for any other result type.
     */
    public Collection getModuleTypes()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getModuleTypes]: " );
        GetSecurityModuleTypesCommand cmd = new GetSecurityModuleTypesCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        Collection types = null;
        if (cmdRes instanceof GetSecurityModuleTypesCommandResult){
            GetSecurityModuleTypesCommandResult result = (GetSecurityModuleTypesCommandResult)cmdRes;
            types = result.getModuleTypes();
        }

        return types;
    }

    /**
     * The debug line calls module.getModuleName() before the command is built, so a null module
     * throws NullPointerException and nothing is sent. The return value is the module carried by
     * the result, not the argument, and is null for any other result type.
     */
    public JaasPolicyModule addModule( JaasPolicyModule module, JaasModuleConfigurationData configurationData )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][addModule]: " + module.getModuleName() );
        AddSecurityModuleCommand cmd = new AddSecurityModuleCommand(module, configurationData);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        JaasPolicyModule addedModule = null;
        if (cmdRes instanceof AddSecurityModuleCommandResult){
            AddSecurityModuleCommandResult result = (AddSecurityModuleCommandResult)cmdRes;
            addedModule = result.getAddedModule();
        }

        return addedModule;
    }

    /**
     * modulePK.getModuleID() is read for the debug line first, so a null key throws before any
     * command is built.
     */
    public boolean deleteModule( JaasPolicyModulePK modulePK )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][deleteModule]: " + modulePK.getModuleID() );
        DeleteSecurityModuleCommand cmd = new DeleteSecurityModuleCommand(modulePK);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Sends the key and the new configuration data together. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean setModuleConfigurationData( JaasPolicyModulePK modulePK, JaasModuleConfigurationData configurationData )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getModuleOptions]: " );
        UpdateModuleConfigurationDataCommand cmd = new UpdateModuleConfigurationDataCommand(modulePK, configurationData);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Reads the modules configuration that setGeneralConfiguration writes. Its permission key is
     * "getEncryptionConfiguration".
     */
    public ModulesConfiguration getGeneralConfiguration()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getGeneralConfiguration]: " );
        GetModulesConfigurationCommand cmd = new GetModulesConfigurationCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        ModulesConfiguration configuration = null;
        if (cmdRes instanceof GetModulesConfigurationCommandResult){
            GetModulesConfigurationCommandResult result = (GetModulesConfigurationCommandResult)cmdRes;
            configuration = result.getConfiguration();
        }

        return configuration;
    }

    /**
     * The certificate information goes to the command as given. The method returns only success or
     * failure, not the generated certificate.
     */
    public boolean makeSelfSignedCertificate(CertificateInformation information)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][makeSelfSignedCertificate]: " );
        GenerateSelfSignedCertificateCommand cmd = new GenerateSelfSignedCertificateCommand(information);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Builds a fresh CertificateFiles from the certificate and private key on the result, rather
     * than returning the result object. Other fields of CertificateFiles stay at their defaults,
     * and the method returns null for any other result type.
     */
    public CertificateFiles exportCertificate()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][exportCertificate]: " );
        ExportCertificateCommand cmd = new ExportCertificateCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        CertificateFiles files = null;
        if (cmdRes instanceof ExportCertificateCommandResult){
            ExportCertificateCommandResult exportRes = (ExportCertificateCommandResult)cmdRes;
            files = new CertificateFiles();
            files.setCertificate(exportRes.getCertificate());
            files.setPrivateKey(exportRes.getPrivateKey());
        }

        return files;
    }

    /**
     * Hands the CertificateFiles to the import command. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean importCertificate(CertificateFiles files)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][importCertificate]: " );
        ImportCertificateCommand cmd = new ImportCertificateCommand(files);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Unlike exportCertificate, this returns the CertificateFiles object held by the result
     * directly, without copying it.
     */
    public CertificateFiles createCertificateRequest(CertificateInformation information)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][createCertificateRequest]: " );
        GenerateCertificateRequestCommand cmd = new GenerateCertificateRequestCommand(information);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        CertificateFiles result = null;
        if (cmdRes instanceof GenerateCertificateRequestCommandResult){
            GenerateCertificateRequestCommandResult creationCommandResult = (GenerateCertificateRequestCommandResult)cmdRes;
            result = creationCommandResult.getFiles();
        }

        return result;
    }

    /**
     * Returns the list from the result, or null for any other result type.
     */
    public AccessControlList getAccessControlList()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getAccessControlList]: " );
        GetAccessControlListCommand cmd = new GetAccessControlListCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        AccessControlList list = null;
        if (cmdRes instanceof GetAccessControlListCommandResult){
            GetAccessControlListCommandResult result = (GetAccessControlListCommandResult)cmdRes;
            list = result.getList();
        }

        return list;
    }

    /**
     * The command always gets false as its second argument here, so callers of this method cannot
     * set that flag.
     */
    public boolean setAccessControlList( AccessControlList list )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][setAccessControlList]: " );
        UpdateAccessControlListCommand cmd = new UpdateAccessControlListCommand(list, false);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Takes no input. Building the command is enough to request the keystore update, and the
     * outcome is true only for a SuccessCommandResult.
     */
    public boolean generateLdapKeystore()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][generateLdapKeystore]: " );
        UpdateLDAPSKeyStoreCommand cmd = new UpdateLDAPSKeyStoreCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Uses the no-argument constructor and then the two setters. Both values must be set before
     * invokeCommand, because the command is sent only once.
     */
    public Collection getUserGroupsFromLDAP(JaasPolicyModulePK modulePK, boolean onlyImported)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getUserGroupsFromLDAP]: " );
        GetUserGroupsFromLDAPCommand cmd = new GetUserGroupsFromLDAPCommand();
        cmd.setModulePK(modulePK);
        cmd.setOnlyImported(onlyImported);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        Collection userGroups = null;
        if (cmdRes instanceof GetUserGroupsFromLDAPCommandResult){
            GetUserGroupsFromLDAPCommandResult result = (GetUserGroupsFromLDAPCommandResult)cmdRes;
            userGroups = result.getUserGroups();
        }

        return userGroups;
    }

    /**
     * Passes the group collection as given and returns the users collection from the result, or
     * null.
     */
    public Collection getUsersFromLdapUserGroups(Collection ldapGroups)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getUsersFromLdapUserGroups]: " );
        GetUsersFromLdapUserGroupsCommand command =
            new GetUsersFromLdapUserGroupsCommand(ldapGroups);
        CommandResult cmdRes = this.access.invokeCommand(command);

        Collection ldapUsersCollection = null;
        if (cmdRes instanceof GetUsersFromLdapUserGroupsCommandResult){
            GetUsersFromLdapUserGroupsCommandResult result =
                (GetUsersFromLdapUserGroupsCommandResult)cmdRes;
            ldapUsersCollection = result.getLdapUsers();
        }

        return ldapUsersCollection;
    }

    /**
     * Returns true only when the command reports a SuccessCommandResult. This method has no key in
     * the permission map.
     */
    public boolean testLdapConfiguration(LdapOptions config, JaasPolicyModulePK modulePK)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][testLdapConfiguration]: " );
        TestLDAPConfigurationCommand cmd = new TestLDAPConfigurationCommand(config, modulePK);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Null unless the result is a GetLockOutSecurityConfigurationCommandResult.
     */
    public LockoutSecurityConfiguration getLockoutConfiguration()
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][getLockoutConfiguration]: " );
        GetLockOutSecurityConfigurationCommand cmd = new GetLockOutSecurityConfigurationCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        LockoutSecurityConfiguration configuration = null;
        if (cmdRes instanceof GetLockOutSecurityConfigurationCommandResult){
            GetLockOutSecurityConfigurationCommandResult result = (GetLockOutSecurityConfigurationCommandResult)cmdRes;
            configuration = result.getConfiguration();
        }

        return configuration;
    }

    /**
     * Sends the lockout configuration. The outcome is true only for a SuccessCommandResult.
     */
    public boolean updateLockoutConfiguration( LockoutSecurityConfiguration config)
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][updateLockoutConfiguration]: " );
        UpdateLockOutSecurityConfigurationCommand cmd = new UpdateLockOutSecurityConfigurationCommand(config);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * The HTML flag is set on the command before it is sent. Setting it after invokeCommand would
     * have no effect on this call.
     */
    public CustomMessageConfiguration getCustomMessage(CustomMessagePK messagePK, boolean isHtmlMode)
    {
        access.debug.printDebug( "[CustomMessagesAccess][GetCustomMessage]" );
        GetCustomMessageCommand cmd = new GetCustomMessageCommand(messagePK);
        cmd.setHtmlMode(isHtmlMode);
        CommandResult cmdResult = this.access.invokeCommand(cmd);

        CustomMessageConfiguration configuration = null;
        if (cmdResult instanceof GetCustomMessageCommandResult){
            GetCustomMessageCommandResult result = (GetCustomMessageCommandResult)cmdResult;
            configuration = result.getConfiguration();
        }

        return configuration;
    }

    /**
     * Sends the message configuration. The outcome is true only for a SuccessCommandResult.
     */
    public boolean updateCustomMessage(CustomMessageConfiguration configuration)
    {
        access.debug.printDebug( "[CustomMessagesAccess][GetCustomMessage]" );
        UpdateCustomMessageCommand cmd = new UpdateCustomMessageCommand(configuration);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        boolean ok = false;
        if (cmdRes instanceof SuccessCommandResult){
            ok = true;
        }

        return ok;
    }

    /**
     * Casts the result directly instead of testing it first. A result of another type raises
     * ClassCastException, and the catch turns that, and any exception from invokeCommand, into
     * null. A null result or zero-length content also gives null. Otherwise the bytes are decoded
     * with the platform default charset, as new String(byte[]) does.
     */
    public String getADCertificate(String domain, String host, String username, String password)
    {
        access.debug.printDebug("[CustomMessagesAccess][getADCertificate]");
        GetADCertificateCommand command =
            new GetADCertificateCommand(domain, host, username, password);
        try {
            GetADCertificateCommandResult result =
                (GetADCertificateCommandResult)this.access.invokeCommand(command);
            // The null test comes first so that getCerContent() is not called on a null result.
            if ((result != null) && (result.getCerContent().length > 0)) {
                return new String(result.getCerContent());
            } else {
                return null;
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * There is no length test here, so empty content returns "" instead of null. If
     * getCerContent() returns null, the String constructor throws NullPointerException, and the
     * catch below returns null.
     */
    public String uploadADCertificate(UploadFile cerFile, String host)
    {
        access.debug.printDebug("[CustomMessagesAccess][uploadADCertificate]");
        UploadADCertificateCommand command =
            new UploadADCertificateCommand(cerFile, host);
        try {
            UpploadADCertificateCommandResult result =
                (UpploadADCertificateCommandResult)this.access.invokeCommand(command);
            if (result != null) {
                return new String(result.getCerContent());
            } else {
                return null;
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Same flow as uploadADCertificate but with the LDAP upload command. Empty content gives "",
     * and any exception, including a wrong result type, gives null.
     */
    public String uploadLDAPCertificate(UploadFile cerFile, String host)
    {
        access.debug.printDebug("[CustomMessagesAccess][uploadADCertificate]");
        UploadLDAPCertificateCommand command =
            new UploadLDAPCertificateCommand(cerFile, host);
        try {
            UploadLDAPCertificateCommandResult result =
                (UploadLDAPCertificateCommandResult)this.access.invokeCommand(command);
            if (result != null) {
                return new String(result.getCerContent());
            } else {
                return null;
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Builds the certificate file name from the host. For example, host "dc1" gives "AD_dc1.cer",
     * and a null host gives "AD_null.cer" through string concatenation. Returns the alias name
     * from the result, or null for any other result type.
     */
    public String acceptADCertificate(String host) {
        access.debug.printDebug("[CustomMessagesAccess][uploadADCertificate]");
        AcceptADCertificateCommand command =
            new AcceptADCertificateCommand("AD_" + host + ".cer", host);
        CommandResult result = this.access.invokeCommand(command);
        if (result instanceof AcceptADCertificateCommandResult) {
            return ((AcceptADCertificateCommandResult)result).getADCertificateAliasName();
        } else {
            return null;
        }
    }

    /**
     * Uses the "LDAP_" prefix, so host "dc1" gives "LDAP_dc1.cer". The alias is read only when the
     * result is an AcceptADCertificateCommandResult, and any other type gives null.
     */
    public String acceptLDAPCertificate(String host) {
        access.debug.printDebug("[CustomMessagesAccess][uploadADCertificate]");
        AcceptLDAPCertificateCommand command =
            new AcceptLDAPCertificateCommand("LDAP_" + host + ".cer", host);
        CommandResult result = this.access.invokeCommand(command);
        if (result instanceof AcceptADCertificateCommandResult) {
            return ((AcceptADCertificateCommandResult)result).getADCertificateAliasName();
        } else {
            return null;
        }
    }

    /**
     * Builds "AD_" + host + ".cer", the same name acceptADCertificate uses, so both refer to the
     * same file for a given host. Only a SuccessCommandResult gives true.
     */
    public boolean rejectADCertificate(String host) {
        access.debug.printDebug("[CustomMessagesAccess][uploadADCertificate]");
        RejectADCertificateCommand command =
            new RejectADCertificateCommand("AD_" + host + ".cer");
        CommandResult result = this.access.invokeCommand(command);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same "LDAP_" + host + ".cer" name as acceptLDAPCertificate, and the host itself is
     * not passed to the command.
     */
    public boolean rejectLDAPCertificate(String host) {
        access.debug.printDebug("[CustomMessagesAccess][uploadADCertificate]");
        RejectLDAPCertificateCommand command =
            new RejectLDAPCertificateCommand("LDAP_" + host + ".cer");
        CommandResult result = this.access.invokeCommand(command);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes an alias rather than a host, such as the value returned by acceptADCertificate. There
     * is no debug line.
     */
    public boolean deleteADCertificate(final String alias) {
        DeleteADCertificateCommand cmd = new DeleteADCertificateCommand(alias);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes by alias through the LDAP command. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean deleteLDAPCertificate(final String alias) {
        DeleteLDAPCertificateCommand cmd = new DeleteLDAPCertificateCommand(alias);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the module collection and the maintenance-mode flag unchanged. The outcome is true
     * only for a SuccessCommandResult.
     */
    public boolean synchronizeADConfiguration(Collection modulesForSynchronization,
                                              boolean maintenanceModeRequired)
    {
        SynchronizeADConfigurationCommand cmd =
            new SynchronizeADConfigurationCommand(modulesForSynchronization,
                                                  maintenanceModeRequired);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Identifies the requester from the current login. getLoginID() and getLoginSession() are
     * dereferenced directly, so this needs an active login on the Access, or it throws
     * NullPointerException before any command is sent.
     */
    public boolean synchronizeADUserData()
    {
        UserPK userPK = new UserPK(this.access.getLoginID().getUsername());
        CCUserSessionID sessionID = this.access.getLoginSession().getSessionID();
        SynchronizeADUserDataCommand cmd = new SynchronizeADUserDataCommand(userPK, sessionID);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the groups-for-module object from the result, or null for any other result type.
     */
    public AAUserGroupsForModule getUserGroupsForAAModule(JaasPolicyModulePK modulePK)
    {
        GetUserGroupsForAAModuleCommand cmd = new GetUserGroupsForAAModuleCommand(modulePK);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof GetUserGroupsForAAModuleCommandResult) {
            return ((GetUserGroupsForAAModuleCommandResult)result).getGroupsForModule();
        } else {
            return null;
        }
    }

    /**
     * Sends the module key with the full group collection. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean setUserGroupsForAAModule(JaasPolicyModulePK modulePK,
                                            Collection groups)
    {
        SetUserGroupsForAAModuleCommand cmd =
            new SetUserGroupsForAAModuleCommand(modulePK, groups);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Packs three values into a new ArrayList in a fixed order: the synchronization time, then the
     * clients-clock flag, then the on-demand flag. Callers read them by position, so changing the
     * order breaks them. This matches the argument order of
     * updateADConfigurationSynchronizationTime.
     */
    public Collection getADConfigurationSynchronizationTime() {
        GetADConfigurationSynchronizationTimeCommand cmd =
            new GetADConfigurationSynchronizationTimeCommand();
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof GetADConfigurationSynchronizationTimeCommandResult) {
            Collection resultList = new ArrayList();
            resultList.add((
                (GetADConfigurationSynchronizationTimeCommandResult)result
                ).getSyncrhonizationTime());
            resultList.add((
                (GetADConfigurationSynchronizationTimeCommandResult)result
                ).getIsSynClientsClockChecked());
            resultList.add((
                (GetADConfigurationSynchronizationTimeCommandResult)result
                ).getOnDemandSynchronization());
            return resultList;
        } else {
            return null;
        }
    }

    /**
     * Takes the same three values as strings, in the order that
     * getADConfigurationSynchronizationTime returns them. The outcome is true only for a
     * SuccessCommandResult.
     */
    public boolean updateADConfigurationSynchronizationTime(final String synchTime,
                                                            final String isSynClientsClockChecked,
                                                            final String onDemandSyn) {
        UpdateADConfigurationSynchronizationTimeCommand cmd =
            new UpdateADConfigurationSynchronizationTimeCommand(synchTime,
                                                                isSynClientsClockChecked,
                                                                onDemandSyn);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the audit settings from the result, or null for any other result type.
     */
    public NodeAccessAuditSettings getNodeAccessAuditSettings()
    {
        access.debug.printDebug("[SecurityConfigurationAccess][getNodeAccessAuditSettings]: ");
        GetNodeAccessAuditSettingsCommand cmd = new GetNodeAccessAuditSettingsCommand();
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        NodeAccessAuditSettings audit = null;
        if (cmdRes instanceof GetNodeAccessAuditSettingsCommandResult){
            GetNodeAccessAuditSettingsCommandResult result = (GetNodeAccessAuditSettingsCommandResult)cmdRes;
            audit = result.getSettings();
        }

        return audit;
    }

    /**
     * Sends the settings. A null or non-success result gives false.
     */
    public boolean setNodeAccessAuditSettings( NodeAccessAuditSettings settings )
    {
        access.debug.printDebug( "[SecurityConfigurationAccess][setNodeAccessAuditSettings]: " );
        UpdateNodeAccessAuditSettingsCommand cmd = new UpdateNodeAccessAuditSettingsCommand(settings);
        CommandResult cmdRes = this.access.invokeCommand(cmd);

        return (cmdRes instanceof SuccessCommandResult);
    }

    /**
     * Sends a command with no arguments and no debug line. The outcome is true only for a
     * SuccessCommandResult, and this method has no permission-map key.
     */
    public boolean syncNodeNames() {
        final SyncNodeNamesCommand cmd = new SyncNodeNamesCommand();
        final CommandResult result = access.invokeCommand(cmd);
        if (result instanceof SuccessCommandResult) {
            return true;
        }
        return false;
    }

    /**
     * Passes the cipher string as given and returns the result's cipher data, or null.
     */
    public String getCipherData(String cipher) {
        access.debug.printDebug("[SecurityConfigurationAccess][getCipherData]: ");
        GetCipherDataCommand cmd = new GetCipherDataCommand(cipher);
        CommandResult cmdRes = access.invokeCommand(cmd);
        if (cmdRes instanceof GetCipherDataCommandResult){
            return ((GetCipherDataCommandResult) cmdRes).getCipherData();
        }
        return null;
    }

    /**
     * Returns the list held by the result, or null for any other result type.
     */
    public CertAuthCAList getCertAuthCAList() {
        access.debug.printDebug("[SecurityConfigurationAccess][getCertAuthCAList]: ");
        GetCertAuthCAListCommand cmd = new GetCertAuthCAListCommand();
        CommandResult cmdRes = access.invokeCommand(cmd);
        if (cmdRes instanceof GetCertAuthCAListCommandResult){
            return ((GetCertAuthCAListCommandResult) cmdRes).getList();
        }
        return null;
    }

    /**
     * Returns the details string for the given id, or null when the result type differs.
     */
    public String getCertAuthCADetails(String id) {
        access.debug.printDebug("[SecurityConfigurationAccess][getCertAuthCADetails]: ");
        GetCertAuthCADetailsCommand cmd = new GetCertAuthCADetailsCommand(id);
        CommandResult cmdRes = access.invokeCommand(cmd);
        if (cmdRes instanceof GetCertAuthCADetailsCommandResult){
            return ((GetCertAuthCADetailsCommandResult) cmdRes).getDetails();
        }
        return null;
    }

    /**
     * Returns the CommandResult unchanged, so the caller must test its type to tell success from
     * failure.
     */
    public CommandResult addCertAuthCA(String PEM) {
        access.debug.printDebug("[SecurityConfigurationAccess][addCertAuthCA]: ");
        AddCertAuthCACommand cmd = new AddCertAuthCACommand(PEM);
        return access.invokeCommand(cmd);
    }

    /**
     * Like addCertAuthCA, returns the raw result for the caller to inspect.
     */
    public CommandResult deleteCertAuthCA(String id) {
        access.debug.printDebug("[SecurityConfigurationAccess][deleteCertAuthCA]: ");
        DeleteCertAuthCACommand cmd = new DeleteCertAuthCACommand(id);
        return access.invokeCommand(cmd);
    }

    /**
     * Passes the HashMap unchanged to the command and returns its raw result.
     */
    public CommandResult updateCertAuthCAConfig(HashMap map) {
        access.debug.printDebug("[SecurityConfigurationAccess][updateCertAuthCAConfig]: ");
        UpdateCertAuthCAConfigCommand cmd = new UpdateCertAuthCAConfigCommand(map);
        return access.invokeCommand(cmd);
    }

    /**
     * Passes the options, address and backup flag as given. Returns the metadata string from the
     * result, or null for any other result type.
     */
    public String getSamlMetaData(Map options, String ccAddress, boolean isBackup) {
        GetSamlMetaDataCommand cmd = new GetSamlMetaDataCommand(options, ccAddress, isBackup);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof GetSamlMetaDataCommandResult) {
            return ((GetSamlMetaDataCommandResult)result).getMetaData();
        } else {
            return null;
        }

    }

    /**
     * Returns the map held by the result, or null when the result type differs.
     */
    public Map<String, Object> getIdpMetaData(String metaData) {
        GetIdpMetaDataCommand cmd = new GetIdpMetaDataCommand(metaData);
        CommandResult result = access.invokeCommand(cmd);
        if (result instanceof GetIdpMetaDataCommandResult) {
            return ((GetIdpMetaDataCommandResult) result).getMetaData();
        } else {
            return null;
        }
    }

}
