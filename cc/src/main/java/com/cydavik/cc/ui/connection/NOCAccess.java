/*
 * Exposes NOC configuration and third-party web-services client operations to the UI. Each call
 * builds one command object, passes it to the shared Access instance's invokeCommand, and narrows
 * the returned CommandResult by its runtime type. If the result is not of the expected type,
 * lookups return null and the web-services add, update and delete calls return false, while the
 * void NOC operations discard the result entirely. Permission questions go through
 * hasPermissionOverMethod, which turns a UI method name into a command class name via
 * methodToCommand and defers to Access.hasPermission. Of the operations here, only
 * getAllWebServicesClients consults that check before invoking its command.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.CancelNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.DeleteNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.GetAllNOCConfigurationsCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.InsertNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.SignOnToNOCCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.StartNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.UpdateNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.result.GetAllNOCConfigurationsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.GetNOCConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.SignOnToNOCCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.StartNOCConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ws.AddWebServicesClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.DeleteWebServicesClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GenerateWSClientSelfSignedCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GetCertificateByWsClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GetWebServicesClientsCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.UpdateWebServicesClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.result.GenerateWSClientSelfSignedCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ws.result.GetCertificateByWsClientCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ws.result.GetWebServicesClientsCommandResult;
import com.cydavik.cc.bl.objects.dto.noc.NOCDataForUpdate;
import com.cydavik.cc.bl.objects.dto.ws.WSKeystore;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;
import com.cydavik.cc.bl.objects.persistable.noc.pk.NOCConfigurationPK;
import com.cydavik.cc.bl.objects.persistable.user.pk.UserPK;
import com.cydavik.cc.bl.objects.persistable.ws.ThirdPartyWSClientConfiguration;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;
import com.cydavik.cc.bl.objects.persistable.ws.pk.ThirdPartyWSClientConfigurationPK;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NOCAccess implements SecurityAccess {

	/**
	 * Package prefixes that, joined with a command's simple name, must spell the command's real
	 * class name, because that exact string is what Access.hasPermission receives.
	 */
	private final static String PREFIX_NOC = "com.cydavik.cc.bl.command.objects.impl.noc.";
	private final static String PREFIX_WS = "com.cydavik.cc.bl.command.objects.impl.ws.";
	
	/**
	 * Shared connection object that supplies debug output, command invocation, the login identity
	 * and permission checks for every method below.
	 */
	private Access access;
	/**
	 * Raw map from String method name to String class name, filled once in the constructor and
	 * read only by hasPermissionOverMethod, which casts values back to String.
	 */
	private Map methodToCommand;
	
	public NOCAccess(Access access) {
		this.access = access;
		
		// Keys must match the exact strings passed to hasPermissionOverMethod, and values must be
		// fully qualified command class names. For example, "getNOCConfiguration" maps to
		// "com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConfigurationCommand".
		// insertNOCConfiguration has no entry, so
		// hasPermissionOverMethod("insertNOCConfiguration") returns false.
		methodToCommand = new HashMap();
		methodToCommand.put("getNOCConfiguration", PREFIX_NOC+"GetNOCConfigurationCommand");
		methodToCommand.put("getAllNOCConfigurations", PREFIX_NOC+"GetAllNOCConfigurationsCommand");
		methodToCommand.put("updateNOCConfiguration", PREFIX_NOC+"UpdateNOCConfigurationCommand");
		methodToCommand.put("deleteNOCConfiguration", PREFIX_NOC+"DeleteNOCConfigurationCommand");
		methodToCommand.put("cancelNOCConfiguration", PREFIX_NOC+"CancelNOCConfigurationCommand");
		methodToCommand.put("signOnToNOC", PREFIX_NOC+"SignOnToNOCCommand");
		methodToCommand.put("startNOCConfiguration", PREFIX_NOC+"StartNOCConfigurationCommand");
		
		methodToCommand.put("generateWSClientSelfSignedCertificate", PREFIX_WS+"GenerateWSClientSelfSignedCertificateCommand");
		methodToCommand.put("addWebServicesClient", PREFIX_WS+"AddWebServicesClientCommand");
		methodToCommand.put("updateWebServicesClient", PREFIX_WS+"UpdateWebServicesClientCommand");
		methodToCommand.put("deleteWebServicesClient", PREFIX_WS+"DeleteWebServicesClientCommand");
		// The key and the class name differ here ("getAllWebServicesClients" versus
		// GetWebServicesClientsCommand), so entries cannot be derived from one another, and
		// renaming either side means editing this line by hand.
		methodToCommand.put("getAllWebServicesClients", PREFIX_WS+"GetWebServicesClientsCommand");
		methodToCommand.put("getCertificateByWsClient", PREFIX_WS+"GetCertificateByWsClientCommand");		
	}

	/**
	 * Returns the whole result object rather than one field from it, or null when invokeCommand
	 * yields any other result type.
	 */
	public StartNOCConfigurationCommandResult startNOCConfiguration(NOCConfiguration configuration) throws UnknownHostException {
		access.debug.printDebug("[CCNOCAccess][StartNOCConfiguration]");
		
		StartNOCConfigurationCommand cmd = new StartNOCConfigurationCommand(configuration);
		CommandResult cmdResult = access.invokeCommand(cmd);
		
		if (cmdResult instanceof StartNOCConfigurationCommandResult) {
			return (StartNOCConfigurationCommandResult)cmdResult;
		} else {
			return null;
		}
	}
	
	/**
	 * Unwraps the URL from the sign-on result, or returns null for any other result type, so
	 * callers must check for null before using it.
	 */
	public String signOnToNOC(NOCConfigurationPK configurationPK, String username) {
		access.debug.printDebug("[CCNOCAccess][SignOnToNOC]");
		
		SignOnToNOCCommand cmd = new SignOnToNOCCommand(configurationPK, username);
		CommandResult cmdResult = access.invokeCommand(cmd);
		
		if (cmdResult instanceof SignOnToNOCCommandResult) {
			return ((SignOnToNOCCommandResult)cmdResult).getNocURL();
		} else {
			return null;
		}
	}
	
	/**
	 * The CommandResult is ignored, so the return gives the caller no indication of how the
	 * command turned out.
	 */
	public void cancelNOCConfiguration(NOCConfiguration configuration) throws Exception {
		access.debug.printDebug("[CCNOCAccess][CancelNOCConfiguration]");
		
		CancelNOCConfigurationCommand cmd = new CancelNOCConfigurationCommand(configuration);
		access.invokeCommand(cmd);
	}
	
	/**
	 * Like cancel, this passes only the key to the command and discards the result.
	 */
	public void deleteNOCConfiguration(NOCConfigurationPK configurationPK) throws Exception {
		access.debug.printDebug("[CCNOCAccess][DeleteNOCConfiguration]");
		
		DeleteNOCConfigurationCommand cmd = new DeleteNOCConfigurationCommand(configurationPK);
		access.invokeCommand(cmd);
	}
	
	/**
	 * Both the configuration and the separate update data go into the command unchanged.
	 */
	public void updateNOCConfiguration(NOCConfiguration configuration, NOCDataForUpdate dataForUpdate) throws Exception {
		access.debug.printDebug("[CCNOCAccess][UpdateNOCConfiguration]");
		
		UpdateNOCConfigurationCommand cmd = new UpdateNOCConfigurationCommand(configuration, dataForUpdate);
		access.invokeCommand(cmd);
	}
	
	/**
	 * Null here marks an unexpected result type, which lets callers tell it apart from an empty
	 * collection returned by a successful command.
	 */
	public Collection getAllNOCConfigurations() throws Exception {
		access.debug.printDebug("[CCNOCAccess][GetAllNOCConfigurations]");
		
		GetAllNOCConfigurationsCommand cmd = new GetAllNOCConfigurationsCommand();
		CommandResult cmdResult = access.invokeCommand(cmd);
		
		if (cmdResult instanceof GetAllNOCConfigurationsCommandResult) {
			return ((GetAllNOCConfigurationsCommandResult)cmdResult).getCollection();
		} else {
			return null;
		}
	}

	/**
	 * Returns the configuration carried by the result, or null for any other result type,
	 * including when the key matches nothing and the command answers with a different result.
	 */
	public NOCConfiguration getNOCConfiguration(NOCConfigurationPK configurationPK) throws Exception {
		access.debug.printDebug("[CCNOCAccess][GetNOCConfiguration]");
		
		GetNOCConfigurationCommand cmd = new GetNOCConfigurationCommand(configurationPK);
		CommandResult cmdResult = access.invokeCommand(cmd);
		
		if (cmdResult instanceof GetNOCConfigurationCommandResult) {
			return ((GetNOCConfigurationCommandResult)cmdResult).getConfiguration();
		} else {
			return null;
		}
	}	
	
	/**
	 * The result is discarded, so callers get no signal of success from this method.
	 */
	public void insertNOCConfiguration(NOCConfiguration configuration) {
		access.debug.printDebug("[CCNOCAccess][InsertNOCConfiguration]");
		
		InsertNOCConfigurationCommand cmd = new InsertNOCConfigurationCommand(configuration);
		access.invokeCommand(cmd);
	}
	
	/**
	 * Convenience overload that always passes noPass as false.
	 */
	public WSKeystore generateWSClientSelfSignedCertificate(
			WSClientCertificate wsClientCertificate) {
		return generateWSClientSelfSignedCertificate( wsClientCertificate, false );
	}
	
	/**
	 * Hands noPass to the command unchanged and unwraps the generated keystore, returning null
	 * when the result is of any other type.
	 */
	public WSKeystore generateWSClientSelfSignedCertificate(
			WSClientCertificate wsClientCertificate, boolean noPass) {
		access.debug.printDebug("[SecurityConfigurationAccess][generateWSClientSelfSignedCertificate]: ");
		GenerateWSClientSelfSignedCertificateCommand cmd = 
										new GenerateWSClientSelfSignedCertificateCommand(wsClientCertificate, noPass);
		CommandResult cmdRes = access.invokeCommand(cmd);
		if (cmdRes instanceof GenerateWSClientSelfSignedCertificateCommandResult) {
			return ((GenerateWSClientSelfSignedCertificateCommandResult)cmdRes).getWSKeystore();
		}
		return null;
	}
	
	/**
	 * Returns true only when the result is a SuccessCommandResult or a subclass; any other result
	 * yields false, and so does a null result, because instanceof is false for null.
	 */
	public boolean addWebServicesClient(ThirdPartyWSClientConfiguration thirdPartyWSClientConfiguration, 
										WSClientCertificate wsClientCertificate) {
		access.debug.printDebug("[CCNOCAccess][addWebServicesClient]");
		AddWebServicesClientCommand cmd = 
							new AddWebServicesClientCommand(thirdPartyWSClientConfiguration, wsClientCertificate);
		CommandResult cmdResult = access.invokeCommand(cmd);
		return (cmdResult instanceof SuccessCommandResult);
	}

	/**
	 * Same success test as addWebServicesClient: the outcome is reduced to a boolean and any
	 * result details are lost.
	 */
	public boolean updateWebServicesClient(ThirdPartyWSClientConfiguration thirdPartyWSClientConfiguration,
										   WSClientCertificate wsClientCertificate) {
		access.debug.printDebug("[CCNOCAccess][updateWebServicesClient]");
		UpdateWebServicesClientCommand cmd =
							new UpdateWebServicesClientCommand(thirdPartyWSClientConfiguration, wsClientCertificate);
		CommandResult cmdResult = access.invokeCommand(cmd);
		return (cmdResult instanceof SuccessCommandResult);
	}
	
	/**
	 * The IP address travels into the delete command alongside the key, and the outcome is
	 * reported as a boolean.
	 */
	public boolean deleteWebServicesClient(ThirdPartyWSClientConfigurationPK thirdPartyWSClientConfigurationPK, 
										   String ipAddress) {
		access.debug.printDebug("[CCNOCAccess][deleteWebServicesClient]");
		DeleteWebServicesClientCommand cmd =
							new DeleteWebServicesClientCommand(thirdPartyWSClientConfigurationPK, ipAddress);
		CommandResult cmdResult = access.invokeCommand(cmd);
		return (cmdResult instanceof SuccessCommandResult);
	}
	
	public Collection getAllWebServicesClients() {
		access.debug.printDebug("[CCNOCAccess][getAllWebServicesClients]");
		// The permission check comes first. Without permission the method returns null without
		// invoking anything, which is the same value it returns when the command yields an
		// unexpected result, so callers cannot tell the two cases apart.
		if (hasPermissionOverMethod("getAllWebServicesClients")) {				
			
			// Scopes the query to the currently logged-in user by building a UserPK from the login
			// username, so this depends on access.getLoginID() being available at call time.
			UserPK userPk = new UserPK(access.getLoginID().getUsername());
			GetWebServicesClientsCommand cmd = 
										new GetWebServicesClientsCommand(userPk);
			
			CommandResult cmdResult = access.invokeCommand(cmd);
			
			if (cmdResult instanceof GetWebServicesClientsCommandResult) {
				return ((GetWebServicesClientsCommandResult)cmdResult).getWsClientConfigurations();
			} 
		}
		return null;
	}	
	
	/**
	 * Unwraps the certificate stored for the given client key, or returns null when the result is
	 * of another type.
	 */
	public WSClientCertificate getCertificateByWsClient( ThirdPartyWSClientConfigurationPK clientPK) {
		access.debug.printDebug("[CCNOCAccess][getCertificateByWsClient]");
		GetCertificateByWsClientCommand cmd =
			   new GetCertificateByWsClientCommand(clientPK);
		CommandResult cmdResult = access.invokeCommand(cmd);
		if ( cmdResult instanceof GetCertificateByWsClientCommandResult ) {
			return ((GetCertificateByWsClientCommandResult)cmdResult).getCertificate();
		}
		return null;
	}
	
	@Override
	public boolean hasPermissionOverMethod(String method) {
		// An unknown method name gets null from the map and is refused without consulting access.
		// For example, "signOnToNOC" resolves to PREFIX_NOC + "SignOnToNOCCommand", and that full
		// class name is what hasPermission checks.
		String claz = (String)methodToCommand.get(method);
		if (claz == null) {
			return false;
		} else {
			return access.hasPermission(claz);
		}
	}
}
