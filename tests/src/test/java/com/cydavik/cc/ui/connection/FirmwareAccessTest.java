package com.cydavik.cc.ui.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.command.objects.impl.firmware.IsNewFirmwareCommand;
import com.cydavik.cc.bl.file.objects.RFPFileResult;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;
import com.cydavik.cc.ui.ServerStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FirmwareAccessTest {

	/**
	 * Used as the device-type string on both firmware and appliance type keys, so matching depends
	 * on these strings being equal.
	 */
	private static final String UST = "com.cydavik.cc.bl.objects.persistable.appliance.DominionUST";
	/**
	 * Every firmware is uploaded with these same bytes, so a download can be compared byte for
	 * byte.
	 */
	private static final byte[] IMAGE = { 1, 2, 3, 4 };

	@Rule
	public ServerStandIn standIn = new ServerStandIn();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FirmwareAccess firmware() {
		return standIn.ctx.getAccess().getFirmwareAccess();
	}

	/**
	 * Returns the key that addFirmware gives, or null when the server refuses. The upload name
	 * comes from the version, so "2.1" gives "ust-2.1.rfp".
	 */
	private FirmwarePK add(String version, String deviceType) {
		Firmware firmware = new Firmware();
		firmware.setName("UST " + version);
		firmware.setVersion(version);
		firmware.setDeviceType(deviceType);
		return firmware().addFirmware(firmware, new UploadFile("ust-" + version + ".rfp", "application/octet-stream", IMAGE));
	}

	/**
	 * Skips the client and puts the device straight into server state under its own primary key,
	 * so later reads of that map show any upgrade.
	 */
	private Appliance device(String deviceType, String version) {
		Appliance device = new Appliance();
		device.setPrimaryKey(new AppliancePK(standIn.server.getState().nextId()));
		device.setApplianceTypeKey(new ApplianceTypePK(deviceType));
		device.setFirmwareVersion(version);
		standIn.server.getState().appliances.put((AppliancePK) device.getPrimaryKey(), device);
		return device;
	}

	@Test
	public void addedFirmwareIsListedFoundJudgedAndDeletedWithItsFile() throws Exception {
		FirmwarePK pk = add("2.1", UST);
		assertNotNull(pk);

		assertEquals(1, firmware().getAllFirmware().size());
		Firmware held = firmware().getFirmware(pk);
		assertEquals("UST 2.1", held.getName());
		assertEquals(pk, firmware().findFirmwareByName("UST 2.1").getPrimaryKey());
		assertNull(firmware().findFirmwareByName("UST 9.9"));
		// The firmware record's stored file name is the key into the server's file map, which is
		// what the download fetches.
		File copy = standIn.ctx.getAccess().getDownloadAccess().download(held.getFileName(), tmp.newFile().getPath());
		assertArrayEquals(IMAGE, Files.readAllBytes(copy.toPath()));

		assertTrue(firmware().firmwareExists(UST, "2.1"));
		assertFalse(firmware().firmwareExists(UST, "2.0"));
		// Only UST firmware exists, so a UST device lists one entry and a device of another type
		// lists none.
		assertEquals(1, firmware().getAllFirmwareForApplianceType(device(UST, "2.0")).size());
		assertEquals(0, firmware().getAllFirmwareForApplianceType(device("other.Type", "2.0")).size());
		// The only held version is 2.1, so 2.2 counts as new and 2.1 does not. A type with no
		// firmware at all counts any version as new.
		assertTrue(firmware().isNewFirmware(UST, 2.2f));
		assertFalse(firmware().isNewFirmware(UST, 2.1f));
		assertTrue(firmware().isNewFirmware("other.Type", 1.0f));

		assertTrue(firmware().deleteFirmware(pk));
		assertTrue(firmware().getAllFirmware().isEmpty());
		// Deleting the firmware also removes its image from the server's file map.
		assertFalse(standIn.server.getState().files.containsKey(held.getFileName()));
	}

	@Test
	public void aUserMayAskWhetherFirmwareIsNewWithTheRightToItsCommand() {
		// The viewer is granted only IsNewFirmwareCommand, and the test expects that right alone
		// to cover the isNewFirmware method.
		standIn.server.addUser("viewer", "pw", IsNewFirmwareCommand.class.getName());
		assertTrue(standIn.connect("viewer", "pw").getAccess().getFirmwareAccess().hasPermissionOverMethod("isNewFirmware"));
	}

	@Test
	public void upgradeSetsTheDevicesFirmwareVersion() {
		AppliancePK device = (AppliancePK) device(UST, "2.0").getPrimaryKey();
		FirmwarePK pk = add("2.1", UST);
		assertEquals(1, firmware().getAllFirmwaresForAppliance(device).size());

		assertTrue(firmware().upgradeAppliance(device, pk, true));
		// Read from server state, not through the client, so the check sees what the upgrade
		// stored.
		assertEquals("2.1", standIn.server.getState().appliances.get(device).getFirmwareVersion());
	}

	@Test
	public void refusedFirmwareChangesAreReportedAndChangeNothing() {
		FirmwarePK pk = add("2.1", UST);
		// Adding the same version for the same type again gives null and leaves "exists already"
		// as the last error message.
		assertNull(add("2.1", UST));
		assertTrue(standIn.ctx.getAccess().getLastErrorMessage().contains("exists already"));
		assertFalse(firmware().deleteFirmware(new FirmwarePK(-1L)));
		assertTrue(standIn.ctx.getAccess().getLastErrorMessage().contains("Unknown firmware"));

		AppliancePK other = (AppliancePK) device("other.Type", "1.0").getPrimaryKey();
		// Upgrading a device of another type, or the unknown device key -1, fails, and the other
		// device keeps version 1.0.
		assertFalse(firmware().upgradeAppliance(other, pk, true));
		assertFalse(firmware().upgradeAppliance(new AppliancePK(-1L), pk, true));
		assertEquals("1.0", standIn.server.getState().appliances.get(other).getFirmwareVersion());
	}

	@Test
	public void firmwareMetadataIsReadAsXmlOrPropertiesAndUnreadableMetadataGivesNothing() {
		// The boolean picks the metadata format: true reads XML attributes and false reads
		// name=value lines. Cut-off XML and properties lacking a version and device type both give
		// null.
		RFPFileResult rfp = firmware().generateFirmwareFromMeta(
				("<firmware name=\"UST 3.0\" version=\"3.0\" deviceType=\"" + UST + "\"/>").getBytes(StandardCharsets.UTF_8), true);
		assertEquals("3.0", rfp.getFirmware().getVersion());
		RFPFileResult tar = firmware().generateFirmwareFromMeta(
				("name=UST 3.1\nversion=3.1\ndeviceType=" + UST).getBytes(StandardCharsets.UTF_8), false);
		assertEquals(UST, tar.getFirmware().getDeviceType());

		assertNull(firmware().generateFirmwareFromMeta("<firmware".getBytes(StandardCharsets.UTF_8), true));
		assertNull(firmware().generateFirmwareFromMeta("name=UST".getBytes(StandardCharsets.UTF_8), false));
	}
}
