package com.cydavik.cc.ui.main;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * The main window's content: the devices on the left, the open pane on the right, and the
 * status line below.
 */
public class MainPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<Appliance> devices = new DefaultListModel<Appliance>();
	private final JList<Appliance> deviceList = new JList<Appliance>(devices);
	private final JSplitPane split;
	private final JLabel status = new JLabel(" ");

	public MainPane(CCContext ctx) {
		super(new BorderLayout());
		deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		deviceList.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, ((Appliance) value).getName(), index,
						isSelected, cellHasFocus);
			}
		});
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(deviceList), new JPanel());
		split.setDividerLocation(220);
		add(split, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
	}

	/**
	 * Shows these devices in the list on the left.
	 */
	public void setDevices(Collection<Appliance> appliances) {
		devices.clear();
		for (Appliance appliance : appliances) {
			devices.addElement(appliance);
		}
	}

	/**
	 * @return the device selected in the list on the left, or null
	 */
	public Appliance getSelectedDevice() {
		return deviceList.getSelectedValue();
	}

	/**
	 * Opens a pane in the content area.
	 */
	public void showPane(Component pane) {
		int divider = split.getDividerLocation();
		split.setRightComponent(pane);
		split.setDividerLocation(divider);
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public String getStatus() {
		return status.getText();
	}
}
