package com.cydavik.cc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

import java.awt.Component;
import java.awt.Container;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

/**
 * Runs on a display (the README's test command gives it one through xvfb-run).
 */
public class MainWindowTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	@Test
	public void mainWindowListsTheServersDevicesAndReportsTheSelectedOne() throws Exception {
		Appliance device = new Appliance();
		device.setName("rack-kvm");
		device.setApplianceTypeKey(new ApplianceTypePK(Appliance.class.getName()));
		standIn.ctx.getAccess().getApplianceAccess().addAppliance(device, Collections.emptyList(), Collections.emptyList());

		JFrame[] frame = new JFrame[1];
		// A one-element array carries the frame out of the lambda, which may only capture
		// effectively final locals; invokeAndWait returns once the window is built, so the frame
		// is set before it is read.
		SwingUtilities.invokeAndWait(() -> frame[0] = standIn.ctx.openMainWindow());
		try {
			JList<?> list = find(frame[0], JList.class);
			// One device was added, so the list should hold exactly one entry, and nothing is
			// selected yet.
			assertEquals(1, list.getModel().getSize());
			assertNull(standIn.ctx.getMainPane().getSelectedDevice());

			// Selecting, setting the status and showing a pane all run in one event-thread task,
			// so the assertions after it see every effect.
			SwingUtilities.invokeAndWait(() -> {
				list.setSelectedIndex(0);
				standIn.ctx.getMainPane().setStatus("selected");
				standIn.ctx.getMainPane().showPane(new JPanel());
			});
			assertEquals("rack-kvm", standIn.ctx.getMainPane().getSelectedDevice().getName());
			assertEquals("selected", standIn.ctx.getMainPane().getStatus());
			assertEquals(frame[0], standIn.ctx.getOptionComponent());
		} finally {
			// Disposing runs on the event thread as well, the thread that built the frame.
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}

	/**
	 * Searches depth first, children in their container's order, and returns the first match or
	 * null; a matching component's own children are not searched.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
