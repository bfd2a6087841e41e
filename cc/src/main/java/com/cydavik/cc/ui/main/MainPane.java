package com.cydavik.cc.ui.main;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

/**
 * The main window's content: the devices and the nodes on the left, each on a tab, the open pane
 * on the right, and the status line below.
 */
public class MainPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<Appliance> devices = new DefaultListModel<Appliance>();
	private final JList<Appliance> deviceList = new JList<Appliance>(devices);
	private final JSplitPane split;
	private final JLabel status = new JLabel(" ");
	private final CCContext ctx;
	private Component shownPane;
	private String progressMessage;
	private final NodesPane nodesPane;
	private final JTabbedPane managers = new JTabbedPane();

	public MainPane(CCContext ctx) {
		super(new BorderLayout());
		this.ctx = ctx;
		deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		deviceList.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// Every element must be a non-null Appliance; the list shows its name.
				return super.getListCellRendererComponent(list, ((Appliance) value).getName(), index,
						isSelected, cellHasFocus);
			}
		});
		nodesPane = new NodesPane(ctx);
		managers.addTab(ctx.getResourceBundle().getString("tab_devices"), new JScrollPane(deviceList));
		managers.addTab(ctx.getResourceBundle().getString("tab_nodes"), nodesPane);
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, managers, new JPanel());
		split.setDividerLocation(220);
		add(split, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
	}

	/**
	 * Shows these devices in the list on the left; the device selected stays selected.
	 */
	public void setDevices(Collection<Appliance> appliances) {
		Appliance selected = deviceList.getSelectedValue();
		devices.clear();
		for (Appliance appliance : appliances) {
			devices.addElement(appliance);
			// The new elements are other objects, so the old selection is found again by primary
			// key. If the device is no longer there, the selection stays cleared by clear().
			if (selected != null && selected.getPrimaryKey().equals(appliance.getPrimaryKey())) {
				deviceList.setSelectedValue(appliance, false);
			}
		}
	}

	/**
	 * Reads the devices from the server again; the list follows.
	 */
	public void refresh() {
		ctx.getDevicesPortsCache().reload();
	}

	/**
	 * @return the device selected in the list on the left, or null
	 */
	public Appliance getSelectedDevice() {
		return deviceList.getSelectedValue();
	}

	/**
	 * Opens a pane in the content area; a CCPane under its header.
	 */
	public void showPane(Component pane) {
		Component shown = pane;
		if (pane instanceof CCPane) {
			// A CCPane gets its header above it. The pane sits at the north of a panel inside the
			// scroll pane, so it keeps its preferred height instead of stretching.
			JPanel framed = new JPanel(new BorderLayout());
			framed.add(((CCPane) pane).getHeader(), BorderLayout.NORTH);
			JPanel top = new JPanel(new BorderLayout());
			top.add(pane, BorderLayout.NORTH);
			framed.add(new JScrollPane(top), BorderLayout.CENTER);
			shown = framed;
		}
		// The pane itself is recorded, not its frame. hidePane and getShownPane compare against
		// what callers pass in.
		shownPane = pane;
		// Replacing the right component can move the divider, so its place is kept and restored.
		int divider = split.getDividerLocation();
		split.setRightComponent(shown);
		split.setDividerLocation(divider);
	}

	/**
	 * Empties the content area when it shows this pane.
	 */
	public void hidePane(Component pane) {
		if (shownPane == pane) {
			shownPane = null;
			int divider = split.getDividerLocation();
			split.setRightComponent(new JPanel());
			split.setDividerLocation(divider);
		}
	}

	/**
	 * @return the pane the content area shows, or null
	 */
	public Component getShownPane() {
		return shownPane;
	}

	/**
	 * Says on the status line what runs, with a wait cursor, until stopProgressing.
	 */
	public void startProgressing(String message) {
		progressMessage = message;
		if (message != null) {
			setStatus(message);
		}
		if (ctx.getOptionComponent() != null) {
			ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * Ends the progress; the status line no longer says what ran, unless something was said since.
	 */
	public void stopProgressing() {
		// The status is cleared only if it still shows the progress message; a text set since then
		// stays.
		if (progressMessage != null && progressMessage.equals(getStatus())) {
			setStatus(" ");
		}
		progressMessage = null;
		if (ctx.getOptionComponent() != null) {
			ctx.getOptionComponent().setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Shows the manager a pane belongs to: 1 the nodes, 4 the devices; others have none.
	 */
	public void selectManager(int manager) {
		// 1 selects the nodes tab. 4 selects index 0, the devices tab, which relies on the tab
		// order set in the constructor.
		if (manager == 1) {
			managers.setSelectedComponent(nodesPane);
		} else if (manager == 4) {
			managers.setSelectedIndex(0);
		}
	}

	/**
	 * Records a pane in the history of the panes shown; the window keeps no such history.
	 *
	 * @param manager the manager the pane belongs to
	 */
	public void setHistoryForLastSelectedPane(CCPane pane, String title, Integer manager) {
	}

	/**
	 * @return the nodes tree
	 */
	public NodesPane getNodesPane() {
		return nodesPane;
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public String getStatus() {
		return status.getText();
	}
}
