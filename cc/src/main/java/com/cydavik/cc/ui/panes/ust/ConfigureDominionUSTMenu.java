/*
 * Builds the Configuration and Help menu bar for the user station option, plus a context popup
 * whose entries mirror most of the Configuration items. Add, Upgrade, Restore, Banner, Print and
 * Close send string action commands to the static handleActionPerformed. That method is shared
 * with the main panes and swaps the option component's main pane for the selected device. Delete,
 * Synchronize and Backup use their own action objects instead. update() recomputes enabled state
 * from the current selection and the cached appliance keys, and visibility from access
 * permissions. It runs on every tree selection change.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.menu.PopupMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Menu bar for dominion user stations configuration option
 */
@SuppressWarnings("serial")
public class ConfigureDominionUSTMenu extends JMenuBar implements ActionListener, TreeSelectionListener {


	/**
	 * Command strings dispatched by handleActionPerformed. No item in this menu sets CMD_EDIT or
	 * CMD_CLOSE_PANE; CMD_CLOSE_PANE arrives from the main panes' Close button.
	 */
	public static final String CMD_ADD = "CMD_ADD";
	
	public static final String CMD_EDIT = "CMD_EDIT";

	public static final String CMD_UPGRADE = "CMD_UPGRADE";
	
	public static final String CMD_RESTORE = "CMD_RESTORE";

	public static final String CMD_BANNER = "CMD_BANNER";
	
	public static final String CMD_CLOSE = "CMD_CLOSE";
	
	public static final String CMD_CLOSE_PANE = "CMD_CLOSE_PANE";
	
    public static final String CMD_PRINT = "CMD_PRINT";

	protected CCContext ctx;
	
	protected ConfigureDominionUSTContext usContext;
	
	protected CCResourceBundle resource;
	
	/**
	 * Context menu filled with popup wrappers in the constructor; this class never attaches it to
	 * a component.
	 */
	protected JPopupMenu popup;
	
	private JMenuItem miAdd;
	
	private JMenuItem miDelete;
	
	private JMenuItem miSync;
	
	private JMenuItem miUpgrade;
	
	private JMenuItem miBackup;
	
	private JMenuItem miRestore;

	private JMenuItem miBanner;
	
	/**
	 * The popup Add and Sync entries are kept as fields because update() sets their enabled state
	 * directly rather than copying it from the bar items.
	 */
	private PopupMenuItem puAdd;
	
	private PopupMenuItem puSync;


	/**
	 * Class for menu items that are shown and enabled in the popup menu depending
	 * on the selected device
	 */
	private class DecoupledPopupMenuItem extends PopupMenuItem {
		
		/**
		 * When true, the popup entry copies the wrapped item's enabled state; when false, its
		 * enabled state is left for update() to set.
		 */
		private boolean enable;
		
		DecoupledPopupMenuItem(JMenuItem mi, boolean enable) {
			super(mi);
			this.enable = enable;
		}
		
		/**
		 * Label and visibility are always copied from the wrapped bar item, so a permission that
		 * hides an item in update() hides its popup entry too.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent pce) {
			
			if (enable) {
				setEnabled(mi.isEnabled());
			}
			setLabel(mi.getLabel());
			setVisible(mi.isVisible());
		}
		
	}
	
	
	public ConfigureDominionUSTMenu(CCContext ctx, ConfigureDominionUSTContext usContext) {
		
		this.ctx = ctx;
		this.usContext = usContext;
		
		this.resource = ctx.getResourceBundle();

		// create the Configuration menu
		JMenu menuConfiguration = new JMenu(resource.getString("menu_configuration"));
		
		// create the context menu
		popup = new JPopupMenu();
		
		// create menu items and add them into menus / popup menu
        miAdd = new JMenuItem(resource.getString("mi_add"));
        miAdd.setActionCommand(CMD_ADD);
        miAdd.addActionListener(this);
		menuConfiguration.add(miAdd);
		// Built with enable=false so popup Add can be enabled only when no device is selected,
		// while update() never changes miAdd's enabled state.
		puAdd = new DecoupledPopupMenuItem(miAdd, false);
		popup.add(puAdd);

		miDelete = new JMenuItem(resource.getString("mi_delete"));
		// Delete is handled by its own action object, so it needs no action command and bypasses
		// the dispatcher.
		miDelete.addActionListener(new DeleteDominionUSTAction(ctx, usContext, resource.getString("mi_delete")));
		menuConfiguration.add(miDelete);
		popup.add(new DecoupledPopupMenuItem(miDelete, true));
		

		miSync = new JMenuItem(resource.getString("mi_synchronize"));
		miSync.addActionListener(new SynchronizeDominionUSTAction(ctx, usContext, resource.getString("mi_synchronize")));
		menuConfiguration.add(miSync);
		// Popup Sync is decoupled so update() can require both no selection and at least one
		// cached device.
		puSync = new DecoupledPopupMenuItem(miSync, false);
		popup.add(puSync);
		
		miUpgrade = new JMenuItem(resource.getString("mi_upgrade_command_center"));
        miUpgrade.setActionCommand(CMD_UPGRADE);
        miUpgrade.addActionListener(this);
		menuConfiguration.add(miUpgrade);
		popup.add(new DecoupledPopupMenuItem(miUpgrade, true));
		
        miBackup = new JMenuItem(resource.getString("mi_device_backup_configuration"));
        miBackup.addActionListener(new BackupDominionUSTAction(ctx, usContext, resource.getString("mi_device_backup_configuration")));
		menuConfiguration.add(miBackup);
		popup.add(new DecoupledPopupMenuItem(miBackup, true));
		
		miRestore = new JMenuItem(resource.getString("mi_device_restore_configuration"));
		miRestore.setActionCommand(CMD_RESTORE);
		miRestore.addActionListener(this);
		menuConfiguration.add(miRestore);
		popup.add(new DecoupledPopupMenuItem(miRestore, true));

		miBanner = new JMenuItem(resource.getString("mi_device_banner_configuration"));
		miBanner.setActionCommand(CMD_BANNER);
		miBanner.addActionListener(this);
		menuConfiguration.add(miBanner);
		popup.add(new DecoupledPopupMenuItem(miBanner, true));
		
        // Print and Close have no popup entry and are never touched by update().
        JMenuItem miPrint = new JMenuItem(resource.getString("mi_print"));
        miPrint.setActionCommand(CMD_PRINT);
        miPrint.addActionListener(this);
        menuConfiguration.add(miPrint);
		
		menuConfiguration.addSeparator();

		JMenuItem miClose = new JMenuItem(resource.getString("mi_close"));
        miClose.setActionCommand(CMD_CLOSE);
        miClose.addActionListener(this);
        menuConfiguration.add(miClose);
		
		// add the configuration menu to the main menu
		add(menuConfiguration);
		
		// Help menu
		JMenu menuHelp = new JMenu(resource.getString("menu_help"));
		// Help and About wrap the application's global menu items looked up by key, tied to this
		// option's main pane.
		menuHelp.add(new PopupMenuItem(ctx.getMenu().getMenuItem("mi_help"), ctx, usContext.getMainPane()));
		menuHelp.add(new PopupMenuItem(ctx.getMenu().getMenuItem("mi_about"), ctx, usContext.getMainPane()));
		add(menuHelp);

		// bind F1 to the help action
		this.addInputMap("F1", HELP_ACTION);
		this.addActionMap(HELP_ACTION);
		
	}
	
    private void addInputMap(String key, String actionString) {
        this.addInputMap(key, actionString, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        this.addInputMap(key, actionString, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Reads the input map for the given condition, creating a new one if none exists, adds the
     * keystroke binding, and stores the map back.
     */
    private void addInputMap(String key, String actionString, int option) {
        InputMap im = this.getInputMap(option);
        if (im == null) {
            im = new InputMap();
        }
        im.put(KeyStroke.getKeyStroke(key), actionString);
        this.setInputMap(option, im);
    }

    /**
     * Only HELP_ACTION gets a binding, pointing at the action of the global help menu item; any
     * other string leaves the action map unchanged.
     */
    private void addActionMap(String actionString) {
        ActionMap am = this.getActionMap();
        if (am == null) {
            am = new ActionMap();
        }
		if (HELP_ACTION.equals(actionString)) {
			am.put(HELP_ACTION, ctx.getMenu().getMenuItem("mi_help").getAction());
		}
        this.setActionMap(am);
    }

	/**
	 * Example: with a device selected, Delete, Upgrade, Backup, Restore and Banner are enabled,
	 * and popup Add and popup Sync are disabled. With nothing selected and three cached
	 * appliances, those five are disabled, while popup Add and both Sync entries are enabled.
	 */
	public void update() {
		boolean selected = usContext.getOptionComponent().getManageDevicesPane().getSelectedDevicePk() != null;
		puAdd.setEnabled(!selected);
		miDelete.setEnabled(selected);
		miUpgrade.setEnabled(selected);
		miBackup.setEnabled(selected);
		miRestore.setEnabled(selected);
		miBanner.setEnabled(selected);
        // Sync depends only on whether the cache holds any appliance keys, not on the selection.
        // The toolbar Sync button is kept in step with the menu item.
        boolean haveDevices = 0 < this.ctx.getDevicesPortsCache().getDominionUSTConfigurationsCache().getAppliancePKs().size();
		miSync.setEnabled(haveDevices);
		usContext.getOptionComponent().toolBar.btnSync.setEnabled(haveDevices);
		puSync.setEnabled(!selected && haveDevices);
		
        // Visibility is set per item from a permission check on a named server method. The popup
        // wrappers follow through their propertyChange.
        miAdd.setVisible(ctx.getAccess().getApplianceAccess().hasPermissionOverMethod("addAppliance"));
		miDelete.setVisible(ctx.getAccess().getApplianceAccess().hasPermissionOverMethod("deleteAppliance"));
		miSync.setVisible(ctx.getAccess().getApplianceAccess().hasPermissionOverMethod("syncAppliance"));
		usContext.getOptionComponent().toolBar.btnSync.setVisible(
				ctx.getAccess().getApplianceAccess().hasPermissionOverMethod("syncAppliance"));
		miUpgrade.setVisible(ctx.getAccess().getFirmwareAccess().hasPermissionOverMethod("upgradeAppliance"));
		miBackup.setVisible(ctx.getAccess().getApplianceBackupAccess().hasPermissionOverMethod("backupConfiguration"));
		miRestore.setVisible(ctx.getAccess().getApplianceBackupAccess().hasPermissionOverMethod("restoreConfiguration"));
		miBanner.setVisible(ctx.getAccess().getApplianceAccess().hasPermissionOverMethod("applianceSpecialty"));
	}
	
	public void actionPerformed(ActionEvent e) {
		handleActionPerformed(e, ctx, usContext);
	}
	
	/**
	 * Centralized event handling for actions performed by this menu and also reused by the popup menu
	 * @param e
	 * @param ctx
	 * @param usContext
	 */
	public static void handleActionPerformed(ActionEvent e, CCContext ctx, ConfigureDominionUSTContext usContext) {
		handleActionPerformed(e.getActionCommand(), ctx, usContext);
	}
	
	/**
	 * Reads the selected device once, up front. Edit, Upgrade, Restore and Banner return silently
	 * when none is selected. Add, Close, Close Pane and Print do not use the selection. An unknown
	 * command does nothing.
	 */
	public static void handleActionPerformed(String cmd, CCContext ctx, ConfigureDominionUSTContext usContext) {
		
		DominionUST us  = usContext.getOptionComponent().getManageDevicesPane().getSelectedDevice();
		
		if (CMD_ADD.equals(cmd)) {
			
			// Each pane-opening branch builds a fresh main pane. The pane registers itself with
			// usContext in its constructor before being passed to updateMainPane.
			usContext.getOptionComponent().updateMainPane(new AddDominionUSTMainPane(ctx, usContext));
			
		}
		else if (CMD_EDIT.equals(cmd)) {
			
			if (us == null) return;
			
			usContext.getOptionComponent().updateMainPane(new EditDominionUSTMainPane(ctx, usContext, us));
			
		}
		else if (CMD_UPGRADE.equals(cmd)) {

			if (us == null) return;
			
			usContext.getOptionComponent().updateMainPane(new UpgradeDominionUSTMainPane(ctx, usContext, us));
			
		}
		else if (CMD_RESTORE.equals(cmd)) {

			if (us == null) return;
			
			usContext.getOptionComponent().updateMainPane(new RestoreDominionUSTMainPane(ctx, usContext, us));
			
		}
		else if (CMD_BANNER.equals(cmd)) {
		
			if (us == null) return;
		
			usContext.getOptionComponent().updateMainPane(new ConfigureBannerMainPane(ctx, usContext, us));

		}
		else if (CMD_CLOSE.equals(cmd)) {
			
			usContext.getOptionComponent().close();
			
		}
		else if (CMD_CLOSE_PANE.equals(cmd)) {
			
			closePane(usContext);
			
		}
        else if (CMD_PRINT.equals(cmd)) {
            usContext.print();
        }
		
	}

	/**
	 * Any change in the device tree selection refreshes enabled state and visibility.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		update();
	}
	
	/**
	 * Passing null to updateMainPane clears the current main pane.
	 */
	public static void closePane(ConfigureDominionUSTContext usContext) {
		usContext.getOptionComponent().updateMainPane(null);
	}
	
	/**
	 * Action form of closePane, used for example as the close button action of USTStatusPane's
	 * header.
	 */
	protected static class ClosePaneAction extends AbstractAction {
		
		protected ConfigureDominionUSTContext usContext;
		
		public ClosePaneAction(ConfigureDominionUSTContext usContext) {
			this.usContext = usContext;
		}
		
		public void actionPerformed(ActionEvent ae) {
			closePane(usContext);
		}
		
	}
	
	public static final String HELP_ACTION = "help";
	
}
