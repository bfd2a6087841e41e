/*
 * Client-side facade for firmware operations. Each public method wraps its arguments in a command
 * object, passes it to the shared Access's invokeCommand, and unwraps the expected result type,
 * returning null or false for any other result. addFirmware and deleteFirmware also log an
 * ErrorCommandResult and record it through access.addError. getAllFirmwaresForAppliance and
 * getAllFirmwareForApplianceType only log it. The constructor fills a table from method names to
 * fully qualified command class names. hasPermissionOverMethod uses that table to ask Access
 * whether the session may run the command behind a method.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.ParallelUpgradeApplianceFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.AddFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.DeleteFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FindAllFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FindFirmwareByNameCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FindFirmwareByPKCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FirmwareExistCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.GenerateFirmwareFromXMLCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.GetAllFirmwareForApplianceTypeCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.GetAllFirmwaresForApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.IsNewFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.AddFirmwareCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FindAllFirmwareCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FindFirmwareByNameCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FindFirmwareByPKCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FirmwareExistCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.GenerateFirmwareFromXMLCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.GetAllFirmwareForApplianceTypeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.GetAllFirmwaresForApplianceCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.IsNewFirmwareCommandResult;
import com.cydavik.cc.bl.file.objects.RFPFileResult;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FirmwareAccess implements SecurityAccess {
	/**
	 * The package prefixes are joined with simple class names to form the fully qualified names
	 * handed to access.hasPermission.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.firmware.";
	private final static String PREFIX_APPLIANCE = "com.cydavik.cc.bl.command.objects.impl.appliance.";
	private Access access;

	/**
	 * Raw map from method-name string to command class-name string, read only by
	 * hasPermissionOverMethod; a name with no entry is never granted.
	 */
	private Map methodToCommand;

	protected FirmwareAccess(Access access) {
		this.access = access;

		methodToCommand = new HashMap();
		methodToCommand.put("addFirmware", PREFIX + "AddFirmwareCommand");
		methodToCommand.put("deleteFirmware", PREFIX + "DeleteFirmwareCommand");
		methodToCommand.put("generateFirmwareFromMeta", PREFIX + "GenerateFirmwareFromXMLCommand");
		methodToCommand.put("getAllFirmware", PREFIX + "FindAllFirmwareCommand");
		methodToCommand.put("getFirmware", PREFIX + "FindFirmwareByPKCommand");
		methodToCommand.put("findFirmwareByName", PREFIX + "FindFirmwareByNameCommand");
		methodToCommand.put("isNewFirmware", PREFIX + "IsNewFirmwareCommand");
		methodToCommand.put("downloadFirmware", PREFIX + "DownloadFirmwareCommand");
		methodToCommand.put("uploadFirmware", PREFIX + "UploadFirmwareCommand");
		methodToCommand.put("getAllFirmwaresForAppliance", PREFIX + "GetAllFirmwaresForApplianceCommand");
		// The upgrade entries use the appliance package prefix, matching where
		// ParallelUpgradeApplianceFirmwareCommand is imported from.
		methodToCommand.put("upgradeAppliance", PREFIX_APPLIANCE + "ParallelUpgradeApplianceFirmwareCommand");
		methodToCommand.put("upgradeApplianceFromFile", PREFIX_APPLIANCE + "UpgradeApplianceCommand");
	}
	
	/**
	 * Any result other than FindAllFirmwareCommandResult, an error included, gives null without
	 * being recorded; the command is logged only on success.
	 */
	public java.util.Collection getAllFirmware() {
		access.debug.printDebug("[FirmwareAccess][GetAllFirmware]");
		
		FindAllFirmwareCommand fafCmd = new FindAllFirmwareCommand();
		CommandResult cmdRes = access.invokeCommand(fafCmd);
		
		if (cmdRes instanceof FindAllFirmwareCommandResult) {
			access.debug.printDebug("[FirmwareAccess][GetAllFirmware][cmd]: "
					+ fafCmd);
			return ((FindAllFirmwareCommandResult)cmdRes).getAllFirmware();
		}

		return null;
	}

	/**
	 * Returns the firmware carried by the result, or null for any other result type.
	 */
	public Firmware getFirmware(FirmwarePK pk) {
		access.debug.printDebug("[FirmwareAccess][GetFirmware][PK]: " + pk);

		FindFirmwareByPKCommand cmd = new FindFirmwareByPKCommand(pk);
		CommandResult cmdRes = access.invokeCommand(cmd);

		if (cmdRes instanceof FindFirmwareByPKCommandResult) {
			return ((FindFirmwareByPKCommandResult)cmdRes).getFirmware();
		}
		
		return null;
	}

	/**
	 * Returns the new firmware's primary key on success. An ErrorCommandResult is logged and
	 * passed to access.addError so callers can inspect it. Any other result type returns null
	 * without a record.
	 */
	public FirmwarePK addFirmware(Firmware frm, UploadFile uploadFile) {
		AddFirmwareCommand cmd = new AddFirmwareCommand(frm, uploadFile);
		access.debug.printDebug("[FirmwareAccess][AddFirmware][cmd]: "
				+ cmd);

		CommandResult cmdRes = access.invokeCommand(cmd);
		if (cmdRes instanceof AddFirmwareCommandResult) {
			return ((AddFirmwareCommandResult)cmdRes).getFirmwarePk();
		}

		if (cmdRes instanceof ErrorCommandResult) {
			access.debug.printDebug("[FirmwareAccess][addFirmware][Error]: "
					+ ((ErrorCommandResult) cmdRes).getThrowableAsString());
			access.addError((ErrorCommandResult) cmdRes);
		}
		return null;
	}

	/**
	 * Returns the server's answer when the result type matches; an unexpected result also gives
	 * false, so callers cannot tell a missing firmware from a failed check.
	 */
	public boolean firmwareExists(String applianceType, String version) {
		access.debug
				.printDebug("[FirmwareAccess][firmwareExists][Firmware ApplianceType]: "
						+ applianceType + ", [Version]:" + version);

		FirmwareExistCommand feCmd = new FirmwareExistCommand(applianceType,
				version);

		CommandResult cmdRes = access.invokeCommand(feCmd);
		if (cmdRes instanceof FirmwareExistCommandResult) {
			boolean exists = ((FirmwareExistCommandResult) cmdRes).isExist();
			if (exists == false) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * frmPk.getId() in the debug line dereferences the key, so a null key throws before any
	 * command is sent. Only SuccessCommandResult counts as deleted; an error is logged and
	 * recorded, and anything else gives false.
	 */
	public boolean deleteFirmware(FirmwarePK frmPk) {
		access.debug.printDebug("[FirmwareAccess][Firmware][PK]: "
				+ frmPk.getId());

		DeleteFirmwareCommand cmd = new DeleteFirmwareCommand(frmPk);

		CommandResult cmdRes = access.invokeCommand(cmd);
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		if (cmdRes instanceof ErrorCommandResult) {
			access.debug.printDebug("[FirmwareAccess][FirmwareApplication][Error]: "
					+ ((ErrorCommandResult) cmdRes).getThrowableAsString());
			access.addError((ErrorCommandResult) cmdRes);
		}
		
		return false;
	}

	/**
	 * The version is a boxed Float and is passed to the command as given; any unexpected result
	 * gives false.
	 */
	public boolean isNewFirmware(String deviceClass, Float version) {
		access.debug
				.printDebug("[FirmwareAccess][isNewFirmware][Firmware DeviceClass]: "
						+ deviceClass + ", [Version]:" + version);

		IsNewFirmwareCommand isNewFrmCmd = new IsNewFirmwareCommand(
				deviceClass, version);

		CommandResult cmdRes = access.invokeCommand(isNewFrmCmd);
		if (cmdRes instanceof IsNewFirmwareCommandResult) {
			return ((IsNewFirmwareCommandResult)cmdRes).isNew();
		}

		return false;
	}

	public Firmware findFirmwareByName(String name) {
		access.debug
		.printDebug("[FirmwareAccess][FindFirmwareByName][Name]: "
				+ name);

		FindFirmwareByNameCommand cmd = new FindFirmwareByNameCommand(name);
		CommandResult cmdRes = access.invokeCommand(cmd);

		if (cmdRes instanceof FindFirmwareByNameCommandResult) {
			return ((FindFirmwareByNameCommandResult)cmdRes).getFirmware();
		}

		return null;
	}

	/**
	 * isXML picks the command's firmware type, RFP when true and TAR when false, and must be set
	 * before invoking. The debug line prints the array reference, not its contents.
	 */
	public RFPFileResult generateFirmwareFromMeta(byte[] data, boolean isXML) {
		access.debug
		.printDebug("[FirmwareAccess][gnerateFirmwareFromMeta][data]" + data);

		GenerateFirmwareFromXMLCommand gfXML = new GenerateFirmwareFromXMLCommand(data);
		gfXML.fwtype = isXML ? GenerateFirmwareFromXMLCommand.FWType.RFP : GenerateFirmwareFromXMLCommand.FWType.TAR; 
		
		CommandResult cmdRes = access.invokeCommand(gfXML);
		if (cmdRes instanceof GenerateFirmwareFromXMLCommandResult) {
			return ((GenerateFirmwareFromXMLCommandResult)cmdRes).getResult();
		}
		
		return null;
	}

	/**
	 * appliancePk.getId() is read for logging, so a null key throws here. An error result is
	 * logged but not passed to access.addError, unlike addFirmware, and null is returned.
	 */
	public Collection getAllFirmwaresForAppliance(AppliancePK appliancePk) {
		access.debug
				.printDebug("[FirmwareAccess][getAllFirmwaresForAppliance][AppliancePk]: "
						+ appliancePk.getId());

		GetAllFirmwaresForApplianceCommand gafaCmd = new GetAllFirmwaresForApplianceCommand(
				appliancePk);

		CommandResult cmdRes = access.invokeCommand(gafaCmd);
		if (cmdRes instanceof GetAllFirmwaresForApplianceCommandResult) {
			return ((GetAllFirmwaresForApplianceCommandResult) cmdRes)
					.getFirmwares();
		}
		if (cmdRes instanceof ErrorCommandResult) {
			access.debug.printDebug("[FirmwareAccess][getAllFirmwaresForAppliance][Error]: "
					+ ((ErrorCommandResult) cmdRes).getThrowableAsString());
		}

		return null;
	}

	/**
	 * The whole appliance object goes to the command; only its runtime class name is logged. An
	 * error is logged without being recorded, and null is returned.
	 */
	public Collection getAllFirmwareForApplianceType(Appliance appliance) {
		access.debug
				.printDebug("[FirmwareAccess][getAllFirmwaresForApplianceType][ApplianceTypePk]: "
						+ appliance.getClass().getName());

		GetAllFirmwareForApplianceTypeCommand gafatCmd = new GetAllFirmwareForApplianceTypeCommand(
				appliance);

		CommandResult cmdRes = access.invokeCommand(gafatCmd);
		if (cmdRes instanceof GetAllFirmwareForApplianceTypeCommandResult) {
			return ((GetAllFirmwareForApplianceTypeCommandResult) cmdRes)
					.getAllFirmwareForApplianceType();
		}
		if (cmdRes instanceof ErrorCommandResult) {
			access.debug.printDebug("[FirmwareAccess][getAllFirmwaresForAppliance][Error]: "
					+ ((ErrorCommandResult) cmdRes).getThrowableAsString());
		}

		return null;
	}
	
	/**
	 * Shorthand that turns on both checkUserVisible and checkStatus and passes no ccAddress.
	 */
	public boolean upgradeAppliance(AppliancePK appliancePk,
			FirmwarePK firmwarePk, boolean restartAfterUpgrade) {
		return upgradeAppliance(appliancePk, firmwarePk, restartAfterUpgrade, true, true, null);
	}
	
	public boolean upgradeAppliance(AppliancePK appliancePk,
			FirmwarePK firmwarePk, boolean restartAfterUpgrade,
			boolean checkUserVisible, 
			boolean checkStatus, 
			String ccAddress) {
		
		access.debug.printDebug("[FirmwareAccess][UpgradeAppliance][AppliancePK]: "
				+ appliancePk);
		access.debug.printDebug("[FirmwareAccess][UpgradeAppliance][FirmwarePK]: "
				+ firmwarePk);
		access.debug.printDebug("[FirmwareAccess][UpgradeAppliance][RestartAfterUpgrade]: "
				+ restartAfterUpgrade);
		
		// The constructor takes the firmware key first and the appliance key second.
		ParallelUpgradeApplianceFirmwareCommand uafCmd = new ParallelUpgradeApplianceFirmwareCommand(
				firmwarePk, appliancePk);
		uafCmd.checkUserVisible = checkUserVisible;
		uafCmd.checkStatus = checkStatus;
		uafCmd.setRestartAfterUpgrade(restartAfterUpgrade);
		// The short overload leaves downloadAddress null.
		uafCmd.downloadAddress = ccAddress;
		
		CommandResult cmdRes = access.invokeCommand(uafCmd);
		// Only SuccessCommandResult means success; an error result is neither logged nor recorded
		// and simply yields false.
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}

		return false;
	}

	@Override
	public boolean hasPermissionOverMethod(String method) {
		// For example, "addFirmware" maps to the fully qualified AddFirmwareCommand name, which
		// access.hasPermission then checks. A method with no entry, such as "firmwareExists",
		// returns false without consulting Access.
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
