package com.cydavik.cc.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.command.objects.impl.appliance.GetAllAppliancePKCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.GetApplianceAdminAccessPointsCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConnectionURLCommand;
import com.cydavik.cc.bl.objects.dto.KeyValuePair;
import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.Outlets;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.PXDevice;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.panes.devices.misc.PauseManagementInfoProvider;
import com.cydavik.cc.ui.panes.devices.misc.ResumeManagementInfoProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class ApplianceAccessTest {

	/**
	 * The type every device here is given; a type key other than this one is refused in the last
	 * test.
	 */
	private static final ApplianceTypePK TYPE = new ApplianceTypePK(Appliance.class.getName());

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private ApplianceAccess appliances;

	@Before
	public void setUp() {
		// Taken after the rule's before() has logged in, so every call here runs as the admin user
		// with all permissions.
		appliances = standIn.ctx.getAccess().getApplianceAccess();
	}

	@Test
	public void aDeviceIsAddedWithElementsReadEditedListedAndDeleted() throws Exception {
		// The first list is all of the device's elements and the second its defaults, which the
		// reads below expect back unchanged.
		Appliance added = appliances.addAppliance(device("kx", "127.0.0.2"), List.of("rack A", "rack B"), List.of("rack A"),
				true, null, new LocationContactsDetails(), new ArrayList<>(List.of("a note")), "lab", null);
		AppliancePK pk = (AppliancePK) added.getPrimaryKey();
		assertEquals("127.0.0.2", appliances.getAppliance(pk).getIpAddress());
		assertEquals(List.of("rack A", "rack B"), new ArrayList<>(appliances.getAllApplianceElements(pk)));
		assertEquals(List.of("rack A"), new ArrayList<>(appliances.getDefaultApplianceElements(pk)));

		added.setDescription("edited");
		// Editing replaces the element list: "rack A" and "rack B" are gone and only "rack C" is
		// left.
		assertTrue(appliances.editAppliance(added, List.of("rack C"), List.of(), null));
		assertEquals("edited", appliances.getAppliance(pk).getDescription());
		assertEquals(List.of("rack C"), new ArrayList<>(appliances.getAllApplianceElements(pk)));

		ApplianceAccess.DividedAppliances all = appliances.getAllAppliances();
		assertEquals(List.of(pk), new ArrayList<>(all.collControl));
		assertEquals(Set.of(TYPE), all.applianceTypes.keySet());
		assertEquals(TYPE, appliances.getAllApplianceTypePK(true).iterator().next());
		assertEquals(TYPE, ((ApplianceType) appliances.getAllApplianceTypes().iterator().next()).getPrimaryKey());

		// After deletion the key reads as null and the device list is empty.
		assertTrue(appliances.deleteAppliance(pk));
		assertNull(appliances.getAppliance(pk));
		assertTrue(appliances.getAllAppliances().appliances.isEmpty());
	}

	@Test
	public void discoveryFindsTheNetworkDevicesInTheRangeUntilStopped() {
		standIn.server.getDiscovery().addDevice("127.0.0.5", DominionKX3.class, "kx", "DKX3-108", "3.5");
		standIn.server.getDiscovery().addDevice("127.0.1.5", DominionKX3.class, "sx", "DKX3-108", "3.5");
		// A device is already held at the first address, so the found entry should report itself
		// as managed.
		add("kx", "127.0.0.5");
		// 7 is the discovery's id, used again below to stop it.
		DiscoveryParametersForCydavikDevices range = new DiscoveryParametersForCydavikDevices(7L, "127.0.0.1", "127.0.0.255");
		assertTrue(appliances.startApplianceDiscovery(range));
		List<?> found = appliances.discoverAppliances(range);
		assertEquals(1, found.size());
		DiscoveryAppliance kx = (DiscoveryAppliance) found.get(0);
		assertEquals("127.0.0.5", kx.getInetAddress().getHostAddress());
		assertEquals("Dominion KX3", kx.getApplianceType().getName());
		assertTrue(kx.isManaged());
		assertTrue(appliances.stopApplianceDiscovery(7L));
		// A second stop of the same id fails, and once stopped the discovery returns null rather
		// than a list.
		assertFalse(appliances.stopApplianceDiscovery(7L));
		assertNull(appliances.discoverAppliances(range));
	}

	@Test
	public void managementIsPausedByForceOverOpenSessionsAndResumedOnlyWithTheRightLogin() {
		AppliancePK pk = add("kx", "127.0.0.2");
		assertNull(appliances.setApplianceUserPassword(pk, "ops", "pw"));
		// The password set just before is the login used here, so the resume succeeds.
		assertTrue(appliances.resumeApplianceManagement(standIn.ctx, new Resume(pk, "ops", "pw")));
		// Opens a session on the device, which the pause below then reports.
		appliances.getApplianceConnectionURL(pk);

		Pause pause = new Pause(pk);
		// Traced through Pause: the first attempt is not forced and completes with the
		// open-sessions message, so onCommandComplete returns true and the access tries again;
		// messages is no longer empty, so that attempt is forced and completes with null, which
		// ends the retries.
		assertTrue(appliances.pauseApplianceManagement(pause));
		assertEquals(2, pause.messages.size());
		assertEquals("Sessions open on the device: 1", pause.messages.get(0));
		assertNull(pause.messages.get(1));
		assertTrue(appliances.getApplianceSessions(pk).isEmpty());
		// While paused the device cannot be synced.
		assertFalse(appliances.syncAppliance(pk));

		// A wrong password is refused, with the bundle's msg_pause_resume_error as the access's
		// last error.
		assertFalse(appliances.resumeApplianceManagement(standIn.ctx, new Resume(pk, "ops", "wrong")));
		assertEquals(standIn.ctx.getResourceBundle().getString("msg_pause_resume_error"),
				standIn.ctx.getAccess().getLastErrorMessage());
		// A resume giving no login is expected to succeed here, after the earlier resume with the
		// right login.
		assertTrue(appliances.resumeApplianceManagement(standIn.ctx, new Resume(pk, null, null)));
		assertTrue(appliances.syncAppliance(pk));
	}

	@Test
	public void resumingWithoutAHeldLoginAsksTheProviderAndRetriesWithTheLoginItGives() {
		AppliancePK pk = add("kx", "127.0.0.2");
		appliances.setApplianceUserPassword(pk, "ops", "pw");
		assertTrue(appliances.pauseApplianceManagement(new Pause(pk)));
		// Declining leaves the method with true although the device stays paused, as its comment says.
		Resume declining = new Resume(pk, null, null);
		assertTrue(appliances.resumeApplianceManagement(standIn.ctx, declining));
		// With no login given and none held, the access calls back once, reporting a failure due
		// to an incorrect login; Resume declines a retry.
		assertEquals(List.of(true), declining.asked);
		assertFalse(appliances.syncAppliance(pk));

		// Supplies the right login inside the callback and asks for a retry, which should then
		// succeed without a second callback.
		Resume asking = new Resume(pk, null, null) {
			@Override
			public boolean onCommandComplete(boolean failedDueToIncorrectLogin) {
				super.onCommandComplete(failedDueToIncorrectLogin);
				username = "ops";
				password = "pw";
				return true;
			}
		};
		assertTrue(appliances.resumeApplianceManagement(standIn.ctx, asking));
		assertEquals(List.of(true), asking.asked);
		assertTrue(appliances.syncAppliance(pk));
		// After a successful resume the login is held, so a resume with none given asks the
		// provider nothing.
		Resume held = new Resume(pk, null, null);
		assertTrue(appliances.resumeApplianceManagement(standIn.ctx, held));
		assertTrue(held.asked.isEmpty());
	}

	@Test
	public void aDeviceUserPasswordIsSetOrTheServersMessageReturned() {
		AppliancePK pk = add("kx", "127.0.0.2");
		// Null means the password was set; otherwise the server's message comes back as the
		// result.
		assertNull(appliances.setApplianceUserPassword(pk, "ops", "pw"));
		assertEquals("A user name is needed.", appliances.setApplianceUserPassword(pk, "", "pw"));
		appliances.deleteAppliance(pk);
		// Once deleted, the device is unknown to the server, whose message names the key's id.
		assertEquals("No device with key " + pk.getId(), appliances.setApplianceUserPassword(pk, "ops", "pw"));
	}

	@Test
	public void sessionsOpenedOnADeviceAreListedAndDisconnected() {
		AppliancePK pk = add("kx", "127.0.0.2");
		appliances.setApplianceUserPassword(pk, "ops", "pw");
		appliances.resumeApplianceManagement(standIn.ctx, new Resume(pk, "ops", "pw"));
		// Each connection URL opens a session on the device, so the two calls leave two sessions.
		String url = appliances.getApplianceConnectionURL(pk);
		appliances.getApplianceConnectionURL(pk);

		Collection<?> sessions = appliances.getApplianceSessions(pk);
		assertEquals(2, sessions.size());
		assertEquals(2, appliances.getApplianceSessionsForUser(pk, "ops").size());
		assertTrue(appliances.getApplianceSessionsForUser(pk, "other").isEmpty());
		// Each session is a pair of the session id and the name of the user it belongs to.
		KeyValuePair<?, ?> session = (KeyValuePair<?, ?>) sessions.iterator().next();
		assertEquals("ops", session.getValue());
		String first = (String) session.getKey();
		// The URL is built on the device's address and ends with the session's id.
		assertTrue(url.startsWith("https://127.0.0.2/") && url.endsWith(first));

		// Only the ids actually closed come back, so the unknown "none" is dropped, and one
		// session is left.
		assertEquals(List.of(first), new ArrayList<>(appliances.disconnectApplianceSessions(pk, List.of(first, "none"))));
		assertEquals(1, appliances.getApplianceSessions(pk).size());
	}

	@Test
	public void aPowerStripReportsTheOutletsImportedForIt() {
		ApplianceAccess.ImportPowerstripData data = appliances.importPowerStrips(List.of(new PXDevice("px", "127.0.0.3")),
				List.of(new Outlets("px", 2, "server B"), new Outlets("px", 1, "server A"), new Outlets("nope", 1, "x")));
		assertEquals(1, data.collPowerStrips.size());
		assertEquals(2, data.collOutlets.size());
		assertEquals(1, data.collErrors.size());
		AppliancePK px = (AppliancePK) appliances.getApplianceByIPAddress("127.0.0.3").getPrimaryKey();
		// The status maps each outlet number to its name, whatever order the rows came in.
		assertEquals(Map.of(1, "server A", 2, "server B"), appliances.getPowerStripStatus(px).getOutlets());
		// A device that is not a power strip has no power strip status.
		assertNull(appliances.getPowerStripStatus(add("kx", "127.0.0.2")));
	}

	@Test
	public void callsAUserHasNoPermissionForReturnNull() {
		add("kx", "127.0.0.2");
		assertEquals(1, appliances.getApplianceByType(TYPE.getId()).size());
		assertEquals(1, appliances.getAllRemoteProxyServers(TYPE.getId()).size());

		// The viewer holds only these three commands as permissions.
		standIn.server.addUser("viewer", "pw", GetAllAppliancePKCommand.class.getName(),
				GetApplianceAdminAccessPointsCommand.class.getName(), GetNOCConnectionURLCommand.class.getName());
		ApplianceAccess viewer = standIn.connect("viewer", "pw").getAccess().getApplianceAccess();
		// Listing devices works for the viewer, while the two calls below, permitted to the admin
		// above, return null for it.
		assertEquals(1, viewer.getAllAppliances().appliances.size());
		assertTrue(viewer.hasPermissionOverMethod("getIPRechesForParagon"));
		assertTrue(viewer.hasPermissionOverMethod("getNOCConnectionURL"));
		assertNull(viewer.getApplianceByType(TYPE.getId()));
		assertNull(viewer.getAllRemoteProxyServers(TYPE.getId()));
	}

	@Test
	public void aDeviceNeedsAFreeNameAndAKnownTypeAndOnlyHeldIdsAreDeleted() {
		AppliancePK kx = add("kx", "127.0.0.2");
		AppliancePK sx = add("sx", "127.0.0.3");
		// "KX" differs from the held "kx" only in case and is still refused, as is the unknown
		// type below.
		assertNull(appliances.addAppliance(device("KX", "127.0.0.4"), null, null));
		Appliance unknownType = device("new", "127.0.0.4");
		unknownType.setApplianceTypeKey(new ApplianceTypePK("no.such.Type"));
		assertNull(appliances.addAppliance(unknownType, null, null));
		Appliance renamed = appliances.getAppliance(sx);
		renamed.setName("kx");
		// Renaming to a name another device holds is refused, and a free name is accepted.
		assertFalse(appliances.editApplianceWithoutElements(renamed));
		renamed.setName("sx2");
		assertTrue(appliances.editApplianceWithoutElements(renamed));

		// Only ids that were not deleted come back: 99 names no device, while kx's id is removed.
		assertEquals(List.of(99L), new ArrayList<>(appliances.deleteAppliancesByIDs(List.of(kx.getId(), 99L))));
		assertEquals(List.of(sx), new ArrayList<>(appliances.getAllAppliances().collView));
	}

	/**
	 * Builds an unsaved device of type TYPE with just a name and an address.
	 */
	private static Appliance device(String name, String ipAddress) {
		Appliance appliance = new Appliance();
		appliance.setName(name);
		appliance.setIpAddress(ipAddress);
		appliance.setApplianceTypeKey(TYPE);
		return appliance;
	}

	/**
	 * Adds with empty element lists and returns the new key; a refused add returns null, so this
	 * suits only devices the access accepts.
	 */
	private AppliancePK add(String name, String ipAddress) {
		return (AppliancePK) appliances.addAppliance(device(name, ipAddress), List.of(), List.of()).getPrimaryKey();
	}

	/** Forces the pause once an attempt reported why it did not pause; tries again while one does. */
	private static class Pause implements PauseManagementInfoProvider {
		private final AppliancePK pk;
		final List<String> messages = new ArrayList<>();

		Pause(AppliancePK pk) {
			this.pk = pk;
		}

		@Override
		public AppliancePK getAppliancePK() {
			return pk;
		}

		@Override
		public boolean shouldForce() {
			// The first attempt is unforced; every later one is forced, since each completion adds
			// a message.
			return !messages.isEmpty();
		}

		@Override
		public boolean onCommandComplete(String exceptionMessage) {
			// Null messages are kept too, so the list holds one entry for every completed attempt.
			messages.add(exceptionMessage);
			return exceptionMessage != null;
		}
	}

	/** Gives a fixed login and declines to try again. */
	private static class Resume implements ResumeManagementInfoProvider {
		private final AppliancePK pk;
		/**
		 * Not final, so a subclass can supply a login from inside onCommandComplete.
		 */
		String username;
		String password;
		/**
		 * One entry for every callback, holding whether that attempt failed because of an
		 * incorrect login.
		 */
		final List<Boolean> asked = new ArrayList<>();

		Resume(AppliancePK pk, String username, String password) {
			this.pk = pk;
			this.username = username;
			this.password = password;
		}

		@Override
		public AppliancePK getAppliancePK() {
			return pk;
		}

		@Override
		public String getUsername() {
			return username;
		}

		@Override
		public String getPassword() {
			return password;
		}

		@Override
		public boolean onCommandComplete(boolean failedDueToIncorrectLogin) {
			asked.add(failedDueToIncorrectLogin);
			return false;
		}
	}
}
