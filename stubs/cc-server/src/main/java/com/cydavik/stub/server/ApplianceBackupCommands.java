/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the device
 * configuration backup commands that ApplianceBackupAccess sends. It talks to no device: a
 * device's configuration is the record the server holds of it, a backup keeps a copy of that
 * record as a file among the server's files, and a restore puts the copy back.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.BackupApplianceConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.GetApplianceConfigurationBackupsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.RestoreApplianceConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.result.GetApplianceConfigurationBackupsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliancebackup.ApplianceConfigurationBackup;
import com.cydavik.cc.bl.objects.persistable.appliancebackup.pk.ApplianceConfigurationBackupPK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class ApplianceBackupCommands {

	private final ServerState state;
	private final Map<ApplianceConfigurationBackupPK, ApplianceConfigurationBackup> backups = new ConcurrentHashMap<>();

	ApplianceBackupCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(BackupApplianceConfigurationCommand.class, this::backup);
		server.on(GetApplianceConfigurationBackupsCommand.class, c -> state.appliances.containsKey(c.getAppliancePK())
				? new GetApplianceConfigurationBackupsCommandResult(of(c.getAppliancePK()))
				: unknown(c.getAppliancePK()));
		server.on(RestoreApplianceConfigurationCommand.class, this::restore);
	}

	/** The backups held of a device, oldest first. */
	public List<ApplianceConfigurationBackup> of(AppliancePK device) {
		return backups.values().stream().filter(b -> b.getAppliancePK().equals(device))
				.sorted(Comparator.comparing(b -> ((ApplianceConfigurationBackupPK) b.getPrimaryKey()).getId()))
				.collect(Collectors.toList());
	}

	private CommandResult backup(BackupApplianceConfigurationCommand cmd) {
		Appliance device = state.appliances.get(cmd.getAppliancePK());
		if (device == null) {
			return unknown(cmd.getAppliancePK());
		}
		Date now = new Date();
		ApplianceConfigurationBackup backup = new ApplianceConfigurationBackup();
		backup.setPrimaryKey(new ApplianceConfigurationBackupPK(state.nextId()));
		backup.setAppliancePK(cmd.getAppliancePK());
		backup.setCreated(now);
		backup.setName(device.getName() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now) + " ("
				+ backup.getPrimaryKey() + ")");
		state.files.put(file(backup), serialize(device));
		backups.put((ApplianceConfigurationBackupPK) backup.getPrimaryKey(), backup);
		return new SuccessCommandResult();
	}

	/** Puts the backed-up record back; the device keeps its key and its firmware version. */
	private CommandResult restore(RestoreApplianceConfigurationCommand cmd) {
		Appliance device = state.appliances.get(cmd.getAppliancePK());
		ApplianceConfigurationBackup backup = backups.get(cmd.getBackupPK());
		if (device == null) {
			return unknown(cmd.getAppliancePK());
		}
		if (backup == null || !backup.getAppliancePK().equals(cmd.getAppliancePK())) {
			return new ErrorCommandResult("The device has no backup " + cmd.getBackupPK() + ".");
		}
		Appliance restored = (Appliance) deserialize(state.files.get(file(backup)));
		for (Appliance other : state.appliances.values()) {
			if (!other.getPrimaryKey().equals(cmd.getAppliancePK()) && other.getName().equalsIgnoreCase(restored.getName())) {
				return new ErrorCommandResult("A device named " + restored.getName() + " exists already.");
			}
		}
		restored.setPrimaryKey(cmd.getAppliancePK());
		restored.setFirmwareVersion(device.getFirmwareVersion());
		state.appliances.put(cmd.getAppliancePK(), restored);
		return new SuccessCommandResult();
	}

	private static String file(ApplianceConfigurationBackup backup) {
		return "backups/devices/" + backup.getAppliancePK() + "/" + backup.getPrimaryKey() + ".cfg";
	}

	private static ErrorCommandResult unknown(AppliancePK pk) {
		return new ErrorCommandResult("Unknown appliance: " + pk);
	}

	private static byte[] serialize(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	private static Object deserialize(byte[] bytes) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
