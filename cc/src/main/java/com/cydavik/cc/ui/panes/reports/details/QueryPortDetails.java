/*
 * Builds a flat, all-string description of one port for a report details view, from a
 * PortReportInfo plus lookups through the context's caches and access objects. prepareDetails
 * fills the fields in sequence: port identity and state, device and host, CIM values, the
 * associated node and access application, serial settings, and finally the outlet's connected
 * port. Many fields fall back to the localized "msg_na" text when a lookup comes back empty.
 * getPortTypeName supplies the localized type label. The result holds only text, no references to
 * the source objects.
 */
package com.cydavik.cc.ui.panes.reports.details;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.NetworkManageable;
import com.cydavik.cc.bl.objects.persistable.application.Application;
import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.OutOfBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.pk.InterfacePK;
import com.cydavik.cc.bl.objects.persistable.port.KVMPort;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.RDMSerialPort;
import com.cydavik.cc.bl.objects.persistable.port.SerialPort;
import com.cydavik.cc.bl.objects.persistable.port.blade.VirtualBladeChassisPort;
import com.cydavik.cc.bl.objects.persistable.port.dominionsx.DominionSXRDMSerialPort;
import com.cydavik.cc.bl.objects.persistable.port.dsam.DsamPort;
import com.cydavik.cc.bl.objects.persistable.port.generic.GenericPort;
import com.cydavik.cc.bl.objects.persistable.port.powersupply.PowerSupplyPort;
import com.cydavik.cc.bl.objects.persistable.port.rilo.RiloPort;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.main.services.MonitorDevicesPorts;
import com.cydavik.cc.ui.resources.CCResourceBundle;

public class QueryPortDetails {
    /**
     * Labels for the parity/data-bits codes mapped in prepareDetails: code "0" and any unknown
     * code give None/8, "1" gives Odd/7, and "2" gives Even/7.
     */
    public static final String PARITY_DATA_BITS_NONE = "None/8";
    public static final String PARITY_DATA_BITS_ODD = "Odd/7";
    public static final String PARITY_DATA_BITS_EVEN = "Even/7";

    /**
     * Flow-control labels, used only for DominionSXRDMSerialPort: "0" and unknown codes give None,
     * "1" gives Hardware, and "2" gives Xon/Xoff.
     */
    public static final String FLOW_CONTROL_NONE = "None";
    public static final String FLOW_CONTROL_HW = "Hardware";
    public static final String FLOW_CONTROL_SW = "Xon/Xoff";

    private String portName;
    private String portNumber;
    private String status;
    private String availability;
    private String portType;
    private String portId;
    private String configured;
    private String deviceName;
    private String deviceType;
    /**
     * Set only for appliances that are NetworkManageable and stays null otherwise; it is "msg_na"
     * when there is no appliance.
     */
    private String host;
    private String associatedNode;
    private String accessApplication;
    /**
     * Parity, baud rate and flow control are set only for RDMSerialPort ports and stay null for
     * every other port type.
     */
    private String parity;
    private String baudRate;
    private String flowControl;
    private String associatedPort;
    /**
     * The three CIM fields start empty and are filled only for an RDMKVMPort with a non-empty
     * serial on a DominionKX3 appliance.
     */
    private String cimSerialNo = "";
    private String cimFwVersion = "";
    private String cimHwVersion = "";

    public String getPortName() {
	return portName;
    }

    public void setPortName(String portName) {
	this.portName = portName;
    }

    public String getPortNumber() {
	return portNumber;
    }

    public void setPortNumber(String portNumber) {
	this.portNumber = portNumber;
    }

    public String getStatus() {
	return status;
    }

    public void setStatus(String status) {
	this.status = status;
    }

    public String getAvailability() {
	return availability;
    }

    public void setAvailability(String availability) {
	this.availability = availability;
    }

    public String getPortType() {
	return portType;
    }

    public void setPortType(String portType) {
	this.portType = portType;
    }

    public String getPortId() {
	return portId;
    }

    public void setPortId(String portId) {
	this.portId = portId;
    }

    public String getConfigured() {
	return configured;
    }

    public void setConfigured(String configured) {
	this.configured = configured;
    }

    public String getDeviceName() {
	return deviceName;
    }

    public void setDeviceName(String deviceName) {
	this.deviceName = deviceName;
    }

    public String getDeviceType() {
	return deviceType;
    }

    public void setDeviceType(String deviceType) {
	this.deviceType = deviceType;
    }

    public String getHost() {
	return host;
    }

    public void setHost(String host) {
	this.host = host;
    }

    public String getAssociatedNode() {
	return associatedNode;
    }

    public void setAssociatedNode(String associatedNode) {
	this.associatedNode = associatedNode;
    }

    public String getAccessApplication() {
	return accessApplication;
    }

    public void setAccessApplication(String accessApplication) {
	this.accessApplication = accessApplication;
    }

    public String getParity() {
	return parity;
    }

    public void setParity(String parity) {
	this.parity = parity;
    }

    public String getBaudRate() {
	return baudRate;
    }

    public void setBaudRate(String baudRate) {
	this.baudRate = baudRate;
    }

    public String getFlowControl() {
	return flowControl;
    }

    public void setFlowControl(String flowControl) {
	this.flowControl = flowControl;
    }

    public String getAssociatedPort() {
	return associatedPort;
    }

    public void setAssociatedPort(String associatedPort) {
	this.associatedPort = associatedPort;
    }

    public String getCimSerialNo() {
	return cimSerialNo;
    }

    public void setCimSerialNo(String cimSerialNo) {
	this.cimSerialNo = cimSerialNo;
    }

    public String getCimFwVersion() {
	return cimFwVersion;
    }

    public void setCimFwVersion(String cimFwVersion) {
	this.cimFwVersion = cimFwVersion;
    }

    public String getCimHwVersion() {
	return cimHwVersion;
    }

    public void setCimHwVersion(String cimHwVersion) {
	this.cimHwVersion = cimHwVersion;
    }

    /**
     * Uses the same cascade as the table model's type column, except that KVM ports are never
     * relabelled as power strips. The first matching instanceof wins, and unknown types fall back
     * to their fully qualified class name.
     */
    public static String getPortTypeName(CCContext ctx, Port port) {
        CCResourceBundle resource = ctx.getResourceBundle();

        if (port instanceof DsamPort) {
	    return resource.getString("tf_dsam_port");
        }

        if (port instanceof SerialPort) {
	    return resource.getString("tf_serial_port");
        }

        if (port instanceof KVMPort) {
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

    /**
     * Requires a non-null port in info, which is dereferenced at once. The appliance, node,
     * interface and application lookups may each come back empty and fall back to placeholder text
     * instead of failing.
     */
    public static QueryPortDetails prepareDetails(CCContext ctx, PortReportInfo info) {
        CCResourceBundle resource = ctx.getResourceBundle();
        QueryPortDetails details = new QueryPortDetails();
        Port port = info.getPort();

        details.setPortName(port.getPortName());
        Integer portNumber = port.getPortNumber();
        // Ports without a number show the localized "msg_na" text.
        details.setPortNumber(portNumber != null ? portNumber.toString() : resource.getString("msg_na"));

        MonitorDevicesPorts monitor = ctx.getDevicePortsMonitor();
        // Status and availability come from the ports monitor's own text conversion.
        details.setStatus(monitor.toString(info.getStatus()));
        details.setAvailability(monitor.toString(info.getAvailability()));

        details.setPortType(getPortTypeName(ctx, port));

        String portId = port.getCydavikPortId();
        details.setPortId(portId != null ? portId : resource.getString("msg_na"));

        details.setConfigured(info.isConfigured() ? resource.getString("msg_configured_yes") 
        	:  resource.getString("msg_configured_no"));

        Appliance appliance = info.getAppliance();
        if (appliance == null) {
            details.setDeviceName(resource.getString("msg_na"));
            details.setDeviceType(resource.getString("msg_na"));
            details.setHost(resource.getString("msg_na"));
        } else {
            details.setDeviceName(appliance.getName());
            
            // set the appliance type
            ApplianceType deviceType = ctx.getAccess().getApplianceAccess().getApplianceType(appliance.getApplianceTypeKey());
            // An unknown appliance type key yields the placeholder, not an empty name.
            details.setDeviceType(deviceType != null ? deviceType.getName() : resource.getString("msg_na"));
            
            if (appliance instanceof NetworkManageable) {
                details.setHost( ((NetworkManageable)appliance).getIpAddress() );
            }
            
            // Set the cim's Serial, Fw, and Hw values if available
            if ((appliance instanceof DominionKX3) &&
        		(port instanceof RDMKVMPort) &&
        		((RDMKVMPort)port).getCimSerialNo() != null &&
        		!((RDMKVMPort)port).getCimSerialNo().isEmpty()) {
    		// The version values are copied as is; only the serial is checked for null or empty.
    		details.setCimSerialNo(((RDMKVMPort)port).getCimSerialNo());
    		details.setCimFwVersion(((RDMKVMPort)port).getCimFwVersion());
    		details.setCimHwVersion(((RDMKVMPort)port).getCimHwVersion());
            }
        }
        
        // Set to the placeholder first, and replaced only when the whole chain resolves: port key
        // to interface key, interface, node key and node.
        details.setAssociatedNode(resource.getString("msg_na"));
        // The port's primary key is cast to PortPK to ask the nodes cache for the interface bound
        // to this port.
        InterfacePK intfacePk = ctx.getNodesCache().getInterfacePkForPortPk((PortPK)port.getPrimaryKey());
        if (intfacePk != null) {
            Interface intface = ctx.getNodesCache().getInterface(intfacePk);
            if (intface != null) {
                NodePK nodePk = intface.getNodePK();
                if (nodePk != null) {
                    // A node key with no cached node keeps the placeholder.
                    Node node = ctx.getNodesCache().getNode(nodePk);
                    if (node != null) {
                        details.setAssociatedNode(node.getName());
                    }
                }
                
                // An out-of-band interface's own application takes priority; if it is absent, the
                // port's application is tried below.
                if (intface instanceof OutOfBandInterface) {
                    // need to query for the application
                    OutOfBandInterface oobIntface = (OutOfBandInterface)intface;
                    ApplicationPK applicationPk = oobIntface.getApplicationPK();
                    if (applicationPk != null) {
                        Application application = ctx.getAccess().getApplicationAccess().getApplication(applicationPk);
                        if (application != null) {
                            details.setAccessApplication(application.getName());
                        }
                    }
                }
            }
        }
        
        // Still null here when no out-of-band application was found. Fallback order: a port
        // without an application key gives "msg_default", a key whose application is not found
        // leaves "cmb_none", and otherwise the application's name is used.
        if (details.getAccessApplication() == null) {
            details.setAccessApplication(resource.getString("cmb_none"));
            
            ApplicationPK applicationPk = port.getApplicationPK();
            if (applicationPk == null) {
                details.setAccessApplication(resource.getString("msg_default"));
            } else {
                Application application = ctx.getAccess().getApplicationAccess().getApplication(applicationPk);
                
                if (application != null) {
                    details.setAccessApplication(application.getName());
                }
            }
        }
        
        if (port instanceof RDMSerialPort) {
            RDMSerialPort serialPort = (RDMSerialPort)port;
            
            // Codes are compared as strings, so a null code matches none of them and ends in
            // None/8 like any unknown value.
            String parity = serialPort.getParityDataBits();
            if ("0".equals(parity)) {
        	details.setParity(PARITY_DATA_BITS_NONE);
            } else if ("2".equals(parity)) {
        	details.setParity(PARITY_DATA_BITS_EVEN);
            } else if ("1".equals(parity)) {
        	details.setParity(PARITY_DATA_BITS_ODD);
            } else {
        	details.setParity(PARITY_DATA_BITS_NONE);
            }
            
            Integer baudRate = serialPort.getBaudRate();
            details.setBaudRate(baudRate != null ? baudRate.toString() : resource.getString("msg_na"));

            // Serial ports other than Dominion SX ones have no flow-control value, so the
            // placeholder stays.
            details.setFlowControl(resource.getString("msg_na"));
            if (port instanceof DominionSXRDMSerialPort) {
        	String flowControl = ((DominionSXRDMSerialPort)port).getFlowControl();
        	
        	if ("0".equals(flowControl)) {
        	    details.setFlowControl(FLOW_CONTROL_NONE);
        	} else if ("1".equals(flowControl)) {
        	    details.setFlowControl(FLOW_CONTROL_HW);
        	} else if ("2".equals(flowControl)) {
        	    details.setFlowControl(FLOW_CONTROL_SW);
        	} else {
        	    details.setFlowControl(FLOW_CONTROL_NONE);
        	}
            }
        }
        
        // Only outlets have an associated port. The placeholder stays when the outlet has no
        // connected key or the devices ports cache lacks that port.
        details.setAssociatedPort(resource.getString("msg_na"));
        if (port instanceof OutletPort) {
            OutletPort outlet = (OutletPort)port;

            PortPK portPk = outlet.getConnectedToPort();
            if (portPk != null) {
                Port association = ctx.getDevicesPortsCache().getPort(portPk);
                if (association != null) {
                    details.setAssociatedPort(association.getPortName());
                }
            }
        }
        
        return details;
    }

}
