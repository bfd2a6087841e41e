package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.ui.CCContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * The ports of a device, one row each in the order of their index: whether the port is to be
 * configured, its name, and its number. The name of a port that was not configured
 * when the rows were set may be edited; it is the name the port is configured under.
 */
public class PortsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COLUMN_CONFIGURED = 0;
	public static final int COLUMN_NAME = 1;
	public static final int COLUMN_NUMBER = 2;

	private final String[] columns;
	/**
	 * rows and configured are parallel: configured.get(i) is the check of rows.get(i).
	 */
	private final List rows = new ArrayList();
	private final List configured = new ArrayList();
	/**
	 * The ports passed as inactive. Their names stay editable until the rows are set again.
	 */
	private final Set inactive = new HashSet();

	/**
	 * @param nameKey the resource key of the name column's heading
	 * @param numberKey the resource key of the number column's heading
	 */
	public PortsTableModel(CCContext ctx, String nameKey, String numberKey) {
		columns = new String[] { ctx.getResourceBundle().getString("th_configured"),
				ctx.getResourceBundle().getString(nameKey), ctx.getResourceBundle().getString(numberKey) };
	}

	/**
	 * Shows these ports, the active ones checked as configured.
	 */
	public void setAllElements(Collection activePorts, Collection inactivePorts) {
		rows.clear();
		configured.clear();
		inactive.clear();
		List all = new ArrayList();
		all.addAll(activePorts);
		all.addAll(inactivePorts);
		// Membership uses the ports' equals and hashCode. A port passed in both collections gets
		// two rows, both unchecked.
		inactive.addAll(inactivePorts);
		Collections.sort(all, new Comparator() {
			public int compare(Object o1, Object o2) {
				Integer i1 = ((Port) o1).getIndex();
				Integer i2 = ((Port) o2).getIndex();
				// A null index sorts as 0, so indexes 3, null and 1 give the order null, 1, 3. The
				// sort is stable, so equal indexes keep active ports before inactive ones.
				return Integer.compare(i1 == null ? 0 : i1.intValue(), i2 == null ? 0 : i2.intValue());
			}
		});
		for (Iterator it = all.iterator(); it.hasNext();) {
			Object port = it.next();
			rows.add(port);
			configured.add(Boolean.valueOf(!inactive.contains(port)));
		}
		fireTableDataChanged();
	}

	/**
	 * @return the ports checked as configured
	 */
	public Collection getConfiguredPorts() {
		return portsWith(Boolean.TRUE);
	}

	/**
	 * @return the ports not checked as configured
	 */
	public Collection getUnconfiguredPorts() {
		return portsWith(Boolean.FALSE);
	}

	private Collection portsWith(Boolean state) {
		List ports = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			// configured holds only TRUE or FALSE, so every row goes to exactly one of the two
			// collections.
			if (state.equals(configured.get(i))) {
				ports.add(rows.get(i));
			}
		}
		return ports;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Class getColumnClass(int column) {
		// Integer.class lets a JTable's default renderer right-align the numbers.
		return column == COLUMN_CONFIGURED ? Boolean.class : column == COLUMN_NUMBER ? Integer.class : String.class;
	}

	public Object getValueAt(int row, int column) {
		Port port = (Port) rows.get(row);
		switch (column) {
		case COLUMN_CONFIGURED:
			return configured.get(row);
		case COLUMN_NAME:
			return port.getPortName();
		default:
			return port.getPortNumber();
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// && binds before ||: the check box is always editable, the name only for a port passed as
		// inactive.
		return column == COLUMN_CONFIGURED || column == COLUMN_NAME && inactive.contains(rows.get(row));
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (column == COLUMN_CONFIGURED) {
			// Null or any value but TRUE unchecks the port.
			configured.set(row, Boolean.valueOf(Boolean.TRUE.equals(value)));
		} else if (column == COLUMN_NAME) {
			((Port) rows.get(row)).setPortName((String) value);
		}
		// A change to another column does nothing but is still reported.
		fireTableCellUpdated(row, column);
	}
}
