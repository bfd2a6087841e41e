package com.cydavik.cc.ui;

import com.cydavik.cc.bl.objects.dto.configuration.license.LicenseSummaryDTO;
import com.cydavik.cc.bl.session.objects.CCUserSession;
import com.cydavik.cc.ui.connection.Access;
import com.cydavik.cc.ui.main.CCMenu;
import com.cydavik.cc.ui.main.MainPane;
import com.cydavik.cc.ui.main.StatusPane;
import com.cydavik.cc.ui.main.WindowsManager;
import com.cydavik.cc.ui.main.services.AppliancePortsCache;
import com.cydavik.cc.ui.main.services.MonitorDevicesPorts;
import com.cydavik.cc.ui.main.services.NodesCache;
import com.cydavik.cc.ui.main.services.ServiceAccountsCache;
import com.cydavik.cc.ui.panes.guidedsetup.GuidedSetupPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.logger.Logger;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.net.ssl.SSLSocketFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * What the client's screens share: the connection to the server, the texts, and the main window.
 */
public class CCContext {

	private final Access access;
	private final Locale locale;
	private final CCResourceBundle resourceBundle;
	private final AppliancePortsCache devicesPortsCache;
	private final NodesCache nodesCache;
	private final ServiceAccountsCache serviceAccountsCache;
	/**
	 * Field initializers run before the constructor body, so this monitor and the windows manager
	 * receive a context whose access, locale, bundle and caches are still null. Their constructors
	 * must not read them.
	 */
	private final MonitorDevicesPorts devicePortsMonitor = new MonitorDevicesPorts(this);
	private JFrame frame;
	private MainPane mainPane;
	private CCMenu menu;
	private StatusPane statusPane;
	private GuidedSetupPane guidedSetup;
	private final WindowsManager windowsManager = new WindowsManager(this);

	public CCContext(Access access, Locale locale) {
		this.access = access;
		this.locale = locale;
		this.resourceBundle = new CCResourceBundle(locale);
		this.devicesPortsCache = new AppliancePortsCache(this);
		this.nodesCache = new NodesCache(this);
		this.serviceAccountsCache = new ServiceAccountsCache(this);
		// Done last, so the access only sees the context once every final field is set.
		access.setCCContext(this);
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * @return the log the client writes what the user runs to
	 */
	public Logger getLog() {
		// This is the same logger the access writes its own debug lines to.
		return access.debug;
	}

	/**
	 * @return the client's copy of the server's devices
	 */
	public AppliancePortsCache getDevicesPortsCache() {
		return devicesPortsCache;
	}

	/**
	 * @return the client's copy of the server's nodes
	 */
	public NodesCache getNodesCache() {
		return nodesCache;
	}

	/**
	 * @return the client's copy of the server's service accounts
	 */
	public ServiceAccountsCache getServiceAccountsCache() {
		return serviceAccountsCache;
	}

	/**
	 * @return what watches the state of the devices' ports
	 */
	public MonitorDevicesPorts getDevicePortsMonitor() {
		return devicePortsMonitor;
	}

	/**
	 * @return what the licences installed on the server allow, as the server tells it now, or null
	 */
	public LicenseSummaryDTO getLicenseSummary() {
		return access.getConfigurationAccess().getLicenseSummary();
	}

	/**
	 * @return the logged-in user's session, which tells the user's command groups
	 */
	public CCUserSession getUserContext() {
		return access.getLoginSession();
	}

	/**
	 * @return the labels' font, in bold
	 */
	public Font getDefaultBoldFont() {
		return UIManager.getFont("Label.font").deriveFont(Font.BOLD);
	}

	/**
	 * @return the pane that shows what the last operation did
	 */
	public StatusPane getStatusPane() {
		// Made on the first call; later calls return the same pane.
		if (statusPane == null) {
			statusPane = new StatusPane(this);
		}
		return statusPane;
	}

	/**
	 * @return the guided setup, which steps the user through adding devices; made when first asked for
	 */
	public GuidedSetupPane getGuidedSetup() {
		if (guidedSetup == null) {
			guidedSetup = new GuidedSetupPane(this);
		}
		return guidedSetup;
	}

	public Access getAccess() {
		return access;
	}

	/**
	 * @return the version of the server's software, or null when the server does not answer
	 */
	public String getServerVersion() {
		return access.getSystemAccess().getServerVersion();
	}

	public CCResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public SSLSocketFactory getSSLSocketFactory() {
		// getDefault is declared to return a SocketFactory, hence the cast. This is the JVM's
		// default SSL factory.
		return (SSLSocketFactory) SSLSocketFactory.getDefault();
	}

	/**
	 * Opens the main window: the menu, the device and node lists, the content area and the status
	 * line.
	 */
	public JFrame openMainWindow() {
		// Each call builds a new frame and registers the cache listeners again, so this is meant
		// to run once, on the event dispatch thread.
		frame = new JFrame(resourceBundle.getString("title_main"));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		mainPane = new MainPane(this);
		menu = new CCMenu(this);
		frame.setJMenuBar(menu);
		frame.setContentPane(mainPane);
		Runnable listDevices = () -> mainPane.setDevices(devicesPortsCache.getAllAppliances());
		// A cache may report a change from any thread. Either way, the list is refreshed on the
		// event dispatch thread.
		devicesPortsCache.addChangeListener(e -> {
			if (SwingUtilities.isEventDispatchThread()) {
				listDevices.run();
			} else {
				SwingUtilities.invokeLater(listDevices);
			}
		});
		// The listener is added before the reload, so the first load also reaches the pane.
		devicesPortsCache.reload();
		Runnable listNodes = () -> mainPane.getNodesPane().setNodes(nodesCache.getNodes());
		nodesCache.addChangeListener(e -> {
			if (SwingUtilities.isEventDispatchThread()) {
				listNodes.run();
			} else {
				SwingUtilities.invokeLater(listNodes);
			}
		});
		nodesCache.reload();
		frame.setSize(900, 600);
		frame.setVisible(true);
		return frame;
	}

	/**
	 * Ends the client: closes the main window, which the client exits with.
	 */
	public void exit() {
		// Does nothing before openMainWindow has run.
		if (frame != null) {
			frame.dispose();
		}
	}

	/**
	 * @return the main window, the parent of the client's dialogs
	 */
	public JFrame getOptionComponent() {
		// Null until openMainWindow has run.
		return frame;
	}

	public MainPane getMainPane() {
		return mainPane;
	}

	public CCMenu getMenu() {
		return menu;
	}

	/**
	 * @return what opens the client's windows beside the main window
	 */
	public WindowsManager getWindowsManager() {
		return windowsManager;
	}

	/**
	 * @return the icon of that name; the client's images are not shipped, so a blank one stands in
	 */
	public ImageIcon getImageIcon(String name) {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
	}
}
