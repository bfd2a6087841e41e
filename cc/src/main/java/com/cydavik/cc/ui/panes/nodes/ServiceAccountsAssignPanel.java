/*
 * Lets the user pick a service account from a combo box and assign it to node interfaces chosen
 * through a source/target pair of tables. execute fills the combo with a blank entry plus each
 * cached account name and loads the tables. Choosing an account reloads the tables, selects every
 * available row whose interface already carries that account, and moves those rows across with the
 * component's add button. The OK action writes the chosen name onto each interface in the selected
 * table and sends them all in one update call. Both table models hold rows as Object[] {Node,
 * Interface}, shown through getValue and sorted by that text.
 */
package com.cydavik.cc.ui.panes.nodes;

import com.bianor.plaf.BianorLookAndFeel;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.DRACPowerControlInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.IPMIPowerControlInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandKVMInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandPowerControlInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.RILOPowerControlInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.WebBrowserInterface;
import com.cydavik.cc.bl.objects.persistable.serviceaccounts.ServiceAccountEntry;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.combo.SortedComboBoxModel;
import com.cydavik.cc.ui.utils.comparator.NodeGroupNameComparator;
import com.cydavik.cc.ui.utils.component.ServiceAccountsSourceTargetTablesComponentPane;
import com.cydavik.cc.ui.utils.table.sorting.TableSortComparator;
import com.cydavik.cc.ui.utils.table.sorting.TableSortModel;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements ActionListener only for the account combo box; the OK button runs its own progress
 * action.
 */
public class ServiceAccountsAssignPanel extends CCActionPane implements ActionListener{

        private static final long serialVersionUID = 1L;

        /**
         * Holds a blank first entry followed by account names; the blank entry means no account is
         * chosen, and validate rejects it.
         */
        protected JComboBox cmbServiceAccounts;
        protected SortedComboBoxModel cmbServiceAccountsModel;

        protected JButton btnOK;
        protected JButton btnClose;

        // tables models
        private NodeInterfaceTableModel tblModelAvailableInterfaces;
        /**
         * Rows in this model are the ones the OK action updates; the available model is the pool
         * that rows are moved out of.
         */
        private NodeInterfaceTableModel tblModelSelectedInterfaces;

        /**
         * Owns both tables and the add button that actionPerformed clicks to move preselected rows
         * from the available table to the selected table.
         */
        private ServiceAccountsSourceTargetTablesComponentPane pnlSourceTargetTablesComponent;

        /**
         * Constructor
         * @param ctx - application context
         */
        public ServiceAccountsAssignPanel(CCContext ctx) {
                super (ctx);
                this.putClientProperty("help_page", "serviceAcountsAssignPanel.html");

        }

        /**
         * Lays out the label, combo, tables component and button bar in grid rows 1, 2, 3 and 6,
         * all spanning two columns.
         */
        public void initComponents() {

            JLabel lblServiceAccount = new JLabel(resource.getString("cmb_service_accounts_required"));
            add(
                    lblServiceAccount,
                            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(4, 4, 2, 2), 0, 0));

            cmbServiceAccountsModel = new SortedComboBoxModel(new NodeGroupNameComparator(NodeGroupNameComparator.ASCENDING));
            cmbServiceAccounts = new JComboBox(cmbServiceAccountsModel);
            // Swing fires an action event when a selection is set, including the one made in
            // execute, so that call also runs actionPerformed.
            cmbServiceAccounts.addActionListener(this);
            cmbServiceAccounts.putClientProperty("help_page", "groupPowerControl.html#nodeGroup");
            add(
                    cmbServiceAccounts,
                            new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(0, 4, 8, 4), 10, 0));

            tblModelAvailableInterfaces = new NodeInterfaceTableModel(ctx);
            tblModelSelectedInterfaces = new NodeInterfaceTableModel(ctx);
            // Receives this panel and both models, so rows moved by the component go between the
            // two models declared above.
            pnlSourceTargetTablesComponent =
                                new ServiceAccountsSourceTargetTablesComponentPane(ctx, this, tblModelAvailableInterfaces, tblModelSelectedInterfaces,true);

            pnlSourceTargetTablesComponent.setBorder(
                    new TitledBorder(
                            new LineBorder(BianorLookAndFeel.LIGHTER_BLUE_COLOR, 1, true),
                             resource.getString("tlt_interfaces")));

            add(
                    pnlSourceTargetTablesComponent,
                            new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 2, 8, 2), 0, 0));

            btnOK = new JButton(new AssignServiceAccountsToInterfacesHeavyAction());
            btnOK.putClientProperty("help_page", "groupPowerControl.html#ok");

            btnClose = new JButton(new HideAction(this, resource.getString("btn_close")));
            btnClose.putClientProperty("help_page", "groupPowerControl.html#close");
            // Pressing Escape triggers the Close button's HideAction.
            setEscapeButton(btnClose);

            JPanel pnlButtons = GUIUtils.constructButtonsPane(
                                new Object[]{btnOK, btnClose}, false);

            add(
                    pnlButtons,
                            new GridBagConstraints(0, 6, 2, 1, 0.0, 1.0,
                            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                            new Insets(0, 0, 4, 5), 0, 0));

            getStateControler().setStateControllerEnabled(false);
        }

        public String getTitle() {
                return resource.getString("main_assign_service_accounts");
        }

    /**
     * Preloads the selected table with the interfaces already bound to the newly chosen account.
     * It shows a wait cursor, reloads the tables and selects matching rows in the available table.
     * It then lets the component's add button move them across.
     */
    public void actionPerformed(ActionEvent e) {
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The combo is the only component this panel is registered on, so the cast holds for
        // events from it.
        JComboBox cmb = (JComboBox)e.getSource();

        // A null selection becomes "", which never matches because the checks below also require a
        // non-empty account name on the interface.
        String selectedItem = cmb.getSelectedItem() == null?"":cmb.getSelectedItem()+"";

        // Reloading first means getAllItems below reflects freshly loaded rows rather than what
        // the last account left behind.
        pnlSourceTargetTablesComponent.populateTables();
        List lstAllNodesAndInterfaces = tblModelAvailableInterfaces.getAllItems();
        Iterator it = lstAllNodesAndInterfaces.iterator();

        //iterate thru all Interfaces. Identify Interfaces that are assigned the selected service Account.
        // Select them in the available table and move them to the selected table
        while(it.hasNext()){
            Object obj = it.next();
            if(obj instanceof Object[]){
                // Index 1 of each row array is the Interface, and index 0 is its Node.
                Object ifaceObj = ((Object[])obj)[1];
                if(ifaceObj instanceof Interface){
                    // These are independent ifs, not else-if, so an interface matching several
                    // types is selected once per match. Repeating a row selection is harmless
                    // because addRowSelectionInterval only extends the existing selection.
                    // Example: with "svc1" chosen, an InBandInterface whose account is "svc1" is
                    // selected, while one whose account is "" is skipped even when the blank entry
                    // is chosen.
                    if(ifaceObj instanceof InBandInterface){
                        if(selectedItem.equals(((InBandInterface) ifaceObj).getServiceAccountName())
                                && !("".equals(((InBandInterface) ifaceObj).getServiceAccountName()))){
                            selectItemInSelectedTable(obj);
                        }
                    }
                    if(ifaceObj instanceof InBandKVMInterface){
                        if(selectedItem.equals(((InBandKVMInterface) ifaceObj).getServiceAccountName())
                                && !("".equals(((InBandKVMInterface) ifaceObj).getServiceAccountName()))){
                            selectItemInSelectedTable(obj);
                        }
                    }
                    if(ifaceObj instanceof InBandPowerControlInterface){
                        if(selectedItem.equals(((InBandPowerControlInterface) ifaceObj).getServiceAccountName())
                                && !("".equals(((InBandPowerControlInterface) ifaceObj).getServiceAccountName()))){
                            selectItemInSelectedTable(obj);
                        }
                    }

                    if(ifaceObj instanceof IPMIPowerControlInterface){
                        if(selectedItem.equals(((IPMIPowerControlInterface) ifaceObj).getServiceAccountName())
                                && !("".equals(((IPMIPowerControlInterface) ifaceObj).getServiceAccountName()))){
                            selectItemInSelectedTable(obj);
                        }
                    }
                    if(ifaceObj instanceof WebBrowserInterface){
                        if(selectedItem.equals(((WebBrowserInterface) ifaceObj).getServiceAccountName())
                                && !("".equals(((WebBrowserInterface) ifaceObj).getServiceAccountName()))){
                            selectItemInSelectedTable(obj);
                        }
                    }
                }
            }
        }

        // The add button only runs when something matched. Clearing both selections afterwards
        // stops the moved rows from staying highlighted for the user's next action.
        if(pnlSourceTargetTablesComponent.getTblAvailible().getSelectedRowCount()>0){
            pnlSourceTargetTablesComponent.getBtnAddSelected().doClick();
            pnlSourceTargetTablesComponent.getTblAvailible().clearSelection();
            pnlSourceTargetTablesComponent.getTblSelected().clearSelection();
        }
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Despite the name, this selects rows in the available table. It scans the available model,
     * and every row whose node name and interface name both equal those of obj has its model index
     * added to the table's row selection.
     */
    private void selectItemInSelectedTable(final Object obj ) {

        Iterator<Object []> it =  tblModelAvailableInterfaces.getAllItems().iterator();
        int c=0;
        while(it.hasNext()){

            Object[] item = it.next();
            // Assumes every item is an Object[] {Node, Interface}; matching is by names, not by
            // object identity.
            String nodeName = ((Node)item[0]).getName();
            String ifaceName = ((Interface)item[1]).getInterfaceName();

            if(obj instanceof Object[]){
                if(nodeName.equals(((Node)((Object[])obj)[0]).getName()) && ifaceName.equals(((Interface)((Object[])obj)[1]).getInterfaceName())){
                    pnlSourceTargetTablesComponent.getTblAvailible().addRowSelectionInterval(c, c);
                }
            }
            // c counts every row, matched or not, so it stays equal to the row's position in the
            // model list.
            c++;
        }
    }

    protected void preExecute(){
        super.preExecute();
    }


    /**
     * Rebuilds the account list from a fresh copy of the service-accounts cache, sizes the combo
     * to the longest name, then loads the interface tables.
     */
    protected Object execute() {
        cmbServiceAccounts.removeAllItems();
        // The blank entry goes in first, so index 0 selected below means no account is chosen.
        cmbServiceAccounts.addItem("");
        List<ServiceAccountEntry> lstServiceAccounts = ctx.
                    getServiceAccountsCache().getNewInstanceLstAll();

        Iterator<ServiceAccountEntry> it = lstServiceAccounts.iterator();
        // Eighteen wide characters set the minimum prototype width. Any longer name replaces it,
        // compared by character count only. Example: with names "ops" and a 25-character name, the
        // prototype becomes the 25-character name.
        String maxString = "wwwwwwwwwwwwwwwwww";
        while(it.hasNext()){
            String serviceAccountName = it.next().getServiceAccountName();
            cmbServiceAccounts.addItem(serviceAccountName);
            if(maxString.length() < serviceAccountName.length() ) {
                maxString = serviceAccountName;
            }
        }

        cmbServiceAccounts.setSelectedIndex(0);
        cmbServiceAccounts.setPrototypeDisplayValue(maxString);
        // Up to 20 accounts show in the drop-down before it scrolls.
        cmbServiceAccounts.setMaximumRowCount(20);

        pnlSourceTargetTablesComponent.populateTables();

        return null;
    }

        /**
         * shouldShowPanel is set before super.postExecute runs, so the base class sees the new
         * value; the tables component is cleared first.
         */
        protected void postExecute(Object obj) {
                shouldShowPanel = true;
                pnlSourceTargetTablesComponent.clear();
                super.postExecute(obj);

        }

        protected String getStatusMessage(){
                return resource.getString("stm_load_pane");
        }

        /**
         * This action will assign a service account
         * to the selected interfaces
         */
        private class AssignServiceAccountsToInterfacesHeavyAction extends CCProgressAction implements Validator{
            private static final long serialVersionUID = 0L;

            /**
             * Labels the button with the "btn_ok" resource and hands the outer panel's context to
             * the progress action.
             */
            public AssignServiceAccountsToInterfacesHeavyAction() {
                super(ServiceAccountsAssignPanel.this.ctx, ServiceAccountsAssignPanel.this.resource.getString("btn_ok"));
            }

            /**
             * Writes the chosen account onto each interface in the selected table and sends the
             * whole list to the node access layer in one call. It returns Boolean.FALSE on failure
             * and null on success, which postExecute uses to decide whether to show the success
             * status.
             */
            protected Object execute() {
                // validate has already rejected null and the blank entry, so this is a real
                // account name.
                String serviceaccountName = (String) cmbServiceAccounts.getSelectedItem();

                List <Interface> lstInterfaces = new ArrayList<Interface>();
                for(int i=0; i<tblModelSelectedInterfaces.getRowCount(); i++) {

                    // Takes the Interface from index 1 of each row array; the Node at index 0 is
                    // not needed for the update.
                    Interface nodeInterface = (Interface)((Object[])tblModelSelectedInterfaces.get(i))[1];

                    // The else-if chain applies only the first matching type. An interface of any
                    // other type is still added to the list and sent unchanged.
                    if(nodeInterface instanceof InBandInterface){
                        ((InBandInterface) nodeInterface).setServiceAccountSelected(true);
                        ((InBandInterface) nodeInterface).setServiceAccountName(serviceaccountName);
                    } else if(nodeInterface instanceof InBandKVMInterface){
                        ((InBandKVMInterface) nodeInterface).setServiceAccountSelected(true);
                        ((InBandKVMInterface) nodeInterface).setServiceAccountName(serviceaccountName);
                    } else if(nodeInterface instanceof InBandPowerControlInterface){
                        ((InBandPowerControlInterface) nodeInterface).setServiceAccountSelected(true);
                        ((InBandPowerControlInterface) nodeInterface).setServiceAccountName(serviceaccountName);
                    } else if(nodeInterface instanceof IPMIPowerControlInterface){
                        ((IPMIPowerControlInterface) nodeInterface).setServiceAccountSelected(true);
                        ((IPMIPowerControlInterface) nodeInterface).setServiceAccountName(serviceaccountName);
                    } else if(nodeInterface instanceof WebBrowserInterface){
                        ((WebBrowserInterface) nodeInterface).setServiceAccountSelected(true);
                        ((WebBrowserInterface) nodeInterface).setServiceAccountName(serviceaccountName);
                    }

                    lstInterfaces.add(nodeInterface);
                }

                boolean result = ctx.getAccess().
                        getNodeAccess().updateInterfaces(lstInterfaces);

                // On success the status is set here and again in postExecute; on failure neither
                // sets it.
                if (!result) {
                    return Boolean.FALSE;
                } else {
                    ctx.getMainPane().setStatus(
                        resource.getString("msg_service_accounts_interface_update_success"));
                }
                return null;
            }

            protected String getStatusMessage() {
                return ctx.getResourceBundle().getString("msg_service_accounts_interface_update_wait");
            }

            /**
             * Returning false leaves feedback to the status bar messages set above.
             */
            public boolean shouldDisplayMessage() {
              return false;
            }

            protected void postExecute(Object obj) {
                super.postExecute(obj);
                // Only the Boolean.FALSE failure marker suppresses the message; the null success
                // result passes this check.
                if (!Boolean.FALSE.equals(obj)) {
                    ctx.getMainPane().setStatus(resource.getString("msg_service_accounts_interface_update_success"));
                }
            }


            /**
             * Returns an error message to block the action, or null to allow it. An empty selected
             * table and a blank account both yield the same "msg_service_accounts_select" text.
             */
            public String validate() {
                if(tblModelSelectedInterfaces.getRowCount() == 0) {
                    return ctx.getResourceBundle().
                    getString("msg_service_accounts_select");
                }

                if(cmbServiceAccounts.getSelectedItem() == null
                        || cmbServiceAccounts.getSelectedItem().equals("")) {
                    return ctx.getResourceBundle().
                    getString("msg_service_accounts_select");
                }
                return null;
            }
        }


        /////////////////////////////////////////////////////////////////////////
        //
        // Table models and auxiliaries
        //
        /////////////////////////////////////////////////////////////////////////

        /**
         * Nodes and interfaces table retriever
         */
        private Object getValue(Object[] details, int columnIndex) {
                // Maps a row array to the text of one column: column 0 is the node name, column 1
                // is the interface name, and any other column gives null.
                if (details == null) {
                        return null;
                }

                switch (columnIndex) {
                case 0:
                        return ((Node)details[0]).getName();
                case 1:
                        Interface iface = (Interface)details[1];

                        // DRAC and RILO power interfaces get a suffix, so "eth0" shows as "eth0
                        // (PWR)". Because sorting uses this same text, the suffix also affects
                        // sort order.
                        if((iface instanceof DRACPowerControlInterface)|| (iface instanceof RILOPowerControlInterface)){
                            return iface.getInterfaceName() + " (PWR)";
                        } else {
                            return iface.getInterfaceName();
                        }
                default:
                        return null;
                }
        }

        /**
         * Nodes and interfaces table sort comparator.
         *
         */
        private class InterfaceSortComparator extends TableSortComparator {
                /**
                 * Sorts rows by the text of the current sortColumn, ignoring case. Example:
                 * "alpha" sorts before "Beta" because the comparison is case-insensitive.
                 */
                public int compare(Object o1, Object o2) {
                        Object[] details1 = (Object[]) o1;
                        Object[] details2 = (Object[]) o2;


                        Object value1 = getValue(details1, sortColumn);
                        Object value2 = getValue(details2, sortColumn);

                        String strValue1 = value1.toString();
                        String strValue2 = value2.toString();

                        return strValue1.compareToIgnoreCase(strValue2);
                }
        }


        /**
         * Nodes and interface table model
         *
         */
        private class NodeInterfaceTableModel extends TableSortModel {

                private static final long serialVersionUID = 1L;

                private CCContext ctx;

                private CCResourceBundle resource;

                public NodeInterfaceTableModel(CCContext ctx) {
                        // Each model gets its own comparator instance. That comparator reads the
                        // outer panel's getValue, so sorting and display use the same text.
                        super(new InterfaceSortComparator());
                        this.ctx = ctx;
                        this.resource = ctx.getResourceBundle();
                }

                public int getRowCount() {
                        // A model whose list has not been set yet reports zero rows instead of
                        // failing.
                        return lstItems != null ? lstItems.size() : 0;
                }

                public int getColumnCount() {
                        // Two columns: node and interface, matching the cases in getValue.
                        return 2;
                }

                public String getColumnName(int col) {
                        switch (col) {
                        case 0:
                                return resource.getString("th_node");
                        case 1:
                                return resource.getString("th_interface");
                        default:
                                return null;
                        }
                }

                public Class getColumnClass(int columnIndex) {
                        // Both columns are reported as String because getValue returns names or
                        // suffixed names.
                        return String.class;
                }

                /**
                 * Rows are moved between tables, never edited in place.
                 */
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return false;
                }

                public Object getValueAt(int rowIndex, int columnIndex) {
                        // rowIndex indexes lstItems directly, so it must be a model index.
                        Object[] details = (Object[]) lstItems.get(rowIndex);
                        return getValue(details, columnIndex);
                }

        }

    /**
     * Uses the same resource text that validate shows when nothing is selected.
     */
    public String getInvitationMessage() {
        return ctx.getResourceBundle().getString("msg_service_accounts_select");
    }

}
