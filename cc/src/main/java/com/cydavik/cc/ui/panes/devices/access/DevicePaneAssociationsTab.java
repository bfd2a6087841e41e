/*
 * Builds the device pane's associations tab: a single-selection AssociationsTable inside an
 * AddRemoveTableRowsPane that fills the tab. execute loads every category with its elements, drops
 * each category whose element collection is empty, and gives the remaining map to both the table
 * and the row pane. When an appliance has been set, that appliance's current and default elements
 * are also loaded so the table receives them alongside the categories; otherwise the table gets
 * only the categories. setAppliance therefore has to be called before execute for an existing
 * appliance.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.devices.AssociationsTable;
import com.cydavik.cc.ui.utils.table.AddRemoveTableRowsPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ListSelectionModel;

public class DevicePaneAssociationsTab extends DevicePaneTab {
    
    private static final long serialVersionUID = 1L;
    private AssociationsTable tblAssociations;
    private Map<Object, Object> categoryWithElements;
    private Collection<Object> appElements;
    private Collection<Object> appDefaultElements;
    private AddRemoveTableRowsPane addRemoveTableRowsPane;
    private Appliance appliance;
        
    public DevicePaneAssociationsTab(CCContext ctx, boolean isAddMode) {
        super(ctx, isAddMode);
    }
    
    public void setIsAddMode(boolean isAddMode) {
        this.isAddMode = isAddMode;
    }
    
    @Override
    public int getTabTitle() {
        return 1;
    }

    @Override
    /**
     * Initialize all the components
     */
    public void initComponents() {
        // isAddMode is read only here; DevicePaneTab's constructor stores it before calling this,
        // so a later setIsAddMode does not reach the table.
        tblAssociations = new AssociationsTable(ctx, isAddMode);
        tblAssociations.putClientProperty("help_page", "addDevice.html#associations");
        tblAssociations.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblAssociations.setSurrendersFocusOnKeystroke(true);
        tblAssociations.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.TRUE);
        addRemoveTableRowsPane = new AddRemoveTableRowsPane(ctx, tblAssociations, resource.getString("tlt_device_associations"));
    }

    @Override
    /**
     * Layout all the components
     */
    public void layoutComponents() {
        int row = 0;
        setLayout(new GridBagLayout());
        add(addRemoveTableRowsPane, new GridBagConstraints(0, row, 1, 1, 1.0,1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(2,0,2,0), 0,0));
    }

    @Override
    public void execute() {
        categoryWithElements = ctx.getAccess().getCategoryAccess().getAllCategoriesWithElements();
        Iterator<Object> it = categoryWithElements.keySet().iterator();
        // Empty categories are collected first and removed after the loop, because removing from
        // the map while iterating its key set could throw ConcurrentModificationException.
        ArrayList removeCategories = new ArrayList();
        
        while (it.hasNext()) {
            Category category = (Category)it.next();
            Object elements = categoryWithElements.get(category);
            // Only values that are collections are tested; a null or non-collection value keeps
            // its category. Example: {A:[x], B:[]} leaves only A in the map.
            if (elements != null && elements instanceof Collection) {
                if (((Collection) elements).size() == 0) {
                    removeCategories.add(category);
                }
            }
        }
        
        it = removeCategories.iterator();
            while (it.hasNext()) {
                categoryWithElements.remove(it.next());
        }

        // When appliance is null these fields keep whatever an earlier call loaded, but they are
        // not passed to the table in that case.
        if (appliance != null) {
            appElements = this.ctx.getAccess().getApplianceAccess().getAllApplianceElements(
                    (AppliancePK) appliance.getPrimaryKey());
            appDefaultElements = this.ctx.getAccess().getApplianceAccess().getDefaultApplianceElements(
                    (AppliancePK) appliance.getPrimaryKey());
        }
        
        if (appliance != null){
            tblAssociations.setAllElements(categoryWithElements, appElements, appDefaultElements);            
        }else{
            tblAssociations.setElements(categoryWithElements);
        }
        // The row pane gets the same filtered map as the table, so both offer the same categories.
        addRemoveTableRowsPane.setMapCategoryToElements(categoryWithElements);
        // When the filtered data leaves the table with no rows, the row pane's add-row action is
        // run once.
        if (tblAssociations.getRowCount() == 0) {
        	addRemoveTableRowsPane.addRowAction();
        }
    }

    @Override
    public boolean reloadData() {
        return false;
    }

    @Override
    public void reset() {
    }

    public AssociationsTable getTableAssiciations() {
        return tblAssociations;
    }
    
    public void setAppliance(Appliance app) {
        this.appliance = app;
    }
        
}
