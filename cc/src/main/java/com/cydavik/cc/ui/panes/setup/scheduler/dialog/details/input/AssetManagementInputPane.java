/*
 * Supplies the scheduler's input pane for the asset management report. It builds a filter pane
 * listing device types taken from the task manager cache, and converts between that pane's
 * selection and a GenerateAssetManagementReportCommand. initComponents must run before getCommand
 * or setCommand, because both read through filterPane, which it creates. The base class carries
 * the report properties alongside the device type.
 */
package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.impl.report.schedulable.GenerateAssetManagementReportCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.setup.scheduler.TaskManagerCache;
import com.cydavik.cc.ui.utils.comparator.ApplianceTypeComparator;
import com.cydavik.cc.ui.utils.validation.ErrorList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class AssetManagementInputPane extends BaseReportInputPane {

    /**
     * Holds the device type selection that getCommand reads and setCommand restores; null until
     * initComponents runs.
     */
    private AssetManagementFilterPane filterPane;

    
    /**
    * constructor
    */
    public AssetManagementInputPane(CCContext ctx, TaskManagerCache taskManagerCache) {
        super(ctx, taskManagerCache);
    }

        
    /* (non-Javadoc)
    * @see com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BaseTaskInputPane#initComponents()
    */
    @Override
    protected void initComponents() {
        super.initComponents();
        
        // Get main pane
        final JPanel pnlMain = this.getMainPane();
        
        // A copy is taken so that removing entries below leaves the cache's collection untouched,
        // and a LinkedList makes removal through the iterator cheap.
        List lstDevicesTypes = 
		    		new LinkedList<ApplianceType>(taskManagerCache.getAllDevicesTypes());
		    	// Remove duplicate type names and all devices of type IPMI Server, iLO/RILOE and Generic Device
		    	List names = new ArrayList(lstDevicesTypes.size());
		    	for (Iterator it = lstDevicesTypes.iterator(); it.hasNext(); ) {
		    		// Names are trimmed before comparing, so a name with a trailing space still
		    		// matches. The first type seen under each name is the one kept. Removal goes
		    		// through the iterator, so the list can change during the walk without a
		    		// ConcurrentModificationException.
		    		String typeName = 
		    							((ApplianceType)it.next()).getName().trim();
		    		if (names.contains(typeName)) {
		    			it.remove();
		    			continue;
		    		} else if ("IPMI Server".equals(typeName) || "iLO/RILOE".equals(typeName) ||
		    				"Generic Device".equals(typeName)){
		    			it.remove();
		    			continue;
		    		}
		    		names.add(typeName);
		    	}
        // Only add DominionUST when the user may query appliance types
    	if (ctx.getAccess().getApplianceAccess().hasPermissionOverMethod("getApplianceType")) {
    		lstDevicesTypes.add(ctx.getAccess().getApplianceAccess().getApplianceType(new ApplianceTypePK(DominionUST.class.getName()), false));
    		// Sorting happens only in this branch; without the permission the list keeps the
    		// cache's order.
    		Collections.sort(lstDevicesTypes,new ApplianceTypeComparator(ApplianceTypeComparator.BY_CLASS_NAME));
    	}
        filterPane = new AssetManagementFilterPane(ctx, lstDevicesTypes);
        
        // Place the filter pane
        pnlMain.setLayout(new GridBagLayout());
        // A single cell at row 0, anchored NORTH with both weights at 1, lets the filter pane
        // stretch across and stay at the top while extra height stays empty.
        pnlMain.add(
        		filterPane, 
        		new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH,
        				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    }    
    
    private ApplianceType getSelectedDeviceType() {
        return filterPane.getSelectedDeviceType();
	}

    private void setSelectedDeviceType(ApplianceType value) {
        
    		filterPane.setSelectedDeviceType(value);
	}

	/* (non-Javadoc)
    * @see com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BaseTaskInputPane#getCommand()
    */
    @Override
    public Command getCommand() {
        GenerateAssetManagementReportCommand cmd = 
            new GenerateAssetManagementReportCommand();
        
        // Both values are read at the moment of the call, so the command reflects whatever the UI
        // shows now.
        cmd.setApplianceType(getSelectedDeviceType());
        cmd.setReport(getReportProperties());
        
        return cmd;
    }

    /* (non-Javadoc)
    * @see com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BaseTaskInputPane#setCommand(com.cydavik.cc.bl.command.objects.Command)
    */
    @Override
    public ErrorList setCommand(Command command) {
        // The cast requires the scheduler to pass this pane its own command type; any other
        // Command throws ClassCastException.
        GenerateAssetManagementReportCommand cmd = 
            (GenerateAssetManagementReportCommand)command;
        setSelectedDeviceType(cmd.getApplianceType());
        setReportProperties(cmd.getReport());
        // Restoring runs no validation, and the result is null.
        return null;
    }


}
