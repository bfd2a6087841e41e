/*
 * Holds the parts of a device import (devices, ports, blades, categories and passwords) plus an
 * opaque serializable state value. The constructor sets the first four collections. Passwords and
 * state start null and are only filled through their setters, so code reading them must allow for
 * null.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.ImportDTOCommand;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPassword;

import java.io.Serializable;
import java.util.Collection;

public class ImportDevicesCommand extends ImportDTOCommand 
{
    private static final long serialVersionUID = -857376863414515917L;

    /**
     * Raw collections: element types are not enforced, and the constructor stores the caller's
     * references without copying.
     */
    protected Collection devices;
    protected Collection ports;
    protected Collection blades;
    protected Collection categories;
    protected Collection<ImportedPassword> passwords;
    
    /**
     * Any Serializable value can be kept here; this class never reads or interprets it, it only
     * hands it back through getState.
     */
    private Serializable state;
    
    /**
     * Does not take passwords, so setPasswords must be called before the command is used if
     * passwords are to be imported.
     */
    public ImportDevicesCommand(final Collection devices, final Collection ports, final Collection blades, final Collection categories){
        
        this.devices            = devices;
        this.ports              = ports;
        this.blades             = blades;
        this.categories         = categories;
    }

    /**
     * @return the devices
     */
    public Collection getDevices() {
        return devices;
    }

    /**
     * @param devices the devices to set
     */
    public void setDevices(Collection devices) {
        this.devices = devices;
    }

    /**
     * @return the ports
     */
    public Collection getPorts() {
        return ports;
    }

    /**
     * @param ports the ports to set
     */
    public void setPorts(Collection ports) {
        this.ports = ports;
    }

    /**
     * @return the blades
     */
    public Collection getBlades() {
        return blades;
    }

    /**
     * @param blades the blades to set
     */
    public void setBlades(Collection blades) {
        this.blades = blades;
    }

    /**
     * @return the categories
     */
    public Collection getCategories() {
        return categories;
    }

    /**
     * @param categories the categories to set
     */
    public void setCategories(Collection categories) {
        this.categories = categories;
    }

    /**
     * @param passwords import passwords
     */
    public void setPasswords(Collection<ImportedPassword> passwords) {
		this.passwords = passwords;
	}

	/**
	 * @return importedPasswords
	 */
	public Collection<ImportedPassword> getPasswords() {
		return passwords;
	}
	
	public void setState(Serializable state) {
        this.state = state;
    }

    public Serializable getState() {
        return state;
    }
}
