/*
 * Lets a scheduled task pick appliances from the DominionUST configurations cache for a
 * configuration backup. initComponents fills an available table from the cache and creates an
 * empty selected table, and a SourceTargetTablesComponentPane moves rows between them. getCommand
 * turns the selected appliances into primary keys on a BackupApplianceGroupConfigurationCommand.
 * setCommand maps the keys of a saved command back to cached appliances and reports any it cannot
 * find, and getErrors requires at least one selection. Both table models share one column layout,
 * resolved by getValue and sorted by ApplianceSortComparator.
 */
package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.BackupApplianceGroupConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancegroup.ApplianceGroupConfigurationCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.setup.scheduler.TaskManagerCache;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.errors.MissingScheduledResourceError;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.component.SourceTargetTablesComponentPane;
import com.cydavik.cc.ui.utils.table.sorting.TableSortComparator;
import com.cydavik.cc.ui.utils.table.sorting.TableSortModel;
import com.cydavik.cc.ui.utils.validation.BError;
import com.cydavik.cc.ui.utils.validation.ErrorList;
import com.cydavik.cc.ui.utils.validation.Validatable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BackupDominionUSTConfigurationInputPane extends BaseTaskInputPane
        implements Validatable {

    /**
     * Filled from the cache once in initComponents; setCommand never refills it.
     */
    private ApplianceTableModel tblModelDevicesAvailable;
    /**
     * Starts empty; setCommand clears it before selecting the saved appliances again.
     */
    private ApplianceTableModel tblModelDevicesSelected;

    protected SourceTargetTablesComponentPane sourceTargetTablesComponent;

    public BackupDominionUSTConfigurationInputPane(CCContext ctx,
            TaskManagerCache taskManagerCache) {
        super(ctx, taskManagerCache);
    }

    /**
     * Hook for a panel placed above the tables. Returning null here puts the tables in the first
     * grid row; a subclass may override it to add its own panel.
     */
    protected JPanel upperPane() {
        return null;
    }

    @Override
    protected void initComponents() {
        tblModelDevicesAvailable = new ApplianceTableModel(ctx);
        // The cache's appliances are copied into a new list before being handed to the model.
        tblModelDevicesAvailable.replaceAllWith(new ArrayList<Appliance>(
                ctx.getDevicesPortsCache().getDominionUSTConfigurationsCache()
                        .getAppliances()));

        tblModelDevicesSelected = new ApplianceTableModel(ctx);

        sourceTargetTablesComponent = new SourceTargetTablesComponentPane(ctx,
                tblModelDevicesAvailable, tblModelDevicesSelected);

        JPanel main = new JPanel();
        main.setLayout(new GridBagLayout());

        this.setLayout(new GridBagLayout());

        // The pane itself holds only this scroll pane, so the grid in main can grow past the
        // visible area without being clipped.
        final JScrollPane scroll = new JScrollPane(main);
        this.add(
                scroll,
                new GridBagConstraints(0, 0, 1, 1, 1, 1,
                        GridBagConstraints.EAST, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

        // Grid row counter: it stays 0 without an upper panel and becomes 1 with one, so the
        // tables always sit below it.
        int currentLine = 0;

        Insets insets = new Insets(6, 2, 2, 2);

        JPanel upper = upperPane();
        if (upper != null) {
            main.add(upper, new GridBagConstraints(0, currentLine, 1, 1, 1, 1,
                    GridBagConstraints.PAGE_START, GridBagConstraints.BOTH,
                    insets, 0, 0));

            ++currentLine;
        }

        // REMAINDER for width and height lets the tables take the rest of the grid.
        main.add(
                sourceTargetTablesComponent,
                new GridBagConstraints(0, currentLine, GridBagConstraints.REMAINDER,
                        GridBagConstraints.REMAINDER, 1, 1,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets,
                        0, 0));
    }

    @Override
    public Command getCommand() {
        // The three null arguments and true are passed as they are; only the appliances field is
        // filled here.
        BackupApplianceGroupConfigurationCommand cmd =
                new BackupApplianceGroupConfigurationCommand(null, null, null,
                        true);

        cmd.appliances = new ArrayList<AppliancePK>();

        // Each selected row is an Appliance and contributes its primary key, so two selected rows
        // give two keys, in the order getSelectedItems returns them.
        Iterator i = this.sourceTargetTablesComponent.getSelectedItems()
                .iterator();
        while (i.hasNext()) {
            cmd.appliances.add((AppliancePK) ((Appliance) i.next())
                    .getPrimaryKey());
        }

        return cmd;
    }

    @Override
    public ErrorList setCommand(Command command) {
        ErrorList errorList = new ErrorList();

        // Collects every saved key that no longer resolves; it joins the result only if at least
        // one key was missing.
        MissingScheduledResourceError missingScheduledResourceError =
                new MissingScheduledResourceError(ctx.getResourceBundle());

        Collection<AppliancePK> appliances = null;

        // Both command types expose an appliances field. Any other command leaves appliances null,
        // so the selection stays as it is and an empty list comes back.
        if (command instanceof BackupApplianceGroupConfigurationCommand) {
            appliances =
                    ((BackupApplianceGroupConfigurationCommand) command).appliances;
        } else if (command instanceof ApplianceGroupConfigurationCommand) {
            appliances =
                    ((ApplianceGroupConfigurationCommand) command).appliances;
        }

        if (appliances != null) {
            ArrayList<Appliance> appliancesToSelect =
                    new ArrayList<Appliance>();

            Iterator<AppliancePK> i = appliances.iterator();
            while (i.hasNext()) {
                AppliancePK appliancePK = i.next();

                // Each key is resolved against the same cache that fed the available table, so
                // only appliances still known there can be selected.
                Appliance appliance =
                        ctx.getDevicesPortsCache()
                                .getDominionUSTConfigurationsCache()
                                .getClientByPK(appliancePK);
                if (appliance != null) {
                    appliancesToSelect.add(appliance);
                } else {
                    // One missing-resource entry is recorded per unresolved key. For example, a
                    // command with three keys, one of them stale, selects two appliances and
                    // records one entry.
                    missingScheduledResourceError
                            .addMissingResource("dem_missing_scheduled_resource_upgrade_device");
                }
            }

            // Clearing first makes the selection match the command exactly instead of adding to
            // earlier choices; if every key is missing, the selected table ends up empty.
            this.tblModelDevicesSelected.removeAllItems();
            this.sourceTargetTablesComponent.selectItems(appliancesToSelect);
        }

        if (missingScheduledResourceError.hasMissingResources()) {
            errorList.add(missingScheduledResourceError);
        }

        return errorList;
    }

    @Override
    public ErrorList getErrors() {
        ErrorList errorList = new ErrorList();

        int selected = this.sourceTargetTablesComponent.getSelectedItems()
                .size();
        // An empty selection is the only error reported; the selected appliances are not checked
        // against the cache here.
        if (selected < 1) {
            errorList.add(new BError(resource
                    .getString("msg_task_manager_no_target_specified")));
        }

        return errorList;
    }

    /**
     * Shared column mapping for the table display and the sort comparator: 0 is the name, 1 the
     * firmware version and 2 the IP address. A null appliance or any other index gives null.
     */
    private Object getValue(Appliance appliance, int columnIndex) {
        if (appliance == null) {
            return null;
        }

        switch (columnIndex) {
        case 0:
            return appliance.getName();
        case 1:
            return appliance.getFirmwareVersion();
        case 2:
            return appliance.getIpAddress();
        }

        return null;
    }

    /**
     * Used by both table models, so sorting a column orders rows by the same value getValue shows
     * in that column.
     */
    private class ApplianceSortComparator extends TableSortComparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Compares the column values as text, ignoring case; a null name, firmware version or
            // IP address, shown as an empty cell, sorts as an empty text.
            Object value1 = getValue((Appliance) o1, sortColumn);
            Object value2 = getValue((Appliance) o2, sortColumn);
            return ((value1 != null) ? value1.toString() : "")
                    .compareToIgnoreCase((value2 != null) ? value2.toString() : "");
        }
    }

    /**
     * Read-only table with three String columns over the Appliance objects in the inherited
     * lstItems list.
     */
    private class ApplianceTableModel extends TableSortModel {
        private CCContext ctx;
        private CCResourceBundle resource;

        /**
         * Constructor
         * 
         */
        public ApplianceTableModel(CCContext ctx) {
            super(new ApplianceSortComparator());
            this.ctx = ctx;
            this.resource = ctx.getResourceBundle();
        }

        @Override
        public int getRowCount() {
            // Reports zero rows while lstItems is still null, so the table can render before any
            // items are set.
            return (this.lstItems != null) ? this.lstItems.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int columnIndex) {
            // Headers come from the resource bundle; an index outside 0 to 2 gets an empty header.
            String columnName = "";
            switch (columnIndex) {
            case 0:
                // Devices
                columnName =
                        resource.getString("fld_task_manager_upgrade_device_name");
                break;

            case 1:
                // Current firmware version
                columnName =
                        resource.getString("fld_task_manager_upgrade_device_current_firmware_version");
                break;

            case 2:
                // IP address
                columnName =
                        resource.getString("fld_task_manager_upgrade_device_ip");
                break;
            default:
                break;
            }

            return columnName;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Get the device
            Appliance appliance = (Appliance) lstItems.get(rowIndex);
            // Delegating to getValue keeps the displayed values and the sort keys identical.
            return getValue(appliance, columnIndex);
        }
    }
}
