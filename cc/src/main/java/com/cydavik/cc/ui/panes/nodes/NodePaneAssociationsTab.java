/*
 * Shows a node's category-element associations in an editable two-column table, where column 0
 * holds a category and column 1 one of its elements, both edited through combo boxes. execute()
 * loads every category that has at least one element into a map shared with the table model and a
 * selection listener. It then adds either one row per category (add mode) or one row per element
 * already attached to the node (edit mode). Choosing a category refills the element combo with
 * that category's elements not yet used in the table, and the add and remove buttons insert or
 * delete rows while keeping a selection. initComponents() must run before layoutComponents() and
 * execute(), which use the components it builds.
 */
package com.cydavik.cc.ui.panes.nodes;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.bl.objects.persistable.category.pk.CategoryPK;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.devices.CategoryElementTableModel;
import com.cydavik.cc.ui.panes.devices.ElementsTableSelectionListener;
import com.cydavik.cc.ui.panes.devices.access.CategoriesComboBoxModel;
import com.cydavik.cc.ui.panes.devices.access.ElementsComboBoxModel;
import com.cydavik.cc.ui.panes.devices.access.EmbadedComboKeyListener;
import com.cydavik.cc.ui.resources.CCConstantsGUI;
import com.cydavik.cc.ui.utils.comparator.CategoryNameComparator;
import com.cydavik.cc.ui.utils.comparator.ElementNameComparator;
import com.cydavik.cc.ui.utils.component.CCTable;
import com.cydavik.cc.ui.utils.renderers.CategoryComboBoxTableCellRenderer;
import com.cydavik.cc.ui.utils.renderers.CategoryListCellRenderer;
import com.cydavik.cc.ui.utils.renderers.CategoryTableCellRenderer;
import com.cydavik.cc.ui.utils.renderers.ElementListCellRenderer;
import com.cydavik.cc.ui.utils.renderers.ElementTableCellRenderer;
import com.cydavik.cc.ui.utils.table.sorting.TableSortDelegate;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings({ "serial", "unchecked", "rawtypes" })
public class NodePaneAssociationsTab extends NodePaneTab implements ActionListener
{
	private static final long serialVersionUID = 1L;

	// various controls
	protected static final String CATEGORY_EDITOR_COMBO_BOX = "categoryEditorComboBox";
	protected static final String ELEMENT_EDITOR_COMBO_BOX = "elementEditorComboBox";
	protected static final String ADD_ROW_BUTTON = "addRow";
	protected static final String REMOVE_ROW_BUTTON = "removeRow";
	
    protected JTable		tblAssociations;
    protected CategoryElementTableModel tblModelAssociations;
    
    protected EmbadedComboKeyListener keyManager;
    
    protected DefaultCellEditor editor;
    
    protected JComboBox cmbCategoryEditor;
    protected JComboBox cmbElementEditor;
    
    protected JButton		btnAddRow; 
    protected JButton		btnRemoveRow;

    private JPanel pnlAssociationsTbl;
    

    private JScrollPane                jspTblAssociations;
	private TableSortDelegate tableSortDelegate;

	// Maps each Category to the collection of its elements, holding only categories with at least
	// one element; replaced on every execute() and reset(), and handed to the model and to each
	// new selection listener.
	private Map mapCategoryToElements;
	
	// Elements currently attached to the node, filled in edit mode by initNodeElementsList().
	private Collection nodeElements;
	
	// Node read by initNodeElementsList() when there is no parent pane, so it must be set before
	// execute() in that case.
	public Node node;
	public JCheckBox chkCopyAssociations;

	
    public NodePaneAssociationsTab(CCContext ctx, NodePane nodePane) {
        super(ctx, nodePane);
    }
    
    // Without a parent pane the tab runs in edit mode, layoutComponents() adds the copy checkbox,
    // and the node's elements come from the public `node` field.
    public NodePaneAssociationsTab(CCContext ctx){
        super(ctx,null);
        isAddAction = false;
    }

    public int getTabTitle() {
        return 2;
    }
    
    public void initComponents() {
    	tblModelAssociations = new CategoryElementTableModel(ctx, isAddAction);
    	
    	cmbCategoryEditor = new JComboBox(new CategoriesComboBoxModel(new CategoryNameComparator(CategoryNameComparator.ASCENDING)));
    	keyManager = new EmbadedComboKeyListener(tblAssociations, cmbCategoryEditor);
    	cmbCategoryEditor.setEditable(true);
    	cmbCategoryEditor.getEditor().getEditorComponent().addKeyListener(keyManager);
    	// The action listener captures the `keyManager` assigned just above, so it must be built
    	// before `keyManager` is reassigned for the element combo.
    	cmbCategoryEditor.getEditor().addActionListener(new CustomTableActionListener());
    	cmbCategoryEditor.setRenderer(new CategoryListCellRenderer());
    	cmbCategoryEditor.setActionCommand(CATEGORY_EDITOR_COMBO_BOX);
    	cmbCategoryEditor.addActionListener(this);
    	cmbCategoryEditor.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.TRUE);
    	
    	cmbElementEditor = new JComboBox(new ElementsComboBoxModel(new ElementNameComparator()));
    	keyManager = new EmbadedComboKeyListener(tblAssociations, cmbElementEditor);
    	cmbElementEditor.setEditable(true);
    	cmbElementEditor.getEditor().getEditorComponent().addKeyListener(keyManager);
    	cmbElementEditor.getEditor().addActionListener(new CustomTableActionListener());
    	cmbElementEditor.setRenderer(new ElementListCellRenderer());
    	cmbElementEditor.setActionCommand(ELEMENT_EDITOR_COMBO_BOX);    	
    	cmbElementEditor.addActionListener(this);
    	cmbElementEditor.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.TRUE);
    	
    	tblAssociations = new CCTable(tblModelAssociations);
    	tblAssociations.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	tblAssociations.setSurrendersFocusOnKeystroke(true);
    	tblAssociations.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.TRUE);
    	tableSortDelegate = new TableSortDelegate(tblAssociations);
    	
    	// Editor for column 0; it opens on a double click and, once editing stops, repaints the
    	// table and gives it focus back.
    	editor = new DefaultCellEditor(cmbCategoryEditor);
    	editor.setClickCountToStart(2);
    	editor.addCellEditorListener(new CellEditorListener() {			
			public void editingStopped(ChangeEvent e) {
				tblAssociations.revalidate();
				tblAssociations.repaint();
				tblAssociations.grabFocus();
			}		
			public void editingCanceled(ChangeEvent e) {
			}
		});
    	TableColumn tc = tblAssociations.getColumnModel().getColumn(0);
    	
    	// In add mode no editor is assigned to column 0 here, only a plain renderer, so each row
    	// keeps the category it was created with.
    	if(isAddAction){
    		tc.setCellRenderer(new CategoryTableCellRenderer());
    	} else {
    		tc.setCellRenderer(new CategoryComboBoxTableCellRenderer());
    		tc.setCellEditor(editor);
    	}
    	
    	// The `editor` field is overwritten with the element-column editor, so getCellEditor() and
    	// the cancelCellEditing() call in execute() act on column 1.
    	editor = new DefaultCellEditor(cmbElementEditor);
    	editor.setClickCountToStart(2);
    	editor.addCellEditorListener(new CellEditorListener() {			
			public void editingStopped(ChangeEvent e) {
				tblAssociations.revalidate(); 
				tblAssociations.repaint();
				tblAssociations.grabFocus();
			}			
			public void editingCanceled(ChangeEvent e) {
			}
		});
    	tc = tblAssociations.getColumnModel().getColumn(1);
    	tc.setCellEditor(editor);
    	tc.setCellRenderer(new ElementTableCellRenderer());
        
        jspTblAssociations = new JScrollPane(tblAssociations);
        jspTblAssociations.setPreferredSize(new Dimension(150, 120));
    	
        // buttons
    	btnAddRow = new JButton(ctx.getImageIcon("addrow.gif"));
    	btnAddRow.setToolTipText(ctx.getResourceBundle().getString("tt_add_row"));
		btnAddRow.setActionCommand(ADD_ROW_BUTTON);
		btnAddRow.setMargin(CCConstantsGUI.ZERO_INSETS);
		btnAddRow.addActionListener(this);
		
		btnRemoveRow = new JButton(ctx.getImageIcon("removerow.gif"));
		btnRemoveRow.setToolTipText(ctx.getResourceBundle().getString("tt_remove_row"));
		btnRemoveRow.setActionCommand(REMOVE_ROW_BUTTON);
		btnRemoveRow.setMargin(CCConstantsGUI.ZERO_INSETS);
		btnRemoveRow.addActionListener(this);
		// Remove starts disabled; both buttons are also passed to the selection listener built in
		// execute().
		btnRemoveRow.setEnabled(false);
		
		// Hidden buttons take no space because the panel layout uses hidemode 3.
		if(isAddAction){
			btnAddRow.setVisible(false);
			btnRemoveRow.setVisible(false);
		}
		
		pnlAssociationsTbl = new JPanel();
        pnlAssociationsTbl.setBorder(new TitledBorder(resource.getString("tlt_node_associations")));
    }

    public void layoutComponents() {
    	pnlAssociationsTbl.setLayout(new MigLayout("insets 0, gap 0, fill, hidemode 3"));
    	pnlAssociationsTbl.add(jspTblAssociations, "grow, push, gap 2 2 2 2"); 
    	pnlAssociationsTbl.add(btnAddRow, "split, flowy, align center bottom, gap 0 2 2 2");
    	pnlAssociationsTbl.add(btnRemoveRow, "align center bottom, gap 0 2 2 2");

    	this.setLayout(new MigLayout("insets 0, gap 2, fill, wrap 1"));
    	// The copy checkbox exists only when there is no parent pane; isCopyNodeAssociations() is
    	// false whenever it is absent.
    	if(this.nodePane == null){
    		this.chkCopyAssociations = new JCheckBox(resource.getString("chk_copy_node_associations"));
    		this.chkCopyAssociations.setSelected(true);
    		this.add(chkCopyAssociations, "wrap");
    	}
    	this.add(pnlAssociationsTbl, "span, grow, push, gap 2 2 2 2");
    }
        
    // Each call rebuilds the map and element list from the data access and registers one more
    // selection listener on the table; listeners from earlier calls are not removed here.
    public void execute() {
    	this.btnAddRow.setEnabled(true);

     	mapCategoryToElements = new HashMap();
    	nodeElements = new ArrayList();
    	
    	initCategoryToElementsMap();
		
    	tblModelAssociations.clear();
		tblModelAssociations.setAllCategories(mapCategoryToElements);

		ElementsTableSelectionListener elementsTableSelectionListener = new ElementsTableSelectionListener(ctx, tblAssociations, tblModelAssociations, cmbElementEditor, cmbCategoryEditor, mapCategoryToElements, isAddAction, btnAddRow, btnRemoveRow);
		
		tblAssociations.getSelectionModel().addListSelectionListener(elementsTableSelectionListener);		
		
		// Add mode gives one row per category with no element chosen, in the iteration order of
		// the HashMap.
		if(isAddAction){
			Iterator iter = mapCategoryToElements.entrySet().iterator();
	        while(iter.hasNext()){
	        	Map.Entry entry = (Map.Entry)iter.next();
	        	CategoryElementTableModel.CategoryElements cels = 
	        		new CategoryElementTableModel.CategoryElements((Category)entry.getKey(), (Collection)entry.getValue());        	
	        	tblModelAssociations.add(cels);	        	
	        }
		} else {
		
    		// Edit mode: each node element is matched by category name against the map, and the
    		// first match gets a row with that element preselected. Elements whose category is not
    		// in the map get no row. For example, elements A1 and A2 of category A plus X1 of an
    		// absent category X give the rows A/A1 and A/A2.
    		initNodeElementsList();
	
    		Iterator ite = nodeElements.iterator();
	        while(ite.hasNext()){
	        	CategoryElement categoryElement = (CategoryElement)ite.next();
	        	Iterator iter = mapCategoryToElements.entrySet().iterator();
	        	while(iter.hasNext()){
	        		Map.Entry entry = (Map.Entry)iter.next();
		        	CategoryElementTableModel.CategoryElements cels = 
		        		new CategoryElementTableModel.CategoryElements((Category)entry.getKey(), (Collection)entry.getValue());
		        	if(cels.categ.getName().equals(categoryElement.getCategoryName())){
		        		cels.selElement = categoryElement; 
		        		tblModelAssociations.add(cels);	        	
		        		break;
		        	}     	
	        	}	        	
	        }
	        	        
	        // A node without associations still gets one empty row at index 0 to start editing
	        // from.
	        if(nodeElements.size() == 0){
				tblModelAssociations.fireTableDataChanged();
				tblModelAssociations.addEmptyRow(0);
			}
	        // Any selection or open edit left from an earlier load is dropped before the final
	        // refresh.
	        tblAssociations.clearSelection();
			editor.cancelCellEditing();
			tblModelAssociations.fireTableDataChanged();
		}
		if(this.chkCopyAssociations != null){
			this.chkCopyAssociations.setSelected(true);
		}
		
    }
    
    
    public boolean reloadData() {
        return false;
    }
    
    // Rebuilds the table as in add mode: one unselected row per category. The map is replaced, so
    // the model and a new selection listener are given the new one.
    public void reset() {
    	
    	tblModelAssociations.clear();
    	initCategoryToElementsMap();
    	tblModelAssociations.clear();
		tblModelAssociations.setAllCategories(mapCategoryToElements);
		tblAssociations.getSelectionModel().addListSelectionListener(new ElementsTableSelectionListener(ctx, tblAssociations, tblModelAssociations, cmbElementEditor, cmbCategoryEditor, mapCategoryToElements, isAddAction, btnAddRow, btnRemoveRow));
    	
    	Iterator ite = mapCategoryToElements.entrySet().iterator();
    	while(ite.hasNext()){
        	Map.Entry entry = (Map.Entry)ite.next();
        	CategoryElementTableModel.CategoryElements cels = 
        		new CategoryElementTableModel.CategoryElements((Category)entry.getKey(), (Collection)entry.getValue());
        	tblModelAssociations.add(cels);        	
        }
    	tblModelAssociations.fireTableDataChanged();
    }
    
    // Issues one element query per category and skips categories whose element collection is null
    // or empty. The new map is built locally and assigned to the field only once complete.
    private void initCategoryToElementsMap(){

     	Map categoryToElements = new HashMap();
     	
    	Collection categories = ctx.getAccess().getCategoryAccess().findAllCategories( null, Boolean.TRUE);
        Iterator ite = categories.iterator();
        while(ite.hasNext()){
        	Category category = (Category)ite.next();
        	Collection elements = ctx.getAccess().getCategoryAccess().findElementsForCategory((CategoryPK)category.getPrimaryKey());        	
        	if(elements == null || elements.size() == 0){
        		continue;
        	}
        	categoryToElements.put(category, elements);
        }	
        mapCategoryToElements = categoryToElements;
    }
    
    // Uses the parent pane's edited node when there is a parent pane, otherwise the `node` field;
    // if neither is set, the primary-key lookup throws a NullPointerException.
    private void initNodeElementsList(){
    	Collection nodeElements = null;
    	if(this.nodePane != null){
    		nodeElements = ctx.getAccess().getNodeAccess().getAllNodeElements((NodePK)nodePane.editedNode.getPrimaryKey());
    	} else {
    		nodeElements = ctx.getAccess().getNodeAccess().getAllNodeElements((NodePK)this.node.getPrimaryKey());
    	}
    	this.nodeElements = nodeElements;
    }     
       	
	// Dispatches on the action command: the two combo editors, then the add and remove buttons.
	public void actionPerformed(ActionEvent e) {
		
		if(CATEGORY_EDITOR_COMBO_BOX.equals(e.getActionCommand())){			
			
			cmbElementEditor.removeAllItems();
				
			// The selected view row is converted to a model row, and -1 is passed through
			// unchanged when nothing is selected.
			CategoryElementTableModel.CategoryElements caels = tblModelAssociations.get(tblAssociations.getSelectedRow() == -1 ? -1 : tblAssociations.convertRowIndexToModel(tblAssociations.getSelectedRow()));
			if(caels != null){				
				String categoryName = caels.categ.getName();
				ArrayList addedElements = new ArrayList();
				// Collects the values already chosen in column 1 for this category, across all
				// rows and including the current one, so they are not offered again. With Red,
				// Green and Blue under a category and Red already in a row, the combo gets Green
				// and Blue.
				for(int i=0; i<tblAssociations.getRowCount(); i++){
					CategoryElement addedElement = (CategoryElement)tblAssociations.getValueAt(i, 1);
					if(addedElement != null && addedElement.getCategoryName().equals(categoryName)
							)
						addedElements.add(addedElement.getCategoryValue());				
				}
				
				Iterator ite = caels.elements.iterator();
				while(ite.hasNext()){
					CategoryElement element = (CategoryElement) ite.next();
						if(!addedElements.contains(element.getCategoryValue())){
							cmbElementEditor.addItem(element);
						}
					}
			}			
		} else if(ELEMENT_EDITOR_COMBO_BOX.equals(e.getActionCommand())){
			
			// Checks the last model row, not the selected one, and re-enables Add only when that
			// row has a non-empty element value.
			CategoryElementTableModel.CategoryElements caels = getAssociationsTableModel().get(getAssociationsTableModel().getRowCount() - 1);
			if(caels.selElement != null && !"".equals(caels.selElement.getCategoryValue())){
			    
			    btnAddRow.setEnabled(true);
			}
		} else if(ADD_ROW_BUTTON.equals(e.getActionCommand())){
		
		    boolean addRowAllowed = true;
    		if(addRowAllowed){		    
    		    int selectedIndex = tblAssociations.getSelectedRow();
    	        int rowsCount = tblAssociations.getRowCount(); 
    	        // Inserts after the selected row, or appends when nothing is selected. With 3 rows
    	        // and row 1 selected, the new row goes to index 2; with no selection, to index 3.
    	        // The selected row is a view index; the insert takes the model's.
    	        int addPosition = selectedIndex == -1 ? rowsCount : tblAssociations.convertRowIndexToModel(selectedIndex) + 1;
    	        		    
    			// An open edit is committed before the insert so its value lands in the right row
    			// and not in a shifted one.
    			TableCellEditor tblCellEditor = tblAssociations.getCellEditor();
    			if(tblCellEditor != null)
    				tblCellEditor.stopCellEditing();
    			
    			tblModelAssociations.addEmptyRow(addPosition);
    			tableSortDelegate.cancelSorting();
    		}
			
			btnAddRow.setEnabled(addRowAllowed);
			tblAssociations.grabFocus();
			
		} else if(REMOVE_ROW_BUTTON.equals(e.getActionCommand())){
		    		    		    
			TableCellEditor tblCellEditor = tblAssociations.getCellEditor();
			if(tblCellEditor != null)
				tblCellEditor.stopCellEditing();
			
			// Row indices are read before removal and are view indices. Removing the only row
			// disables Remove and moves focus to Add. Removing row 0 selects the new first row,
			// and otherwise the row above is selected, e.g. removing row 2 of 4 selects row 1.
			int selectedRowIndex = tblAssociations.getSelectedRow();
			int rowsCount = tblAssociations.getRowCount();
			tblModelAssociations.removeRow(tblAssociations.convertRowIndexToModel(selectedRowIndex));
			if(rowsCount == 1){					
				btnRemoveRow.setEnabled(false);
				btnAddRow.grabFocus();
			} else if(selectedRowIndex == 0){			
				tblAssociations.getSelectionModel().setSelectionInterval(0, 0);
				btnRemoveRow.grabFocus();
			} else {
				tblAssociations.getSelectionModel().setSelectionInterval(selectedRowIndex - 1, selectedRowIndex - 1);
				btnRemoveRow.grabFocus();
			}	
			
			btnAddRow.setEnabled(true);
		}		
	}
	
	public CategoryElementTableModel getAssociationsTableModel(){
		return tblModelAssociations;
	}

	public JTable getAssociationsTable(){
		return tblAssociations;
	}
	            
	public JButton getAddRowButton() {
		return btnAddRow;
	}
	
	public JButton getRemoveRowButton() {
		return btnRemoveRow;
	}
	
	public JComboBox getElementEditorComboBox() {
		return cmbElementEditor;
	}
	
	public JComboBox getCategoryEditorComboBox(){
		return cmbCategoryEditor;
	}
	
	public DefaultCellEditor getCellEditor() {
		return editor;
	}
	
	public TableSortDelegate getTableSortDelegate() {
		return tableSortDelegate;
	}
	
	// Enter in a combo's text field is forwarded to simulateEnter() of the listener `keyManager`
	// held when this was made, right after that combo's listener was built.
	private class CustomTableActionListener implements ActionListener
	{
		/**
		 * Captured when the listener object is constructed, not when it fires, so each combo keeps
		 * its own key listener.
		 */
		private final EmbadedComboKeyListener comboKeyManager = keyManager;

		public void actionPerformed(ActionEvent e)
		{
			comboKeyManager.simulateEnter();
		}		
	}
	
	public CategoryElementTableModel getTblModelAssociations() {
		return tblModelAssociations;
	}
	
	public boolean isCopyNodeAssociations(){
		if(this.chkCopyAssociations != null && this.chkCopyAssociations.isSelected()){
			return true;
		}
		return false;
	}
	
}
