/*
 * Checks deleting the blade ports of a blade chassis through the client's port access. The chassis
 * is added through appliance access, while its two blades go straight into the server's port
 * store, one marked configured and one not. deletePorts returns a map from each port it did not
 * delete to a reason. For a user without rights, every requested port comes back with a
 * "Permission denied" reason.
 */
package com.cydavik.cc.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.blade.BladeServerPort;
import com.cydavik.cc.ui.ServerStandIn;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;

public class PortAccessTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	@Test
	public void portsNotDeletedAreReportedAndARefusalReportsEveryPort() throws Exception {
		BladeChassis chassis = new BladeChassis();
		chassis.setName("chassis-1");
		chassis.setApplianceTypeKey(new ApplianceTypePK(BladeChassis.class.getName()));
		AppliancePK pk = (AppliancePK) standIn.ctx.getAccess().getApplianceAccess()
				.addAppliance(chassis, List.of(), List.of()).getPrimaryKey();
		PortPK configured = blade(pk, 0, true);
		PortPK inactive = blade(pk, 1, false);
		PortAccess ports = standIn.ctx.getAccess().getPortAccess();
		// Only the unconfigured blade is reported back as not deleted.
		assertEquals(Set.of(inactive), ports.deletePorts(Set.of(pk), List.of(configured, inactive)).keySet());

		standIn.server.addUser("viewer", "pw", "none");
		PortAccess refused = standIn.connect("viewer", "pw").getAccess().getPortAccess();
		Map<?, ?> notDeleted = refused.deletePorts(Set.of(pk), List.of(inactive));
		assertEquals(Set.of(inactive), notDeleted.keySet());
		assertTrue(((String) notDeleted.get(inactive)).startsWith("Permission denied"));
		// A user without rights also gets null from addSelectedPorts.
		assertNull(refused.addSelectedPorts(ports.getAllInactivePorts(pk), false, null));
		// Two inactive ports are still listed for the chassis after both calls.
		assertEquals(2, ports.getAllInactivePorts(pk).size());
	}

	/**
	 * The boolean tells the server's port store whether the port counts as configured. The
	 * returned key is the one the store assigns.
	 */
	private PortPK blade(AppliancePK chassis, int index, boolean configured) {
		BladeServerPort blade = new BladeServerPort();
		blade.setAppliancePK(chassis);
		blade.setIndex(index);
		blade.setPortName("blade-" + index);
		return standIn.server.getPorts().add(blade, configured);
	}
}
