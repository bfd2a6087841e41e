package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * The window that configures the user stations: their list on the left, the pane of the chosen
 * operation or its outcome on the right, the menu and tool bar above.
 */
@SuppressWarnings("serial")
public class ConfigureDominionUSTDialog extends JDialog {

	final ConfigureDominionUSTToolBar toolBar;

	private final CCContext ctx;

	private final ConfigureDominionUSTContext usContext;

	private final ManageDominionUSTPane manageDevicesPane;

	private final JPanel pnlMain = new JPanel(new BorderLayout());

	private final ChangeListener devicesListener;

	public ConfigureDominionUSTDialog(CCContext ctx) {
		super(ctx.getOptionComponent(), ctx.getResourceBundle().getString("tlt_configure_ust"), false);
		this.ctx = ctx;
		usContext = new ConfigureDominionUSTContext(this);
		toolBar = new ConfigureDominionUSTToolBar(ctx, usContext);
		manageDevicesPane = new ManageDominionUSTPane(ctx, usContext);
		final ConfigureDominionUSTMenu menu = new ConfigureDominionUSTMenu(ctx, usContext);
		setJMenuBar(menu);
		// The menu's popup and selection listener are wired before update, so the first update
		// sees the list's current selection.
		manageDevicesPane.setPopupMenu(menu.popup);
		manageDevicesPane.addTreeSelectionListener(menu);
		menu.update();

		// The devices cache changes from the actions, off the event thread too.
		final Runnable listDevices = () -> {
			manageDevicesPane.reload();
			menu.update();
		};
		devicesListener = e -> {
			if (SwingUtilities.isEventDispatchThread()) {
				listDevices.run();
			} else {
				SwingUtilities.invokeLater(listDevices);
			}
		};
		// The cache is shared with the client. close() removes this listener, or the cache would
		// keep reloading a disposed window.
		ctx.getDevicesPortsCache().addChangeListener(devicesListener);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, manageDevicesPane, pnlMain);
		split.setDividerLocation(200);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		// Closing the window goes through close(), so the cache listener is always removed.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		setSize(800, 500);
		setLocationRelativeTo(getOwner());
	}

	public ManageDominionUSTPane getManageDevicesPane() {
		return manageDevicesPane;
	}

	/**
	 * Shows this pane on the right, or none when it is null.
	 */
	public void updateMainPane(JComponent pane) {
		// A DominionUSTMainPane is not recorded here; any other pane, or null, clears the record
		// so no removed main pane stays referenced.
		if (!(pane instanceof DominionUSTMainPane)) {
			usContext.setMainPane(null);
		}
		pnlMain.removeAll();
		if (pane != null) {
			pnlMain.add(pane, BorderLayout.CENTER);
		}
		// A container already on screen needs revalidate and repaint after its children change.
		pnlMain.revalidate();
		pnlMain.repaint();
		// Validation runs once the pane is in place, so the header reflects its fields straight
		// away.
		if (pane instanceof DominionUSTMainPane) {
			((DominionUSTMainPane) pane).validatorController.performValidation();
		}
	}

	public void close() {
		ctx.getDevicesPortsCache().removeChangeListener(devicesListener);
		dispose();
	}

	/**
	 * An action of the user stations window. It runs as the client's heavy actions do, and then
	 * the window shows its outcome in a status pane: what onSuccess named, else, when execute
	 * returned a message or FALSE, that it failed.
	 */
	public static abstract class DominionUSTDialogAction extends CCProgressAction {

		protected CCContext ctx;

		protected ConfigureDominionUSTContext usContext;

		protected CCResourceBundle resource;

		private String successDevices;

		private String successKey;

		public DominionUSTDialogAction(CCContext ctx, ConfigureDominionUSTContext usContext, String name) {
			super(ctx, name);
			this.ctx = ctx;
			this.usContext = usContext;
			this.resource = ctx.getResourceBundle();
		}

		/**
		 * Asks the user, over the window, whether to go on; it may be called off the event thread.
		 *
		 * @return true when the user answered yes
		 */
		protected boolean query(String messageKey, String questionKey) {
			// The answer defaults to NO, so an interrupted or failed dialog counts as no. A
			// one-element array lets the lambda store the result.
			final int[] answer = { JOptionPane.NO_OPTION };
			Runnable ask = () -> answer[0] = JOptionPane.showConfirmDialog(usContext.getOptionComponent(),
					resource.getString(messageKey) + "\n" + resource.getString(questionKey),
					usContext.getOptionComponent().getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (SwingUtilities.isEventDispatchThread()) {
				ask.run();
			} else {
				try {
					// Blocks the calling thread until the user answers. It is never reached on the
					// event thread, where invokeAndWait would throw.
					SwingUtilities.invokeAndWait(ask);
				} catch (InterruptedException | InvocationTargetException e) {
					return false;
				}
			}
			return answer[0] == JOptionPane.YES_OPTION;
		}

		/**
		 * Records that the action succeeded on these devices, for the status pane shown when it
		 * ends, and reads the devices from the server again; it is called from execute.
		 *
		 * @param messageKey the key of the text that says what was done
		 */
		protected void onSuccess(String deviceNames, String messageKey) {
			// Reloading the cache notifies the dialog's listener, which lists the devices again.
			ctx.getDevicesPortsCache().reload();
			successDevices = deviceNames;
			successKey = messageKey;
		}

		@Override
		protected void postExecute(Object obj) {
			ctx.getMainPane().stopProgressing();
			USTStatusPane status = new USTStatusPane(ctx, usContext, "tlt_ust_status", true);
			// A recorded success wins over whatever execute returned.
			if (successKey != null) {
				status.setStatus(resource.getString(successKey), resource.getString("ssm_device") + successDevices);
			} else if (obj instanceof String || Boolean.FALSE.equals(obj)) {
				status.setStatus(obj instanceof String ? (String) obj : null, resource.getString("msg_ust_failed"));
			} else {
				// Other results, such as null or TRUE without onSuccess, leave the right pane
				// unchanged.
				return;
			}
			// Cleared so a later run of the same action does not report the old success.
			// successDevices is overwritten by the next onSuccess.
			successKey = null;
			usContext.getOptionComponent().updateMainPane(status);
		}
	}
}
