/*
 * Returns what a device import produced: the imported devices, ports, blades, categories and
 * passwords, together with the list of error messages kept in the inherited errors field. One
 * constructor takes each part directly and the other copies another result. Setters let any of the
 * five collections be replaced afterwards.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.ImportDTOCommandResult;
import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPassword;

import java.util.Collection;
import java.util.List;

public class ImportDevicesCommandResult extends ImportDTOCommandResult 
{
    private static final long serialVersionUID = -2341459143430335292L;

    /**
     * Raw collections, so element types are not checked here.
     */
    protected Collection devices;
    protected Collection ports;
    protected Collection blades;
    protected Collection categories;
    /**
     * Typed unlike the other four, so only ImportedPassword objects can be held.
     */
    protected Collection<ImportedPassword> passwords;

    /**
     * Stores every argument as given, including nulls; errors is the field inherited from
     * ImportDTOCommandResult.
     */
    public ImportDevicesCommandResult(
            final Collection                    importedDevices, 
            final Collection                    importedPorts, 
            final Collection                    importedBlades,
            final Collection                    importedCategories,
            final Collection<ImportedPassword>  importedPasswords,
            final List<ErrorMessage>            errors) {
        
        this.devices    = importedDevices;
        this.ports      = importedPorts;
        this.blades     = importedBlades;
        this.categories = importedCategories;
        this.passwords	= importedPasswords;
        this.errors     = errors;
    }
    
    /**
     * Shallow copy: the new result points at the same collections and error list as copy, so
     * changing the contents of one shows in the other, while replacing a field through a setter
     * affects only that instance. A null copy throws NullPointerException on the first field read.
     */
    public ImportDevicesCommandResult( final ImportDevicesCommandResult copy) {
    
        this.devices    = copy.devices;
        this.ports      = copy.ports;
        this.blades     = copy.blades;
        this.categories = copy.categories;
        this.passwords  = copy.passwords;
        this.errors     = copy.errors;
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
}
