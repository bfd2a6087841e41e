/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * SystemAccess, NeighborhoodAccess, UserAccess (default backup settings) and Access
 * (checkServerSpaceUsage) send, and takes UploadAccess's uploads. It backs itself up into a zip
 * built from what it holds, kept for download.do under the name the command asks for and counted
 * against its maximum number of backups; it uploads no backup to the remote location a command
 * names, but keeps the command with it. Uploads go into a temporary folder of its own. Upgrade
 * files must be jars signed with the key pair it makes at start; installing one makes its
 * Build-Version the stand-in's version. It belongs to no neighborhood.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.neighborhood.IsActiveNeighborhoodMemberCommand;
import com.cydavik.cc.bl.command.objects.impl.neighborhood.result.IsActiveNeighborhoodMemberCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.system.CanAddNewCCBackupCommand;
import com.cydavik.cc.bl.command.objects.impl.system.CheckServerSpaceUsageCommand;
import com.cydavik.cc.bl.command.objects.impl.system.GetServerVersionCommand;
import com.cydavik.cc.bl.command.objects.impl.system.RestartCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.system.GetSystemKeystoreCommand;
import com.cydavik.cc.bl.command.objects.impl.system.UpgradeCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.system.result.CanAddNewCCBackupCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.result.GetServerVersionCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.result.GetSystemKeystoreCommandResult;
import com.cydavik.cc.bl.command.objects.impl.user.GetDefaultBackupSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.user.SetDefaultBackupSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.user.result.GetDefaultBackupSettingsCommandResult;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.dto.upload.UploadRequest;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.ui.utils.FileVerification;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyPair;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SystemCommands {

	private final ServerState state;
	private final KeyPair upgradeKeys = Certificates.keyPair(2048);
	private final X509Certificate upgradeCertificate = Certificates.selfSigned("CN=Command Center Upgrade,O=Cydavik",
			upgradeKeys, 3650);
	private final Path uploads;
	private final List<BackupCommandCenterCommand> backups = new ArrayList<>();
	/** Each user's default remote backup settings, by the user's name. */
	private final Map<String, Map<String, String>> backupSettings = new ConcurrentHashMap<>();
	private int maxBackups = 10;
	private volatile String version = "6.0.0";
	/** How often the server was asked to restart; it restarts nothing, holding all it held. */
	private int restarts;
	private CCServer server;

	SystemCommands(ServerState state) throws IOException {
		this.state = state;
		this.uploads = Files.createTempDirectory("cc-server-uploads");
	}

	void register(CCServer server) {
		this.server = server;
		server.on(CanAddNewCCBackupCommand.class, cmd -> {
			synchronized (this) {
				return new CanAddNewCCBackupCommandResult(backups.size() < maxBackups);
			}
		});
		server.on(BackupCommandCenterCommand.class, this::backup);
		server.on(GetDefaultBackupSettingsCommand.class, cmd -> new GetDefaultBackupSettingsCommandResult(
				new HashMap<>(backupSettings.getOrDefault(server.userOf(cmd.getSessionID()), Map.of()))));
		server.on(SetDefaultBackupSettingsCommand.class, cmd -> {
			backupSettings.put(server.userOf(cmd.getSessionID()), new HashMap<>(cmd.getSettings()));
			return new SuccessCommandResult();
		});
		server.on(GetSystemKeystoreCommand.class, cmd -> {
			try {
				return new GetSystemKeystoreCommandResult(upgradeCertificate.getEncoded());
			} catch (CertificateEncodingException e) {
				return new ErrorCommandResult(e.toString());
			}
		});
		server.on(GetServerVersionCommand.class, cmd -> new GetServerVersionCommandResult(version));
		server.on(RestartCommandCenterCommand.class, cmd -> {
			restarts++;
			return new SuccessCommandResult();
		});
		server.on(CheckServerSpaceUsageCommand.class, cmd -> {
			long free = uploads.toFile().getUsableSpace();
			return free >= cmd.getSize() ? new SuccessCommandResult()
					: new ErrorCommandResult("Not enough space in " + cmd.getPath() + ": " + cmd.getSize()
							+ " bytes needed, " + free + " free.");
		});
		server.on(IsActiveNeighborhoodMemberCommand.class, cmd -> new IsActiveNeighborhoodMemberCommandResult(false));
		server.on(UpgradeCommandCenterCommand.class, this::upgrade);
	}

	private synchronized CommandResult backup(BackupCommandCenterCommand cmd) {
		if (backups.size() >= maxBackups) {
			return new ErrorCommandResult("The server holds " + backups.size() + " backups, as many as it may keep.");
		}
		String fileName = cmd.getCustomName() != null && !cmd.getCustomName().trim().isEmpty()
				? cmd.getCustomName().trim() : cmd.getName();
		if (fileName == null || fileName.trim().isEmpty()) {
			return new ErrorCommandResult("A backup needs a name.");
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			entry(zip, "backup.txt", "name=" + cmd.getName() + "\ndescription=" + cmd.getDescription()
					+ "\nversion=" + version + "\ntype=" + cmd.getBackupType() + "\n");
			if (Boolean.TRUE.equals(cmd.getStoreData())) {
				StringBuilder devices = new StringBuilder();
				for (Appliance appliance : state.appliances.values()) {
					devices.append(appliance.getName()).append('\n');
				}
				entry(zip, "data/devices.txt", devices.toString());
			}
			if (Boolean.TRUE.equals(cmd.getStoreCcFirmware())) {
				entry(zip, "cc-firmware/version.txt", version + "\n");
			}
			if (Boolean.TRUE.equals(cmd.getStoreFirmwares())) {
				for (Map.Entry<String, byte[]> file : state.files.entrySet()) {
					if (file.getKey().startsWith("firmware/")) {
						zip.putNextEntry(new ZipEntry(file.getKey()));
						zip.write(file.getValue());
					}
				}
			}
			if (Boolean.TRUE.equals(cmd.getShellParams().get("storeLicenses"))) {
				entry(zip, "licenses.txt", "No license installed.\n");
			}
		} catch (IOException e) {
			return new ErrorCommandResult(e.toString());
		}
		state.files.put(fileName, bytes.toByteArray());
		backups.add(cmd);
		return new SuccessCommandResult();
	}

	private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private CommandResult upgrade(UpgradeCommandCenterCommand cmd) {
		if (!Boolean.TRUE.equals(cmd.getAcceptEula())) {
			return new ErrorCommandResult("The end user license agreement must be accepted.");
		}
		UploadFile upload = cmd.getUpgradeFile();
		Path file = upload == null || upload.getUploadedFile() == null ? null : Paths.get(upload.getUploadedFile()).normalize();
		if (file == null || !file.startsWith(uploads) || !Files.isRegularFile(file)) {
			return new ErrorCommandResult("No upgrade file was uploaded.");
		}
		String buildVersion;
		try {
			new FileVerification.JarVerifier(new JarFile(file.toFile())).verify(upgradeCertificate);
			try (JarFile jar = new JarFile(file.toFile())) {
				buildVersion = jar.getManifest().getMainAttributes().getValue("Build-Version");
			}
		} catch (IOException | SecurityException e) {
			return new ErrorCommandResult("The upgrade file is not signed with the upgrade certificate: " + e.getMessage());
		}
		if (buildVersion == null) {
			return new ErrorCommandResult("The upgrade file names no Build-Version.");
		}
		version = buildVersion;
		return new SuccessCommandResult();
	}

	/**
	 * Takes an upload: a length-prefixed serialized UploadRequest, then the file's bytes. Answers
	 * with an UploadFile that says where the file is kept, or, with the mime type "ERROR", why it
	 * was refused.
	 */
	void handleUpload(HttpExchange exchange) throws IOException {
		UploadFile answer;
		try {
			UploadRequest request = (UploadRequest) CCServer.readRequest(exchange);
			String user = server.userOf(request.getInfo());
			Path name = request.getName() == null ? null : Paths.get(request.getName()).getFileName();
			if (user == null || request.getId() == null || !user.equals(request.getId().getUsername())) {
				answer = new UploadFile("Not logged in.", "ERROR", null);
			} else if (name == null) {
				answer = new UploadFile("The upload names no file.", "ERROR", null);
			} else {
				Path file = Files.createDirectories(uploads.resolve(String.valueOf(request.getType()))).resolve(name);
				Files.copy(exchange.getRequestBody(), file, StandardCopyOption.REPLACE_EXISTING);
				answer = new UploadFile(request.getName(), "application/octet-stream", null);
				answer.setUploadedFile(file.toString());
			}
		} catch (ClassNotFoundException | ClassCastException e) {
			answer = new UploadFile("Not an upload request.", "ERROR", null);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(answer);
		}
		CCServer.reply(exchange, 200, bytes.toByteArray());
	}

	/** Deletes the uploads folder with what it holds. */
	void deleteUploads() {
		try (Stream<Path> files = Files.walk(uploads)) {
			files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch (IOException e) {
			// a temporary folder; the system clears it in time
		}
	}

	/** The backups made, oldest first: the commands that asked for them. */
	public synchronized List<BackupCommandCenterCommand> getBackups() {
		return new ArrayList<>(backups);
	}

	/** How many backups the stand-in may keep; 10 unless set. */
	public synchronized void setMaxBackups(int maxBackups) {
		this.maxBackups = maxBackups;
	}

	/** @return the user's default remote backup settings, empty when none are kept */
	public Map<String, String> getDefaultBackupSettings(String user) {
		return backupSettings.getOrDefault(user, Map.of());
	}

	/** The key pair upgrade files must be signed with, made at start. */
	public KeyPair getUpgradeKeys() {
		return upgradeKeys;
	}

	/** The certificate of the upgrade key pair, which getSystemKeystore hands out. */
	public X509Certificate getUpgradeCertificate() {
		return upgradeCertificate;
	}

	public int getRestarts() {
		return restarts;
	}

	/** The stand-in's version: 6.0.0, or the Build-Version of the last upgrade installed. */
	public String getVersion() {
		return version;
	}

	/** The folder uploads go into, a folder for each upload type. */
	public Path getUploadFolder() {
		return uploads;
	}
}
