/*
 * Carries, as one serializable command object, what is needed to add an appliance with its
 * elements: the appliance, all and selected elements, a flag for configuring every port, location
 * contact details, notes and two group names. The constructor fills every field, and the getters
 * and setters only read or replace them, with no checks or copying.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.TimerPausableCommand;
import com.cydavik.cc.bl.command.objects.impl.system.AsynchronousCommand;
import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

import java.util.ArrayList;
import java.util.Collection;

public class AddApplianceWithElementsCommand extends AsynchronousCommand implements TimerPausableCommand{
	protected com.cydavik.cc.bl.objects.persistable.appliance.Appliance appliance;
	/**
	 * Raw collection, so the element type is not enforced here and readers must cast what they
	 * take out.
	 */
	protected Collection elements;
	protected Collection selElements;
	/**
	 * Has no setter, so it stays as given to the constructor and is read through
	 * shouldConfigureAllPorts.
	 */
	private boolean configureAllPorts;
	private static final long serialVersionUID = -2520561306207727355L;
	private LocationContactsDetails locationContactsDetails;
	private ArrayList<String> lstNotes;
	private String deviceGroup;
	private String nodeGroup;

	/**
	 * Keeps the caller's collections and notes list by reference, so later changes the caller
	 * makes to them show through this command; null arguments are stored as given.
	 */
	public AddApplianceWithElementsCommand(Appliance appliance, Collection elements, Collection selElements, boolean configureAllPorts,
			LocationContactsDetails locationContactsDetails, ArrayList<String> lstNotes, String deviceGroup , String nodeGroup) {
        super();
        this.appliance = appliance;
        this.elements = elements;
        this.selElements = selElements;
        this.configureAllPorts = configureAllPorts;
        this.locationContactsDetails = locationContactsDetails;
        this.lstNotes = lstNotes;
        this.deviceGroup = deviceGroup;
        this.nodeGroup = nodeGroup;
    }

	public com.cydavik.cc.bl.objects.persistable.appliance.Appliance getAppliance() {
		return appliance;
	}

	public void setAppliance(Appliance appliance) {
		this.appliance = appliance;
	}

	public Collection getElements() {
		return elements;
	}

	public void setElements(Collection elements) {
		this.elements = elements;
	}

	public Collection getSelElements() {
		return selElements;
	}

	public void setSelElements(Collection selElements) {
		this.selElements = selElements;
	}
	
	public boolean shouldConfigureAllPorts() {
		return configureAllPorts;
	}

	public LocationContactsDetails getLocationContactsDetails() {
		return locationContactsDetails;
	}

	public void setLocationContactsDetails(
			LocationContactsDetails locationContactsDetails) {
		this.locationContactsDetails = locationContactsDetails;
	}

    public ArrayList<String> getLstNotes() {
        return lstNotes;
    }

    public void setLstNotes(ArrayList<String> lstNotes) {
        this.lstNotes = lstNotes;
    }

    public String getDeviceGroup() {
        return deviceGroup;
    }

    public void setDeviceGroup(String deviceGroup) {
        this.deviceGroup = deviceGroup;
    }
    
    public String getNodeGroup() {
        return nodeGroup;
    }

    public void setNodeGroup(String nodeGroup) {
        this.nodeGroup = nodeGroup;
    }
	
}
