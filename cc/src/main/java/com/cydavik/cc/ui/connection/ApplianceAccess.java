/*
 * Turns appliance-related requests from the user interface into command objects, runs each one
 * through the shared Access object's invokeCommand, and unpacks the typed result it gets back. The
 * usual pattern is to build the command, invoke it, test the result with instanceof, and cast to
 * read the payload. Any other result, including an error result or null, becomes null, false or a
 * default holder, so callers only learn that the call failed. A name-to-command-class map built in
 * the constructor backs hasPermissionOverMethod, and only getApplianceByType,
 * getAllRemoteProxyServers and applianceSpecialty consult it before invoking. The pause and resume
 * methods loop, handing each result to a provider callback that decides whether to try again.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.AddApplianceWithElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.ApplianceSpecialtyCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.BulkOperationApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.DeleteApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.DeleteAppliancesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.DisconnectApplianceSessionsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.DiscoverAppliancesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllApplianceElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllApplianceIPAddressesForHostNameCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllAppliancePKCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllApplianceToApplianceGroupMappingsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllApplianceTypePKCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllApplianceTypesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllAppliancesByTypeCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllAppliancesInfoCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceAdminAccessPointsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceByDeviceTypeCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceByIPAddressCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceConnectionURLCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceInfoCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceRealIPAddressCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceSessionsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceSessionsForUserCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceTopologyViewCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceTypeCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAppliancesInitialDataCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetAutoDiscoveryAppliancesTypesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetCrossProductCompabilityMatrixCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetDefaultApplianceElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.ImportDevicesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.ImportPowerstripsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.ResetApplianceApplicationCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.ResetApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.SetApplianceUserPasswordCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.StartApplianceManagementCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.StartAppliancesDiscoveryCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.StopApplianceManagementCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.StopAppliancesDiscoveryCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.SyncPowerIQITDevicesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.SynchronizeApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.SynchronizeDominionPXCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.TestApplianceVersionsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.TestPowerIQConnectionCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.UpdateApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.UpdateApplianceWithElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.ApplianceSpecialtyCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.DeleteAppliancesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.DisconnectApplianceSessionsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.DiscoverAppliancesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllApplianceElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllApplianceIPAddressesForHostNameCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllAppliancePKCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllApplianceToApplianceGroupMappingsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllApplianceTypePKCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllApplianceTypesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllAppliancesByTypeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAllAppliancesInfoCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceAdminAccessPointsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceByDeviceTypeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceByIPAddressCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceConnectionURLCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceInfoCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceRealIPAddressCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceSessionsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceSessionsForUserCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceTopologyViewCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetApplianceTypeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAppliancesInitialDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetAutoDiscoveryAppliancesTypesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetCrossProductCompabilityMatrixCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.GetDefaultApplianceElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.ImportDevicesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.ImportPowerstripsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.ResetApplianceApplicationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.StartApplianceManagementCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.StopApplianceManagementCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.SyncPowerIQITDevicesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.TestApplianceVersionsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.TestPowerIQConnectionCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConnectionURLCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.result.GetNOCConnectionURLCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.GetOutletPortsStatusCommand;
import com.cydavik.cc.bl.command.objects.impl.port.result.AddApplianceWithElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.GetOutletPortsStatusCommandResult;
import com.cydavik.cc.bl.command.objects.impl.remoteproxy.GetAllRemoteProxyServersCommand;
import com.cydavik.cc.bl.command.objects.impl.remoteproxy.result.GetAllRemoteProxyServersCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.result.CancelAsynchronousProcessCommandResult;
import com.cydavik.cc.bl.objects.dto.KeyValuePair;
import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.dto.appliance.ApplianceInfo;
import com.cydavik.cc.bl.objects.dto.appliance.ApplianceSpecialtyData;
import com.cydavik.cc.bl.objects.dto.appliance.AppliancesInitialData;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPassword;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.Outlets;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.PXDevice;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;
import com.cydavik.cc.bl.objects.dto.port.PowerStripStatus;
import com.cydavik.cc.bl.objects.dto.topology.TopologyView;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerIQ;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.devices.misc.PauseManagementInfoProvider;
import com.cydavik.cc.ui.panes.devices.misc.ResumeManagementInfoProvider;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state beyond the Access reference and the permission map. The map is filled once in the
 * constructor and only read afterwards, so one instance can answer any number of permission checks
 * and command calls.
 */
public class ApplianceAccess implements SecurityAccess
{
	
	/**
	 * Each prefix is joined to a simple command class name to form a fully qualified class name,
	 * which is the string hasPermissionOverMethod hands to access.hasPermission. For example,
	 * PREFIX + "GetApplianceCommand" gives the full name of GetApplianceCommand in the appliance
	 * package.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.appliance.";
	private final static String PREFIX_PORT = "com.cydavik.cc.bl.command.objects.impl.port.";
	private final static String PREFIX_CLUSTERING = "com.cydavik.cc.bl.command.objects.impl.config.clustering.";
	private final static String PREFIX_REMOTE_PROXY = "com.cydavik.cc.bl.command.objects.impl.remoteproxy.";

	/**
	 * Shared gateway used for every command invocation, for the debug printer, and for the error
	 * list that resumeApplianceManagement adds to.
	 */
	private Access access;
	/**
	 * Raw map from a lookup key string to a fully qualified command class name, both stored as
	 * String and cast back on read. Keys mostly match method names here but not always, so a
	 * permission check must use the exact key string listed in the constructor.
	 */
	private Map methodToCommand;
	
	/**
	 * Receives the Access used for every call and registers each lookup key once. A later put with
	 * the same key would replace the earlier class name, so each key must stay unique.
	 */
	protected ApplianceAccess( final Access access )
	{
		this.access = access;
		this.methodToCommand = new HashMap();
		// Permission for getAllAppliances is decided by the right to run GetAllAppliancePKCommand,
		// the same command that method invokes.
		this.methodToCommand.put( "getAllAppliances", PREFIX + "GetAllAppliancePKCommand" );
		this.methodToCommand.put( "getAppliancesInitialData", PREFIX + "GetAppliancesInitialDataCommand" );
		this.methodToCommand.put( "getAppliance", PREFIX + "GetApplianceCommand" );
		this.methodToCommand.put( "addAppliance", PREFIX + "AddApplianceWithElementsCommand" );
		this.methodToCommand.put( "editAppliance", PREFIX + "UpdateApplianceWithElementsCommand" );
		this.methodToCommand.put( "editApplianceWithoutElements", PREFIX + "UpdateApplianceCommand" );
		this.methodToCommand.put( "deleteAppliance", PREFIX + "DeleteApplianceCommand" );
		this.methodToCommand.put( "getAllApplianceElements", PREFIX + "GetAllApplianceElementsCommand" );
		this.methodToCommand.put( "getDefaultApplianceElements", PREFIX + "GetDefaultApplianceElementsCommand" );
		this.methodToCommand.put( "setAllApplianceElements", PREFIX + "SetAllApplianceElementsCommand" );
		this.methodToCommand.put( "getAllApplianceTypePK", PREFIX + "GetAllApplianceTypePKCommand" );
		this.methodToCommand.put( "getApplianceType", PREFIX + "GetApplianceTypeCommand" );
		this.methodToCommand.put( "getAllAppliancesByType", PREFIX + "GetAllAppliancesByTypeCommand" );
		this.methodToCommand.put( "bulkCopy", PREFIX + "BulkOperationApplianceCommand" );
		this.methodToCommand.put( "getApplianceTopologicalView", PREFIX + "GetApplianceTopologyViewCommand" );
		this.methodToCommand.put( "resetAppliance", PREFIX + "ResetApplianceCommand" );
		this.methodToCommand.put( "setApplianceUserPassword", PREFIX + "SetApplianceUserPasswordCommand" );
		this.methodToCommand.put( "syncAppliance", PREFIX + "SynchronizeApplianceCommand" );
		// This entry uses the port package prefix rather than the appliance one, because the
		// outlet status command is declared there.
		this.methodToCommand.put( "getPowerStripStatus", PREFIX_PORT + "GetOutletPortsStatusCommand" );
		this.methodToCommand.put( "startApplianceDiscovery", PREFIX + "StartAppliancesDiscoveryCommand");
		this.methodToCommand.put( "stopApplianceDiscovery", PREFIX + "StopAppliancesDiscoveryCommand");
		this.methodToCommand.put( "getAutoDiscoveryAppliancesTypes", PREFIX + "GetAutoDiscoveryAppliancesTypesCommand" );
		this.methodToCommand.put( "getApplianceConnectionURL", PREFIX + "GetApplianceConnectionURLCommand" );
		// The key keeps the spelling of the getIPRechesForParagon method, so a lookup with any
		// other spelling finds no entry and is refused.
		this.methodToCommand.put( "getIPRechesForParagon", PREFIX + "GetApplianceAdminAccessPointsCommand" );
		// Pausing maps to the stop-management command and resuming to the start-management
		// command, matching the commands those two methods build.
		this.methodToCommand.put( "pauseApplianceManagement", PREFIX + "StopApplianceManagementCommand" );
		this.methodToCommand.put( "resumeApplianceManagement", PREFIX + "StartApplianceManagementCommand" );
		this.methodToCommand.put( "getApplianceRealIPAddress", PREFIX + "GetApplianceRealIPAddressCommand" );
		// Written as a literal full name because no prefix constant covers the noc package.
		this.methodToCommand.put( "getNOCConnectionURL", "com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConnectionURLCommand");
		this.methodToCommand.put( "getCrossProductCompabilityMatrix", PREFIX + "GetCrossProductCompabilityMatrixCommand" );
		this.methodToCommand.put( "getApplianceSessions", PREFIX + "GetApplianceSessionsCommand" );
		this.methodToCommand.put( "getApplianceSessionsForUser", PREFIX + "GetApplianceSessionsForUserCommand" );
		this.methodToCommand.put( "disconnectApplianceSessions", PREFIX + "DisconnectApplianceSessionsCommand" );
		this.methodToCommand.put( "testApplianceVersions", PREFIX + "TestApplianceVersionsCommand" );
		this.methodToCommand.put( "getApplianceInfo", PREFIX + "GetApplianceInfoCommand");
		this.methodToCommand.put( "deleteAppliances", PREFIX + "DeleteAppliancesCommand" );
		this.methodToCommand.put( "discoverAppliances", PREFIX + "DiscoverAppliancesCommand" );
		this.methodToCommand.put( "getApplianceByIPAddress", PREFIX + "GetApplianceByIPAddressCommand" );
		this.methodToCommand.put( "getAllApplianceTypes", PREFIX + "GetAllApplianceTypesCommand" );
		this.methodToCommand.put( "getAllApplianceToApplianceGroupMappings", PREFIX + "GetAllApplianceToApplianceGroupMappingsCommand" );
		this.methodToCommand.put( "getAllAppliancesInfo", PREFIX + "GetAllAppliancesInfoCommand" );
		this.methodToCommand.put( "resetApplianceApplication", PREFIX + "ResetApplianceApplicationCommand" );
		this.methodToCommand.put( "syncPowerIQITDevices", PREFIX + "SyncPowerIQITDevicesCommand" );
		this.methodToCommand.put( "testPowerIQConnection", PREFIX + "TestPowerIQConnectionCommand" );
		this.methodToCommand.put( "getAllApplianceIPAddressesForHostName", PREFIX + "GetAllApplianceIPAddressesForHostNameCommand" );
		// Uses the remote proxy prefix, matching the package of GetAllRemoteProxyServersCommand
		// that getAllRemoteProxyServers invokes after checking this key.
		this.methodToCommand.put( "getAllRemoteProxyServers", PREFIX_REMOTE_PROXY + "GetAllRemoteProxyServersCommand" );
		this.methodToCommand.put( "applianceSpecialty", PREFIX + "ApplianceSpecialtyCommand" );
	}
	
	/**
	 * Fetches appliance keys split by access level in one command and copies the four parts of the
	 * result into a new DividedAppliances. Returns null when the result is of any other type.
	 */
	public DividedAppliances getAllAppliances()
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetAllAppliances]: " );
		DividedAppliances appliances;
		GetAllAppliancePKCommand cmd = new GetAllAppliancePKCommand();
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		// A null result also fails this instanceof test, so a failed invocation falls through to
		// the null return.
		if( cmdRes instanceof GetAllAppliancePKCommandResult ) {
			GetAllAppliancePKCommandResult realResult = 
				(GetAllAppliancePKCommandResult)cmdRes;
			appliances = new DividedAppliances();			
			appliances.collControl = realResult.getAppliancePKWithControl();
			appliances.collView = realResult.getAppliancePKWithView();
			appliances.appliances = realResult.getAppliances();
			// This is the only method that fills applianceTypes. The device-type lookups below
			// leave that field null.
			appliances.applianceTypes = realResult.getApplianceTypes(); 
			return appliances;
		} else
			return null;
	}
	
	/**
	 * Returns the payload of GetAppliancesInitialDataCommandResult, or null when the command
	 * returns any other result.
	 */
	public AppliancesInitialData getAppliancesInitialData()
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetAppliancesInitialData]: " );
		GetAppliancesInitialDataCommand cmd = 
			new GetAppliancesInitialDataCommand();
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAppliancesInitialDataCommandResult ) {
			GetAppliancesInitialDataCommandResult result =
				(GetAppliancesInitialDataCommandResult)cmdRes;
			return result.getAppliancesInitialData();
		} 
		return null;
	}

	/**
	 * Defaults checkSecurity to false. Callers that need the security check must use the
	 * two-argument form.
	 */
	public Appliance getAppliance( AppliancePK appPk )
	{
		return getAppliance( appPk, false );
	}
	
	/**
	 * Passes the security flag into the command and returns the single appliance from its result,
	 * or null on any other result type.
	 */
	public Appliance getAppliance( AppliancePK appPk, boolean checkSecurity )
	{
		// appPk.getId() is called before the command is built, so a null key throws
		// NullPointerException here instead of reaching the command.
		this.access.debug.printDebug( "[ApplianceAccess][GetAppliance][ID]: " + appPk.getId() );
		this.access.debug.printDebug( "[ApplianceAccess][GetAppliance][CS]: " + checkSecurity );
		GetApplianceCommand cmd = new GetApplianceCommand( appPk, checkSecurity );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceCommandResult ) {
			return ( (GetApplianceCommandResult)cmdRes ).getAppliance();
		} else
			return null;
	}

	/**
	 * Returns null when the command fails. Otherwise it returns the result's addresses.
	 */
	public Set<InetAddress> getAllIPAddressesForHostName(String sHostName) {
		this.access.debug.printDebug( "[ApplianceAccess][getAllIPAddressesForHostName]: " );
		
		// Stays null unless the command returns its expected result type, which gives the null
		// return described above.
		Set<InetAddress> retSet = null;
		
		GetAllApplianceIPAddressesForHostNameCommand cmd = new GetAllApplianceIPAddressesForHostNameCommand(sHostName);
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllApplianceIPAddressesForHostNameCommandResult ) {
			GetAllApplianceIPAddressesForHostNameCommandResult result =
				(GetAllApplianceIPAddressesForHostNameCommandResult)cmdRes;
			retSet = result.getIpAddresses();
		} 

		return retSet;
	}

	/**
	 * Adds an appliance with its elements, location and contact details, notes and group names,
	 * and reports progress through the listener. When the add succeeds, the returned Appliance is
	 * read back from storage rather than taken from the argument. A cancellation result is turned
	 * into OperationCanceledException, and every other result gives null.
	 */
	public Appliance addAppliance( Appliance app, Collection elements, 
			  Collection selElements, boolean configureAllPorts, AsynchronousExecutionListener listener, LocationContactsDetails locationContactsDetails, ArrayList<String> lstNotes, String deviceGroup, String nodeGroup) throws OperationCanceledException
	{
		// app.getName() is called on the argument, so a null app fails here with
		// NullPointerException.
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][Name]: " + app.getName() );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][Elements]: " + elements );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][SelElements]: " + selElements );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][ConfigurePorts]: " + configureAllPorts );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][DeviceGroup]: " + deviceGroup );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][NodeGroup]: " + nodeGroup );
		AddApplianceWithElementsCommand cmd = new AddApplianceWithElementsCommand( app, 
																				   elements, 
																				   selElements,
																				   configureAllPorts,
																				   locationContactsDetails,
																				   lstNotes,
																				   deviceGroup, nodeGroup );
		// The listener overload of invokeCommand is used so the asynchronous add can report
		// progress and be cancelled.
		CommandResult cmdRes = this.access.invokeCommand( cmd, listener );
		if( cmdRes instanceof AddApplianceWithElementsCommandResult ) {
			AddApplianceWithElementsCommandResult result = (AddApplianceWithElementsCommandResult)cmdRes;
			// Adding takes two round trips, the add and then getAppliance without the security
			// check. If the second call fails, null is returned even though the add itself
			// succeeded.
			return getAppliance(result.getAppliancePK(), false);
		}		
		// Checked only after the success test, so a cancellation result is never treated as a
		// success. The null test is already implied by instanceof.
		if (cmdRes != null && cmdRes instanceof CancelAsynchronousProcessCommandResult) {
			throw new OperationCanceledException ((CancelAsynchronousProcessCommandResult) cmdRes);
		}
		return null;
	}
	
	/**
	 * Short form that configures all ports and sends no location details, notes or groups. Unlike
	 * the long form, it does not read the appliance back. It writes the new key into the caller's
	 * object and returns that same instance, so the argument is changed on success.
	 */
	public Appliance addAppliance( Appliance app, Collection elements, 
								   Collection selElements)
	{
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][Name]: " + app.getName() );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][Elements]: " + elements );
		this.access.debug.printDebug( "[ApplianceAccess][AddAppliance][SelElements]: " + selElements );
		AddApplianceWithElementsCommand cmd = new AddApplianceWithElementsCommand( app, 
																				   elements, 
																				   selElements, 
																				   true,
																				   null, null, null, null );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof AddApplianceWithElementsCommandResult ) {
			AddApplianceWithElementsCommandResult result = (AddApplianceWithElementsCommandResult)cmdRes;
			// The caller's Appliance gains its primary key here. On failure it is left unchanged
			// and null is returned.
			app.setPrimaryKey( result.getAppliancePK() );
			return app;
		} else
			return null;
	}
	
	/**
	 * Updates the appliance together with its elements and location details. Returns true only
	 * when the result is SuccessCommandResult, so an error result, any other type, or null all
	 * give false.
	 */
	public boolean editAppliance( Appliance app, Collection elements, 
								  Collection selElements, LocationContactsDetails locationContactsDetails)
	{
		this.access.debug.printDebug( "[ApplianceAccess][EditAppliance][Name]: " + app.getName() );
		this.access.debug.printDebug( "[ApplianceAccess][EditAppliance][Elements]: " + elements );
		this.access.debug.printDebug( "[ApplianceAccess][EditAppliance][SelElements]: " + selElements );
		UpdateApplianceWithElementsCommand cmd = new UpdateApplianceWithElementsCommand( app, 
																						 elements, 
																						 selElements , locationContactsDetails);
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof SuccessCommandResult )
			return true;
		else
			return false;
	}
	
	/**
	 * Same success rule as editAppliance but sends only the appliance. It logs under the
	 * EditAppliance tag, so the two methods cannot be told apart in debug output.
	 */
	public boolean editApplianceWithoutElements( Appliance app )
	{
		this.access.debug.printDebug( "[ApplianceAccess][EditAppliance][Name]: " + app.getName() );
		UpdateApplianceCommand cmd = new UpdateApplianceCommand( app );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof SuccessCommandResult )
			return true;
		else
			return false;
	}
	
	/**
	 * Deletes one appliance by key and returns true only for SuccessCommandResult. appPk.getId()
	 * in the log line makes a null key throw before any command is sent.
	 */
	public boolean deleteAppliance( AppliancePK appPk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][DeleteAppliance][ID]: " + appPk.getId() );
		DeleteApplianceCommand cmd = new DeleteApplianceCommand( appPk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof SuccessCommandResult )
			return true;
		else
			return false;
	}

	/**
	 * Returns the element collection from the result, or null when the command fails. A null
	 * return therefore means failure, not an appliance without elements.
	 */
	public Collection getAllApplianceElements( AppliancePK appPk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetAllApplianceElements][APK]: " + appPk.getId() );
		GetAllApplianceElementsCommand cmd = new GetAllApplianceElementsCommand( appPk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllApplianceElementsCommandResult )  
			return ( (GetAllApplianceElementsCommandResult)cmdRes ).getElements();
		else
			return null;
	}
	
	/**
	 * Same pattern as getAllApplianceElements but returns the default element set for the
	 * appliance. A null key throws in the debug line.
	 */
	public Collection getDefaultApplianceElements( AppliancePK appPk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetDefaultApplianceElements][APK]: " + appPk.getId() );
		GetDefaultApplianceElementsCommand cmd = new GetDefaultApplianceElementsCommand( appPk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetDefaultApplianceElementsCommandResult )  
			return ( (GetDefaultApplianceElementsCommandResult)cmdRes ).getElements();
		else
			return null;
	}
	
	/**
	 * Passes the visibility filter straight into the command and returns its collection of type
	 * keys, or null on failure.
	 */
	public Collection getAllApplianceTypePK( boolean hideMarkedAsUserInvisible )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetAllApplianceTypePK][]: " + hideMarkedAsUserInvisible );
		GetAllApplianceTypePKCommand cmd = new GetAllApplianceTypePKCommand( hideMarkedAsUserInvisible );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllApplianceTypePKCommandResult ) {
			return ((GetAllApplianceTypePKCommandResult)cmdRes).getApplianceTypePK();
		} else
			return null;
	}
	
	/**
	 * Defaults checkUserVisible to true, the opposite of getAppliance's security default, so the
	 * one-argument form applies the visibility check.
	 */
	public ApplianceType getApplianceType( ApplianceTypePK appTypePk )
	{
		return getApplianceType( appTypePk, true );
	}
	
	public ApplianceType getApplianceType( ApplianceTypePK appTypePk, boolean checkUserVisible )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceType][ATPK]: " + appTypePk + " " + checkUserVisible );
		GetApplianceTypeCommand cmd = new GetApplianceTypeCommand( appTypePk );
		// The flag is set on a public field after construction because the command constructor
		// takes only the key. It must be set before invokeCommand to take effect.
		cmd.checkUserVisible = checkUserVisible;
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceTypeCommandResult ) {
			return ( (GetApplianceTypeCommandResult)cmdRes ).getApplianceType();
		} else
			return null;
	}
	
	/**
	 * Same unpacking as getAllAppliances except that applianceTypes is not filled, so callers of
	 * this method must not rely on that field.
	 */
	public DividedAppliances getApplianceByDeviceType( String className )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceByDeviceType][ATPK]: " + className );
		DividedAppliances appliances;
		GetApplianceByDeviceTypeCommand cmd = new GetApplianceByDeviceTypeCommand( className );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceByDeviceTypeCommandResult ) {
			GetApplianceByDeviceTypeCommandResult realResult = 
				(GetApplianceByDeviceTypeCommandResult)cmdRes;
			appliances = new DividedAppliances();			
			appliances.collControl = realResult.getAppliancePKWithControl();
			appliances.collView = realResult.getAppliancePKWithView();
			appliances.appliances = realResult.getAppliances();
			return appliances;
		} else
			return null;
	}
	
	/**
	 * The only appliance-listing method here that checks permission first. It checks under the key
	 * "getAllAppliancesByType", not its own name, and returns null when denied, which looks the
	 * same as a failed command.
	 */
	public Collection<Appliance> getApplianceByType( String type )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceByType][ATPK]: " + type );
		// hasPermissionOverMethod returns false both for an unknown key and for a denied class, so
		// either case stops the call before any command is sent.
		if( hasPermissionOverMethod( "getAllAppliancesByType") == false )
			return null;
		GetAllAppliancesByTypeCommand cmd = new GetAllAppliancesByTypeCommand( type );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllAppliancesByTypeCommandResult )  
			return ( (GetAllAppliancesByTypeCommandResult)cmdRes ).appliances;
		else
			return null;
	}
	
	/**
	 * Checks permission first and returns null when denied. The local starts as null and is
	 * replaced only by a matching result.
	 */
	public Collection getAllRemoteProxyServers( String className )
	{
		this.access.debug.printDebug( "[ApplianceAccess][getAllRemoteProxyServers]: " + className );
		Collection remoteProxyServers = null;
		
		if( hasPermissionOverMethod( "getAllRemoteProxyServers" ) == false )
			return null;
		
		GetAllRemoteProxyServersCommand cmd = new GetAllRemoteProxyServersCommand( className );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllRemoteProxyServersCommandResult ) {
			GetAllRemoteProxyServersCommandResult realResult = 
				(GetAllRemoteProxyServersCommandResult)cmdRes;
			remoteProxyServers = realResult.getAllRemoteProxyServers();
		}
		
		return remoteProxyServers;
	}
	
	/**
	 * Same as getApplianceByDeviceType but first sets the firmware synchronize flag on the
	 * command. It logs under the same tag, so the two are not told apart in debug output, and it
	 * also leaves applianceTypes null.
	 */
	public DividedAppliances refreshApplianceByDeviceType( String className, boolean synchronize )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceByDeviceType][ATPK]: " + className );
		DividedAppliances appliances;
		GetApplianceByDeviceTypeCommand cmd = new GetApplianceByDeviceTypeCommand( className );
		// Must run before invokeCommand, because the command is sent only once.
		cmd.setSynchronizeFirmware( synchronize );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceByDeviceTypeCommandResult ) {
			GetApplianceByDeviceTypeCommandResult realResult = 
				(GetApplianceByDeviceTypeCommandResult)cmdRes;
			appliances = new DividedAppliances();			
			appliances.collControl = realResult.getAppliancePKWithControl();
			appliances.collView = realResult.getAppliancePKWithView();
			appliances.appliances = realResult.getAppliances();
			return appliances;
		} else
			return null;
	}
	
	/**
	 * Bulk Copy functionality.
	 * 
	 * @param appliancePk
	 * @param appliancePKs
	 * @param isCopyAssociations
	 * @param elements
	 * @param isCopyLocation
	 * @param isCopyContacts
	 * @param details
	 * @return true if the command succeeded
	 */
	public boolean bulkCopy( AppliancePK appliancePk, Collection appliancePKs, boolean isCopyAssociations, Collection elements, 
			                 boolean isCopyLocation, boolean isCopyContacts, LocationContactsDetails details )
	{
		// Logs only the source key. The target keys and copy options go to the command unchanged,
		// and success is judged solely by SuccessCommandResult.
		this.access.debug.printDebug( "[ApplianceAccess][BulkCopy][AppliancePK]: " + appliancePk );
		BulkOperationApplianceCommand cmd = new BulkOperationApplianceCommand( appliancePk, appliancePKs, 
				isCopyAssociations, elements, isCopyLocation, isCopyContacts, details );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof SuccessCommandResult )
			return true;
		else
			return false;
	}

	/**
	 * Returns the topology view from the result, or null when the command fails.
	 */
	public TopologyView getApplianceTopologicalView( AppliancePK appliancePk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetTopologicalView][AppliancePK]: " + appliancePk );
		GetApplianceTopologyViewCommand cmd = new GetApplianceTopologyViewCommand( appliancePk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceTopologyViewCommandResult ) {
			return ( (GetApplianceTopologyViewCommandResult)cmdRes ).getTopologyView();
		} else
			return null;
	}
	
	/**
	 * Sends a reset for one appliance and returns true only for SuccessCommandResult.
	 */
	public boolean resetAppliance( AppliancePK appliancePk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][ResetAppliance][AppliancePK]: " + appliancePk );
		ResetApplianceCommand cmd = new ResetApplianceCommand( appliancePk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof SuccessCommandResult )
			return true;
		else
			return false;
	}
	
	/**
	 * Uses an inverted convention: null means success, and a non-null string is an error text. An
	 * error result yields its localized message, and any other result, including null, yields the
	 * literal "ERROR".
	 */
	public String setApplianceUserPassword( AppliancePK appliancePk, String username, String password )
	{
		// The username is logged but the password is not.
		this.access.debug.printDebug( "[ApplianceAccess][setApplianceUserPassword][AppliancePK]: " + appliancePk + " user - " + username );
		SetApplianceUserPasswordCommand cmd = new SetApplianceUserPasswordCommand( appliancePk, username, password );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof ErrorCommandResult ) {
			return ((ErrorCommandResult)cmdRes).getLocalizedMessage();
		} else if( cmdRes instanceof SuccessCommandResult )
			return null;
		else
			return "ERROR";
	}
	
	/**
	 * Returns whether synchronizing the one appliance gave a SuccessCommandResult. The second
	 * constructor argument is always false here.
	 */
	public boolean syncAppliance( AppliancePK appliancePk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][syncAppliance][AppliancePK]: " + appliancePk );
		CommandResult cmdRes = this.access.invokeCommand( new SynchronizeApplianceCommand( appliancePk, false ) );
		return cmdRes instanceof SuccessCommandResult;
	}

	/**
	 * Builds the port-package outlet status command for the appliance and returns its power strip
	 * status, or null on failure.
	 */
	public PowerStripStatus getPowerStripStatus( AppliancePK appliancePk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetPowerStripStatus][AppliancePK]: " + appliancePk );
		GetOutletPortsStatusCommand cmd = new GetOutletPortsStatusCommand( appliancePk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetOutletPortsStatusCommandResult ) {
			return ( (GetOutletPortsStatusCommandResult)cmdRes ).getPowerStripStatus();
		} else
			return null;
	}
	
	/**
	 * Starts discovery with the given parameters and reports only whether the command returned
	 * SuccessCommandResult. Nothing here logs or tracks the discovery.
	 */
	public boolean startApplianceDiscovery( DiscoveryParametersForCydavikDevices parameters )
	{
		StartAppliancesDiscoveryCommand cmd = new StartAppliancesDiscoveryCommand( parameters );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		return cmdRes instanceof SuccessCommandResult;
	}

	/**
	 * Unlike startApplianceDiscovery, this returns the discovered appliance list from the result.
	 * null means the command failed.
	 */
	public List discoverAppliances( DiscoveryParametersForCydavikDevices parameters )
	{
		DiscoverAppliancesCommand cmd = new DiscoverAppliancesCommand( parameters );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof DiscoverAppliancesCommandResult ) {
			return ( (DiscoverAppliancesCommandResult)cmdRes ).getDiscoveredAppliances();
		} else
			return null;
	}

	
	/**
	 * Stops the discovery run identified by discoveryId and returns true only for
	 * SuccessCommandResult.
	 */
	public boolean stopApplianceDiscovery(Long discoveryId)
	{
		this.access.debug.printDebug( "[ApplianceAccess][StopApplianceDiscovery][]: " );
		StopAppliancesDiscoveryCommand cmd = new StopAppliancesDiscoveryCommand(discoveryId);
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof SuccessCommandResult )
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the appliance types available to auto-discovery, or null when the command fails.
	 */
	public Collection getAutoDiscoveryAppliancesTypes()
	{
		this.access.debug.printDebug( "[ApplianceAccess][getAutoDiscoveryAppliancesTypes]" );
		GetAutoDiscoveryAppliancesTypesCommand cmd = new GetAutoDiscoveryAppliancesTypesCommand();
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAutoDiscoveryAppliancesTypesCommandResult ) {
			return ( (GetAutoDiscoveryAppliancesTypesCommandResult)cmdRes ).getDiscoveryTypes();
		} else
			return null;
	}

	/**
	 * Returns the connection URL as a String, or null on failure. A null key throws in the debug
	 * line before the command is built.
	 */
	public String getApplianceConnectionURL( AppliancePK devicePk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceConnectionURL][PK]: " + devicePk.getId() );
		GetApplianceConnectionURLCommand cmd = new GetApplianceConnectionURLCommand( devicePk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceConnectionURLCommandResult ) {
			return ( (GetApplianceConnectionURLCommandResult)cmdRes ).getConnectionURL();
		} else
			return null;
	}
	
	/**
	 * Returns the admin access points the command reports for the given key, or null on failure.
	 */
	public Collection getIPRechesForParagon( AppliancePK paragonPk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetIPReachesForParagon][PK]: " + paragonPk.getId() );
		GetApplianceAdminAccessPointsCommand cmd = new GetApplianceAdminAccessPointsCommand( paragonPk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceAdminAccessPointsCommandResult ) {
			return ( (GetApplianceAdminAccessPointsCommandResult)cmdRes ).getApplianceAccessPoints();
		} else
			return null;
	}
	
	/**
	 * Sends stop-management commands until the provider says to stop. A result of the wrong type
	 * returns false at once. Otherwise true is returned once onCommandComplete returns false.
	 */
	public boolean pauseApplianceManagement( PauseManagementInfoProvider provider )
	{
		this.access.debug.printDebug( "[ApplianceAccess][pauseApplianceManagement][PK]" + provider.getAppliancePK() );
		StopApplianceManagementCommandResult res;
		// A do-while is used so at least one stop command is always sent before the provider is
		// consulted.
		do{
			// getAppliancePK and shouldForce are read again on every pass, so each retry uses
			// whatever the provider reports at that moment.
			StopApplianceManagementCommand cmd = new StopApplianceManagementCommand( provider.getAppliancePK(), provider.shouldForce() );
			CommandResult cmdRes = this.access.invokeCommand( cmd );
			
			// Any failure to get the expected result type aborts the whole loop. The provider is
			// not told about that failure.
			if( cmdRes instanceof StopApplianceManagementCommandResult == false ){
				return false;
			}
			
			// The exception message, possibly null, is passed to the provider. Its boolean answer
			// decides whether another pass runs.
			res = (StopApplianceManagementCommandResult)cmdRes;
			
		}while( provider.onCommandComplete( res.getExceptionMessage() ) );
		
		return true;
	}
	
	/**
	 * Sends start-management commands with the provider's credentials and repeats only after a
	 * login failure when no username was supplied and the provider asks to retry. A failed login
	 * with a username set records a localized error and returns false. A wrong result type returns
	 * false at once.
	 */
	public boolean resumeApplianceManagement( CCContext ctx, ResumeManagementInfoProvider provider )
	{
		this.access.debug.printDebug( "[ApplianceAccess][resumeApplianceManagement][PK]" + provider.getAppliancePK() );
		
		boolean retryResumeManagement = true;
		
		// Loops until a break or return. retryResumeManagement is recomputed from the provider's
		// username on every pass.
		while( retryResumeManagement )
		{
			// Username and password are read again each pass, so any credentials the provider
			// holds at that point are sent on the retry.
			StartApplianceManagementCommand cmd = 
					new StartApplianceManagementCommand( provider.getAppliancePK(),
														 provider.getUsername(),
														 provider.getPassword() );
			CommandResult cmdRes = this.access.invokeCommand( cmd );
			
			// Any unexpected result type, including null, gives false without calling the provider
			// or recording an error.
			if( cmdRes instanceof StartApplianceManagementCommandResult == false ){
				return false;
			}
			
			// A null username means another attempt is allowed. A supplied username allows only
			// this one attempt.
			if( provider.getUsername() == null )
			{
				retryResumeManagement = true;
			}
			else
			{
				retryResumeManagement = false;
			}
			
			StartApplianceManagementCommandResult res = (StartApplianceManagementCommandResult)cmdRes;
			// The loop ends with success when the login did not fail, or when it failed with no
			// username and the provider declined to retry. onCommandComplete is called only in the
			// second case. Example: username null, login fails, provider returns true, so the loop
			// runs again. If the provider now reports a username and that login fails too, the
			// branch below returns false.
			if( res.isFailedDueToIncorredLogin() == false ||
					( res.isFailedDueToIncorredLogin() && retryResumeManagement &&
					  provider.onCommandComplete( res.isFailedDueToIncorredLogin() ) == false ) ){
				break;
			}
			else if( res.isFailedDueToIncorredLogin() && !retryResumeManagement )
			{
				// Reached only when the login failed and a username was supplied. The error
				// carries two bundle strings, one passed to the constructor and one set as the
				// localized message.
				ErrorCommandResult result = new ErrorCommandResult(
						ctx.getResourceBundle().getString( "msg_check_if_device_accessible" ) );
				result.setLocalizedMessage(
						ctx.getResourceBundle().getString( "msg_pause_resume_error" ) );
				// Recorded on the shared Access so it can be reported later. The method itself
				// reports only false.
				this.access.addError( result );
				return false;
			}
			
		}
		// Reached only through one of the break paths above.
		return true;
	}
	
	/**
	 * Returns the address strings from the result, or null on failure. A null key throws in the
	 * debug line.
	 */
	public String[] getApplianceRealIPAddress( AppliancePK devicePk )
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceRealIPAddress][PK]: " + devicePk.getId() );
		GetApplianceRealIPAddressCommand cmd = new GetApplianceRealIPAddressCommand( devicePk );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceRealIPAddressCommandResult ) {
			return ( (GetApplianceRealIPAddressCommandResult)cmdRes ).getRealIPAddresses();
		} else
			return null;
	}
	
	/**
	 * Returns the whole result object rather than one field from it, so callers read the matrix
	 * through its accessors. null means failure.
	 */
	public GetCrossProductCompabilityMatrixCommandResult getCrossProductCompabilityMatrix()
	{
		GetCrossProductCompabilityMatrixCommand cmd = new GetCrossProductCompabilityMatrixCommand();
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetCrossProductCompabilityMatrixCommandResult ) {
			return ( (GetCrossProductCompabilityMatrixCommandResult)cmdRes );
		} else
			return null;
	}

	/**
	 * Returns all sessions the command reports for the appliance, or null on failure.
	 */
	public Collection getApplianceSessions( AppliancePK appliancePK )
	{
		GetApplianceSessionsCommand cmd = new GetApplianceSessionsCommand( appliancePK );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceSessionsCommandResult ) {
			GetApplianceSessionsCommandResult result = (GetApplianceSessionsCommandResult)cmdRes;
			return result.getSessions();
		} else
			return null;
	}

	/**
	 * Same as getApplianceSessions but passes a user name to the command.
	 */
	public Collection getApplianceSessionsForUser( AppliancePK appliancePK, String userName )
	{
		GetApplianceSessionsForUserCommand cmd = new GetApplianceSessionsForUserCommand( appliancePK, userName );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceSessionsForUserCommandResult ) {
			GetApplianceSessionsForUserCommandResult result = (GetApplianceSessionsForUserCommandResult)cmdRes;
			return result.getSessions();
		} else
			return null;
	}

	/**
	 * Returns the result's getDisconnected collection for the requested session IDs, or null when
	 * the command fails.
	 */
	public Collection disconnectApplianceSessions( AppliancePK appliancePk, List sessionIDs )
	{
		DisconnectApplianceSessionsCommand cmd = new DisconnectApplianceSessionsCommand( appliancePk, sessionIDs );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof DisconnectApplianceSessionsCommandResult ) {
			return ((DisconnectApplianceSessionsCommandResult)cmdRes).getDisconnected();
		} else
			return null;
	}
	
	/**
	 * Runs the command from the noc package and returns its URL, or null on failure.
	 */
	public URL getNOCConnectionURL()
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetNOCConnectionURL]" );
		GetNOCConnectionURLCommand cmd = new GetNOCConnectionURLCommand();
		
		CommandResult res = this.access.invokeCommand( cmd );
		if( res instanceof GetNOCConnectionURLCommandResult ) {
			return ( (GetNOCConnectionURLCommandResult)res ).getConnectionURL();
		}else
			return null;
	}

	/**
	 * Returns the result's getSupported list for the given appliances, or null when the command
	 * fails.
	 */
	public List testApplianceVersions( List appliances )
	{
		this.access.debug.printDebug( "[ApplianceAccess][TestApplianceVersions]" );
		TestApplianceVersionsCommand cmd = new TestApplianceVersionsCommand( appliances );
		CommandResult res = this.access.invokeCommand( cmd );
		if( res instanceof TestApplianceVersionsCommandResult ) {
			return ( (TestApplianceVersionsCommandResult)res ).getSupported();
		} else
			return null;
	}
	
	/**
	 * The command is built empty and given its IDs through a setter before it is invoked. A null
	 * return means the command as a whole failed, which is different from a returned collection of
	 * failed deletes.
	 */
	public Collection deleteAppliancesByIDs( Collection applianceIDs )
	{
		DeleteAppliancesCommand cmd = new DeleteAppliancesCommand();
		cmd.setAppliancesIDs( applianceIDs );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof DeleteAppliancesCommandResult ) {
			return ( (DeleteAppliancesCommandResult)cmdRes ).getFailedDeletes();
		} else
			return null;
	}
	
	
	/**
	 * Returns the appliance the command found for the address, or null for any other result type.
	 */
	public Appliance getApplianceByIPAddress( String ipAddress )
	{
		GetApplianceByIPAddressCommand cmd = new GetApplianceByIPAddressCommand( ipAddress );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetApplianceByIPAddressCommandResult ) 
		{
				return ( (GetApplianceByIPAddressCommandResult)cmdRes ).getAppliance(); 
		} 
			else {
				return null;
		}
			
	}

	// for SecurityAccess
	@Override
	public boolean hasPermissionOverMethod( final String method )
	{
		// The stored value is a fully qualified command class name. For example, "resetAppliance"
		// gives PREFIX + "ResetApplianceCommand".
		final String claz = (String)this.methodToCommand.get( method );
		// Unknown keys are refused, so methods without an entry, such as importDevices or
		// synchronizeDominionPXFirmware, always fail this check.
		if( claz == null )
			return false;	// not defined, so we don't go any further
		// The decision itself is made by Access from the class name. This class only translates
		// the key.
		return this.access.hasPermission( claz );
	}	
	
	/**
	 * Plain holder for the parts of an appliance listing. Fields are public, left null until a
	 * caller fills them, and carry raw types.
	 */
	public static class DividedAppliances
	{
		/**
		 * Keys for which the result grants view access, copied from getAppliancePKWithView.
		 */
		public Collection collView;
		/**
		 * Keys for which the result grants control access, copied from getAppliancePKWithControl.
		 */
		public Collection collControl;
		public Collection appliances;
		/**
		 * Filled only by getAllAppliances. The device-type lookups leave it null.
		 */
		public Map applianceTypes;
	}

	/**
	 * Builds a new ApplianceInfo from four fields of the result instead of returning the result
	 * itself. null means the command failed.
	 */
	public ApplianceInfo getApplianceInfo(Appliance appliance)
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetApplianceInfo]" );
		GetApplianceInfoCommand cmd = new GetApplianceInfoCommand(appliance);
		CommandResult res = this.access.invokeCommand( cmd );
		if( res instanceof GetApplianceInfoCommandResult ) {
			GetApplianceInfoCommandResult result = (GetApplianceInfoCommandResult)res;
			ApplianceInfo info = new ApplianceInfo();
			info.setName(result.getName());
			info.setType(result.getType());
			info.setModel(result.getModel());
			// The result's getVersion value is stored as the firmware version.
			info.setFirmwareVersion(result.getVersion());
			return info;
		} else
			return null;
	}

	/**
	 * Returns the result's collection of appliance info objects, or null on failure.
	 */
	public Collection getAllAppliancesInfo()
	{
		this.access.debug.printDebug("[ApplianceAccess][GetAllAppliancesInfo]");
		GetAllAppliancesInfoCommand cmd = new GetAllAppliancesInfoCommand();
		CommandResult res = this.access.invokeCommand( cmd );
		if( res instanceof GetAllAppliancesInfoCommandResult )
		{
			GetAllAppliancesInfoCommandResult result = (GetAllAppliancesInfoCommandResult)res;
			return result.getApplianceInfos();
		}
		else
			return null;
	}

	/**
	 * No command is invoked and the name argument is never read.
	 */
	public boolean isApplianceNameTaken(String name)
	{
		// always reports the name as free
		return false;
	}

	public Collection getAllApplianceTypes() {
		this.access.debug.printDebug( "[ApplianceAccess][GetAllApplianceTypes][]: " );
		// The constructor argument is always false here, and no caller-supplied option is passed.
		GetAllApplianceTypesCommand cmd = new GetAllApplianceTypesCommand(false );
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllApplianceTypesCommandResult ) {
			return ((GetAllApplianceTypesCommandResult)cmdRes).getApplianceTypes();
		} else
			return null;
	}

	/**
	 * Returns the appliance-to-group mapping from the result, or null when the command fails.
	 */
	public Map getAllApplianceToApplianceGroupMappings()
	{
		this.access.debug.printDebug( "[ApplianceAccess][GetAllApplianceToApplianceGroupMappings][]: " );
		GetAllApplianceToApplianceGroupMappingsCommand cmd = new GetAllApplianceToApplianceGroupMappingsCommand();
		CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof GetAllApplianceToApplianceGroupMappingsCommandResult ) {
			return ((GetAllApplianceToApplianceGroupMappingsCommandResult)cmdRes).getApplianceToApplianceGroupMappings();
		} else
			return null;
		
	}
	
	/**
	 * Fires the synchronize command and discards its result, so the caller gets no indication of
	 * success or failure.
	 */
	public void synchronizeDominionPXFirmware(final AppliancePK pk)
	{
		this.access.debug.printDebug("[ApplianceAccess][SynchronizeDominionPXFirmware]");
		final SynchronizeDominionPXCommand cmd = new SynchronizeDominionPXCommand(pk);
		this.access.invokeCommand(cmd);
	}
	
	/**
	 * Imports devices.
	 * 
	 * @param devices collection of Device (import) objects.
	 * @param ports collection of Port objects, in any device order.
	 * @param blades collection of Blade objects, in any device order.
	 * @param categories col of ContactCategory objects, in any device order.
	 * @param passwords collection of ImportedPassword objects.
	 * @return imported data, or null if the command failed
	 */
	public ImportDeviceData importDevices( final Collection devices, final Collection ports, 
			final Collection blades, final Collection categories, final Collection<ImportedPassword> passwords )
	{
		// Ports, blades and categories are passed alongside devices. The javadoc says they may
		// come in any device order, so the command is expected to match them up.
		final ImportDevicesCommand cmd = new ImportDevicesCommand( devices, ports, blades, categories );
		// Passwords go in through a setter rather than the constructor and must be set before
		// invokeCommand.
		cmd.setPasswords( passwords );
		final CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof ImportDevicesCommandResult ) {
			final ImportDevicesCommandResult realResult = 
				(ImportDevicesCommandResult)cmdRes;
			// All six collections are copied from the result, including the errors, so a non-null
			// return can still report per-item errors in collErrors.
			final ImportDeviceData data = new ImportDeviceData();			
			data.collDevices = realResult.getDevices();
			data.collPorts = realResult.getPorts();
			data.collBlades = realResult.getBlades();
			data.collCategories = realResult.getCategories();
			data.collPasswords = realResult.getPasswords();
			data.collErrors = realResult.getErrors();
			return data;
		} else
		{
			return null;
		}
	}
	
	/**
	 * Public holder for the collections returned by importDevices. Only collPasswords carries a
	 * generic type.
	 */
	public static class ImportDeviceData
	{
		public Collection collDevices;
		public Collection collPorts;
		public Collection collBlades;
		public Collection collCategories;
		/**
		 * Errors the import result reported, copied from getErrors. A non-null ImportDeviceData
		 * does not mean that no errors occurred.
		 */
		public Collection collErrors;	
		public Collection<ImportedPassword> collPasswords;
	}
	
	/**
	 * Imports powerstrips.
	 * 
	 * @param powerStrips collection of PXDevice objects
	 * @param outlets collection of Outlets objects
	 * @return imported powerstrips, outlets and errors, or null if the command failed
	 */
	public ImportPowerstripData importPowerStrips( final Collection powerStrips, 
			                                       final Collection outlets )
	{
		// Sends both collections in one command. On success, the three result collections are
		// copied into a new ImportPowerstripData.
		final ImportPowerstripsCommand cmd = new ImportPowerstripsCommand( powerStrips, outlets );
		final CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes instanceof ImportPowerstripsCommandResult ) {
			final ImportPowerstripsCommandResult realResult = 
				(ImportPowerstripsCommandResult)cmdRes;
			// collErrors is filled even on success, so callers must inspect it as well as checking
			// for null.
			final ImportPowerstripData data = new ImportPowerstripData();			
			data.collPowerStrips = realResult.getCollPowerstrips();
			data.collOutlets = realResult.getCollOutlets();
			data.collErrors = realResult.getErrors();
			return data;
		} else
		{
			return null;
		}
	}
	
	/**
	 * Holds import powerstrip data.
	 * 
	 */
	public static class ImportPowerstripData
	{
		/**
		 * Typed collections filled from getCollPowerstrips and getCollOutlets.
		 */
		public Collection<PXDevice> collPowerStrips;
		public Collection<Outlets> collOutlets;
		public Collection collErrors;
	}
	
	/**
	 * Resets appliance application.
	 * 
	 * @param appliancePks
	 * @return the report, or null if the command failed
	 */
	public List resetApplianceApplication( List appliancePks )
	{
		// Returns the report list from the result, or null when the command fails.
		final ResetApplianceApplicationCommand cmd = new ResetApplianceApplicationCommand( appliancePks );
		final CommandResult cmdRes = this.access.invokeCommand( cmd );
		// The explicit null test adds nothing to instanceof. Both reject a null result.
		if( cmdRes != null && cmdRes instanceof ResetApplianceApplicationCommandResult ) {
			final ResetApplianceApplicationCommandResult result = 
				(ResetApplianceApplicationCommandResult)cmdRes;
			return result.getReport();
		} else
			return null;
	}
	
	/**
	 * Synchronizes IT devices with Power IQ.
	 * 
	 * @param addDevice
	 * @param piq
	 * @param filterField
	 * @param filterOperator
	 * @param filterValue
	 * @return status messages, or null if the command failed
	 */
	public Collection<KeyValuePair<String, String>> syncPowerIQITDevices(
			boolean addDevice, PowerIQ piq, String filterField, String filterOperator, String filterValue)
	{
		// All five arguments go straight into the command. The returned key-value pairs are the
		// result's status messages, and null means the command failed.
		final SyncPowerIQITDevicesCommand cmd = new SyncPowerIQITDevicesCommand(addDevice, piq, filterField, filterOperator, filterValue);
		final CommandResult cmdRes = this.access.invokeCommand( cmd );
		
		if( cmdRes != null &&
			cmdRes instanceof SyncPowerIQITDevicesCommandResult ) {
			final SyncPowerIQITDevicesCommandResult result = 
				(SyncPowerIQITDevicesCommandResult)cmdRes;
			return result.getStatusMessages();
		} else
			return null;
	}
	
	/**
	 * Test connection to PowerIQ
	 * 
	 * @param piq
	 */
	public PowerIQTestResultData testPowerIQConnection( PowerIQ piq )
	{
		// Repackages the result's message and success flag into a PowerIQTestResultData. A null
		// return means the test command itself did not produce its result type, which is separate
		// from a test that ran and reported failure.
		final TestPowerIQConnectionCommand cmd = new TestPowerIQConnectionCommand( piq );
		final CommandResult cmdRes = this.access.invokeCommand( cmd );
		if( cmdRes != null &&
			cmdRes instanceof TestPowerIQConnectionCommandResult ) {
			final TestPowerIQConnectionCommandResult result = 
				(TestPowerIQConnectionCommandResult)cmdRes;
			PowerIQTestResultData testData = new PowerIQTestResultData(); 
			testData.setResultString(result.getStatusMessage());
			testData.setSuccessful(result.isSuccessful());
			return testData;
		} else
			return null;
	}

	/**
	 * Simple holder whose defaults are an empty message and not successful. testPowerIQConnection
	 * overwrites both before returning it.
	 */
	public static class PowerIQTestResultData {
		private String resultString = "";
		private boolean isSuccessful = false;
		
		public String getResultString() {
			return resultString;
		}
		public void setResultString(String resultString) {
			this.resultString = resultString;
		}
		public boolean isSuccessful() {
			return isSuccessful;
		}
		public void setSuccessful(boolean isSuccessful) {
			this.isSuccessful = isSuccessful;
		}
		
	}
	
	/**
	 * Non-static inner class, so each instance is tied to the enclosing ApplianceAccess. It has no
	 * methods of its own beyond what ApplianceSpecialtyData requires.
	 */
	public class ApplianceSpecialtyResult implements ApplianceSpecialtyData{
		
		/**
		 * Stays false when the permission check fails or the command returns another type. Callers
		 * must test this flag rather than checking for null.
		 */
		public boolean success = false;
		public ApplianceSpecialtyData data = null;
		
	}
	
	/**
	 * Never returns null. A denied permission or an unexpected result both give a result with
	 * success false and data null.
	 */
	public ApplianceSpecialtyResult applianceSpecialty( final AppliancePK pk, ApplianceSpecialtyData data ){
		ApplianceSpecialtyResult result = new ApplianceSpecialtyResult();
		this.access.debug.printDebug( "[ApplianceAccess][applianceSpecialty]: " + pk + " " + data);
		// Uses the "applianceSpecialty" key registered in the constructor. Denial returns the
		// default result before any command is sent.
		if( hasPermissionOverMethod( "applianceSpecialty") == false )
			return result;
		final ApplianceSpecialtyCommand cmd = new ApplianceSpecialtyCommand( pk, data );
		final CommandResult cmdRes = this.access.invokeCommand( cmd );
		// Only this branch sets success, and it copies the data field from the command result.
		if( cmdRes instanceof ApplianceSpecialtyCommandResult ) {
			result.success = true;
			result.data =  ((ApplianceSpecialtyCommandResult)cmdRes).data;
		}
		return result;
	}
	
}
