/*
 * Packages the settings of a command-center backup: which categories to store, naming, version,
 * upload target and FTP mode. getShellParams hands a subset of these settings to the shell layer
 * as a parameter map. The constructor fills the content flags and identity fields. backupType,
 * removeOld and removeOldAfter can only be changed through setters and are not put into the map. A
 * custom readObject restores the removal defaults during deserialization.
 */
package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.SchedulableCommand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class BackupCommandCenterCommand extends ShellCommand implements SchedulableCommand {

	/**
	 * These are the values meant for backupType, but setBackupType accepts any int without
	 * checking it against them. A freshly constructed command holds 0, the standard type.
	 */
	public static final int BACKUP_TYPE_STANDART = 0;
	public static final int BACKUP_TYPE_FULL = 1;
	public static final int BACKUP_TYPE_CUSTOM = 2;
	
	private Boolean storeData;
	private Boolean storeLogs;
	private Boolean storeCcFirmware;
	private Boolean storeFirmwares;
	private Boolean storeApplications;
	private Boolean storeLicenses;
	/**
	 * The defaults here and the ones in readObject must match: removal is off and the threshold is
	 * 50 unless a setter changes them.
	 */
	private Boolean removeOld = false;
	private Integer removeOldAfter = 50;
	private String version;
	private String name;
	private String description;
	private String customName;
	
	private String uploadURL;
	
	/**
	 * Public and mutable, so callers set it directly after construction. It defaults to false and
	 * is copied into the shell map under ftpPassive.
	 */
	public Boolean ftpPassive = false;
	
	private int backupType;
	
	private Boolean storeLogTable;

	private static final long serialVersionUID = 4721908275245601194L;
	
	/**
	 * The primitive boolean arguments are autoboxed, so every store flag except storeLogTable is
	 * non-null after construction. Callers must pass storeCcFirmware before storeLogs, which
	 * differs from the field order.
	 */
	public BackupCommandCenterCommand(String version, String name, String description, boolean storeData, boolean storeCcFirmware,
			boolean storeLogs, boolean storeFirmwares, boolean storeApplications, boolean storeLicenses, String uploadURL,
			String customName) {
		
		this.name = name;
		this.description = description;
		this.storeData = storeData;
		this.storeLogs = storeLogs;
		this.storeCcFirmware = storeCcFirmware;
		this.storeFirmwares = storeFirmwares;
		this.storeApplications = storeApplications;
		this.storeLicenses = storeLicenses;
		this.version = version;
		this.uploadURL = uploadURL;
		this.customName = customName;
	}

	@Override
	public Map getShellParams() {
		
		Map result = new HashMap();
		result.put("version", version);
		result.put("name", name);
		result.put("description", description);
		result.put("storeData", storeData);
		result.put("storeCcFirmware", storeCcFirmware);
		result.put("storeLogs", storeLogs);
		result.put("storeFirmwares", storeFirmwares);
		result.put("storeApplications", storeApplications);
		result.put("storeLicenses", storeLicenses);
		result.put("uploadUrl", this.uploadURL);
		result.put("customName", this.customName);
		
		result.put("ftpPassive", this.ftpPassive);

		return result;
	}
	
	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public Boolean getStoreApplications() {
		return storeApplications;
	}

	public Boolean getStoreCcFirmware() {
		return storeCcFirmware;
	}

	public Boolean getStoreData() {
		return storeData;
	}

	public Boolean getStoreFirmwares() {
		return storeFirmwares;
	}

	public Boolean getStoreLogs() {
		return storeLogs;
	}

	public Boolean getStoreLicenses() {
		return storeLicenses;
	}

	public String getVersion() {
		return version;
	}
	
	public String getUploadURL() {
		return uploadURL;
	}

	public int getBackupType() {
		return backupType;
	}

	public Boolean getRemoveOld() {
		return removeOld;
	}

	public Integer getRemoveOldAfter() {
		return removeOldAfter;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStoreApplications(Boolean storeApplications) {
		this.storeApplications = storeApplications;
	}

	public void setStoreCcFirmware(Boolean storeCcFirmware) {
		this.storeCcFirmware = storeCcFirmware;
	}

	public void setStoreData(Boolean storeData) {
		this.storeData = storeData;
	}

	public void setStoreFirmwares(Boolean storeFirmwares) {
		this.storeFirmwares = storeFirmwares;
	}

	public void setStoreLogs(Boolean storeLogs) {
		this.storeLogs = storeLogs;
	}
	
	public void setBackupType(int backupType) {
		this.backupType = backupType;
	}

	public void setUploadURL(String uploadURL) {
		this.uploadURL = uploadURL;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setRemoveOld(Boolean remove) {
		this.removeOld = remove;
	}
	
	public void setRemoveOldAfter(Integer remove) {
		this.removeOldAfter = remove;
	}

	public Boolean getStoreLogTable() {
		return storeLogTable;
	}
	
	/**
	 * Deserialization does not run this class's field initializers, so fields absent from the
	 * stream would come back null. Setting false and 50 before defaultReadObject keeps those
	 * defaults whenever the stream supplies no value, and values present in the stream still
	 * overwrite them.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

		this.removeOld = false;
		this.removeOldAfter = 50;
		in.defaultReadObject();	
	}
}
