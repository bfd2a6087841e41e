/*
 * Supplies a Swing table of port query results, one row per PortReportInfo entry, with eight
 * localized column headers read from the resource bundle at construction. setReportEntries
 * installs the row list, rebuilds a set of port keys that have an internal power strip attached,
 * then notifies listeners, so the port-type column can label such KVM ports as power strips. Cells
 * are computed on demand in getValueAt. The configured column returns a ConfiguredTableCell whose
 * text is localized and which orders "not configured" before "configured".
 */
package com.cydavik.cc.ui.panes.reports;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.port.KVMPort;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.SerialPort;
import com.cydavik.cc.bl.objects.persistable.port.blade.VirtualBladeChassisPort;
import com.cydavik.cc.bl.objects.persistable.port.dsam.DsamPort;
import com.cydavik.cc.bl.objects.persistable.port.generic.GenericPort;
import com.cydavik.cc.bl.objects.persistable.port.powersupply.PowerSupplyPort;
import com.cydavik.cc.bl.objects.persistable.port.rilo.RiloPort;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.main.services.AppliancePortsCache;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class QueryPortTableModel extends AbstractTableModel {
    private static final long serialVersionUID = -581799386264711402L;

    private CCContext ctx;
    private CCResourceBundle resource;
    /**
     * Null until setReportEntries runs, so row counts and cell lookups need that call first.
     */
    private List data;
    private String[] columns;

    /**
     * Keys of ports that a non-external PowerStrip reports as its connection; rebuilt from the
     * devices cache on every setReportEntries.
     */
    private Set portPksWithPowerStrips = new HashSet();
    
    public QueryPortTableModel(CCContext ctx) {
	this.ctx = ctx;
	resource = ctx.getResourceBundle();
	
	columns = new String[] {
		resource.getString("th_query_port_device"),
		resource.getString("th_query_port_portname"),
		resource.getString("th_query_port_nodename"),
		resource.getString("th_query_port_configured"),
		resource.getString("th_query_port_porttype"),
		resource.getString("th_query_port_portstatus"),
		resource.getString("th_query_port_portavailability"),
		resource.getString("th_query_port_cim_serial"),
	};
    }
    
    public int getColumnCount() {
        return columns.length;
    }
    
    public int getRowCount() {
	return data.size();
    }
    
    /**
     * A missing appliance, port or node yields an empty string rather than null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
	PortReportInfo info = (PortReportInfo)data.get(rowIndex);
	
	if (columnIndex == 0) {
	    Appliance appliance = info.getAppliance();
	    
	    return (appliance == null) ? "" : appliance.getName();
	}

	if (columnIndex == 1) {
	    Port port = info.getPort();

	    return (port == null) ? "" : port.getPortName();
	}
	
	if (columnIndex == 2) {
	    Node node = info.getNode();
	    
	    return (node == null) ? "" : node.getName();
	}
	
	if (columnIndex == 3) {
	    Port port = info.getPort();

	    if (port == null) {
		return "";
	    }
	    
	    // A fresh cell is made on each call; only its configured flag matters for display and
	    // ordering.
	    ConfiguredTableCell cell = new ConfiguredTableCell();
	    cell.setConfigured(info.isConfigured());
	    return cell;
	}
	
	if (columnIndex == 4) {
	    Port port = info.getPort();

	    return (port == null) ? "" : getPortTypeName(port);
	}
	
	if (columnIndex == 5) {
	    // Status and availability are rendered through the ports monitor, not the resource bundle.
	    return ctx.getDevicePortsMonitor().toString(info.getStatus());
	}
	
	if (columnIndex == 6) {
	    return ctx.getDevicePortsMonitor().toString(info.getAvailability());
	}

	// Column 7 has a value only for RDMKVMPort rows; any other port type, or any column index past
	// 7, falls through to the empty string.
	if (info.getPort() instanceof RDMKVMPort) {
	    RDMKVMPort p = (RDMKVMPort)info.getPort();
	    
	    if (columnIndex == 7) {
		return (p.getCimSerialNo() == null) ? "" : p.getCimSerialNo();
	    } 
	}

	return "";
    }
    
    /**
     * The first matching instanceof wins, so a port that is an instance of several listed types
     * gets the earliest label; unknown types show their fully qualified class name.
     */
    private String getPortTypeName(Port port) {
	if (port instanceof DsamPort) {
	    return resource.getString("tf_dsam_port");
	}
	
	if (port instanceof SerialPort) {
	    return resource.getString("tf_serial_port");
	}

	if (port instanceof KVMPort) {
	    // Relies on the set built by refreshPowerStripsCache, so a KVM port gets the power-strip
	    // label only if the strip was in the devices cache when the entries were last set.
	    if (doesKvmPortHasPowerStripAttached((KVMPort)port)) {
		return resource.getString("msg_power_strip");
	    }
	    
	    return resource.getString("tf_kvm_port");
	}
	
	if (port instanceof OutletPort) {
	    return resource.getString("tf_outlet_port");
	}
	
	if (port instanceof RiloPort) {
	    return resource.getString("tf_rilo_port");
	}
	
	if (port instanceof PowerSupplyPort) {
	    return resource.getString("tf_power_supply_port");
	}
	
	if (port instanceof VirtualBladeChassisPort) {
	    return resource.getString("tf_virtual_blade_chassis_port");
	}
	
	if (port instanceof GenericPort) {
	    return resource.getString("tf_generic_port");
	}

	return port.getClass().getName();
    }
    
    public String getColumnName(int col) {
	return columns[col];
    }
    
    public void setReportEntries(List data) {
	this.data = data;
	
	// Rebuilt before the change is fired so that repainted type cells see the strips for the new
	// rows.
	refreshPowerStripsCache();
	fireTableDataChanged();
    }
    
    public List getReportEntries() {
	return data;
    }
    
    private void refreshPowerStripsCache() {
	portPksWithPowerStrips.clear();
	
	AppliancePortsCache cache = ctx.getDevicesPortsCache();
	Collection appliances = cache.getAllAppliances();
	
	Iterator it = appliances.iterator();
	while (it.hasNext()) {
	    Appliance appliance = (Appliance)it.next();
	    
	    if (appliance instanceof PowerStrip) {
		// External strips are skipped, so the port they connect to keeps its ordinary KVM label.
		if (((PowerStrip)appliance).isExternal()) {
		    continue;
		}
		
		PortPK portPk = ((PowerStrip)appliance).getConnectedTo();
		if (portPk != null) {
		    portPksWithPowerStrips.add(portPk);
		}
	    }
	}
    }
    
    private boolean doesKvmPortHasPowerStripAttached(KVMPort port) {
	// Membership depends on PortPK equality against the port's primary key.
	return portPksWithPowerStrips.contains(port.getPrimaryKey());
    }

    public Class getColumnClass(int columnIndex) {
	// Column 3 reports ConfiguredTableCell as its class; the other columns keep the default from
	// AbstractTableModel.
	if (columnIndex == 3) {
	    return ConfiguredTableCell.class;
	}
	
	return super.getColumnClass(columnIndex);
    }

    public PortReportInfo getReportInfo(int index) {
	return (PortReportInfo)data.get(index);
    }
    
    public class ConfiguredTableCell implements Comparable {
	private boolean configured;

	public boolean isConfigured() {
	    return configured;
	}

	public void setConfigured(boolean configured) {
	    this.configured = configured;
	}
	
	public String toString() {
	    return (configured) ? resource.getString("msg_configured_yes") : resource.getString("msg_configured_no");
	}

	/**
	 * Equal flags compare as 0, and a configured cell sorts after one that is not configured (true
	 * against false gives 1). Any object that is not a ConfiguredTableCell counts as smaller than
	 * this cell.
	 */
	public int compareTo(Object o) {
	    if (!(o instanceof ConfiguredTableCell)) {
		return 1;
	    }
	    
	    ConfiguredTableCell otherCell = (ConfiguredTableCell)o;
	    if (configured == otherCell.configured) {
		return 0;
	    } 
	    
	    if (configured) {
		return 1;
	    }
	    
	    return -1;
	}
    }
}
