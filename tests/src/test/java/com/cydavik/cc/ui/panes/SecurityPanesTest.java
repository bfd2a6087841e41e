package com.cydavik.cc.ui.panes;

import static com.cydavik.cc.ui.Ui.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.configuration.CertificateInformation;
import com.cydavik.cc.bl.objects.dto.security.ActiveDirectoryOptions;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.dto.security.ModulesConfiguration;
import com.cydavik.cc.bl.objects.dto.security.RadiusOptions;
import com.cydavik.cc.bl.objects.dto.security.SamlOptions;
import com.cydavik.cc.bl.objects.dto.security.TacacsOptions;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.connection.SecurityConfigurationAccess;
import com.cydavik.cc.ui.panes.setup.security.AddModuleWizardDialog;
import com.cydavik.cc.ui.panes.setup.security.ShowCertDataDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The security settings as the main window's Setup menu opens them. Runs on a display.
 */
public class SecurityPanesTest {

	/**
	 * Supplies both the client context the panes use and the server whose state the assertions
	 * read back.
	 */
	@Rule
	public ServerStandIn standIn = new ServerStandIn();
	/**
	 * Holds the PEM and text files that the client certificate test picks; JUnit deletes it after
	 * each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Lets tests set up server state directly and read back what the panes sent, without going
	 * through the UI.
	 */
	private SecurityConfigurationAccess security;

	@Before
	public void openMainWindow() throws Exception {
		security = standIn.ctx.getAccess().getSecurityConfigurationAccess();
		// Opening the main window is Swing work, so it runs on the event dispatch thread.
		onEdt(() -> standIn.ctx.openMainWindow());
	}

	@After
	public void closeWindows() throws Exception {
		// Window.getWindows also returns dialogs opened during the test, so disposing them all
		// keeps leftover dialogs from being matched by the next test's lookups.
		onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void eachKindOfModuleIsAddedThroughTheWizardWithItsOptionsStoredAndListed() throws Exception {
		Container tab = openTab("Authentication");
		// Each call names the module, picks its type, fills the type's options in the consumer and
		// presses OK, and it returns only once the module's row appears in the table.
		addModule(tab, "directory", "LDAP", wizard -> {
			text(wizard, "Server address").setText("ldap.example.test");
			text(wizard, "Port").setText("636");
			click(wizard, "Use a secure connection (SSL)");
			text(wizard, "Base DN").setText("dc=example,dc=test");
		});
		addModule(tab, "corp", "AD", wizard -> {
			text(wizard, "Domain").setText("corp.example.test");
			// Clicking this box clears the stored default-DNS flag, which is the false checked for
			// the AD options below.
			click(wizard, "Use the default DNS server");
			text(wizard, "DNS server").setText("127.0.0.53");
			// The SASL option sits on the wizard's second tab, so the first tabbed pane found is
			// switched to index 1 before the box can be clicked.
			find(wizard, JTabbedPane.class, t -> true).setSelectedIndex(1);
			click(wizard, "Use a secure connection (SASL)");
			// The wizard shows this warning while it stays open, and addModule presses OK after
			// the consumer returns.
			assertEquals("A secure connection to corp.example.test needs the certificate of its domain controller.",
					((AddModuleWizardDialog) wizard).getMessage());
		});
		// No port is typed here, so the 1812 checked below is the port the wizard fills in itself;
		// TACACS+ gets 49 the same way.
		addModule(tab, "radius", "RADIUS", wizard -> {
			text(wizard, "Server address").setText("radius.example.test");
			text(wizard, "Shared secret").setText("s3cret");
		});
		addModule(tab, "tacacs", "TACACS+", wizard -> {
			text(wizard, "Server address").setText("tacacs.example.test");
			text(wizard, "Shared secret").setText("t4cacs");
		});
		addModule(tab, "sso", "SAML", wizard -> {
			text(wizard, "Identity provider entity ID").setText("https://idp.example.test");
			text(wizard, "Single sign-on URL").setText("https://idp.example.test/sso");
			find(wizard, JTextArea.class, a -> true).setText("MIIBcert");
		});

		JTable table = find(tab, JTable.class, t -> true);
		// Table reads happen on the event dispatch thread, and rows come out as name/type in the
		// order the modules were added.
		assertEquals(Arrays.asList("directory/LDAP", "corp/AD", "radius/RADIUS", "tacacs/TACACS+", "sso/SAML"), onEdt(() -> {
			List<String> rows = new ArrayList<>();
			for (int row = 0; row < table.getRowCount(); row++) {
				rows.add(table.getValueAt(row, 0) + "/" + table.getValueAt(row, 1));
			}
			return rows;
		}));
		LdapOptions ldap = (LdapOptions) options("directory");
		assertEquals(Arrays.asList("ldap.example.test", "636", true, "dc=example,dc=test"),
				Arrays.asList(ldap.getServerAddress(), ldap.getPortNumber(), ldap.isUseSSL(), ldap.getBaseDN()));
		ActiveDirectoryOptions ad = (ActiveDirectoryOptions) options("corp");
		assertEquals(Arrays.asList("corp.example.test", false, "127.0.0.53", true),
				Arrays.asList(ad.getDomainName(), ad.isUseDefaultDns(), ad.getDnsServer(), ad.isUseSASL()));
		RadiusOptions radius = (RadiusOptions) options("radius");
		assertEquals(Arrays.asList("radius.example.test", "1812", "s3cret"), Arrays.asList(radius.getRadiusServerAddress(),
				radius.getRadiusPortNumber(), radius.getRadiusSharedSecret()));
		TacacsOptions tacacs = (TacacsOptions) options("tacacs");
		assertEquals(Arrays.asList("tacacs.example.test", "49", "t4cacs"), Arrays.asList(tacacs.getTacacsServerAddress(),
				tacacs.getTacacsPortNumber(), tacacs.getTacacsSharedSecret()));
		SamlOptions saml = (SamlOptions) options("sso");
		assertEquals(Arrays.asList("https://idp.example.test", "https://idp.example.test/sso", "MIIBcert"),
				Arrays.asList(saml.getEntityId(), saml.getSingleSignOnUrl(), saml.getSigningCertificate()));
		// The status line reports only the module added last.
		assertEquals("Module sso added.", standIn.ctx.getMainPane().getStatus());
	}

	@Test
	public void wizardKeepsAStepWithInputItCannotTakeOffersNoSecondSamlModuleAndCancelSendsNothing() throws Exception {
		Container tab = openTab("Authentication");
		// The wizard is modal, so the click is queued rather than run through invokeAndWait, which
		// would block until the dialog closed.
		later(() -> button(tab, "Add...").doClick());
		JDialog wizard = waitFor(() -> showing(AddModuleWizardDialog.class));
		onEdt(() -> {
			// Next with an empty name stays on the first step and sets this message.
			click(wizard, "Next");
			assertEquals("Enter the module name.", ((AddModuleWizardDialog) wizard).getMessage());
			JComboBox<?> types = find(wizard, JComboBox.class, c -> true);
			List<String> offered = new ArrayList<>();
			for (int i = 0; i < types.getItemCount(); i++) {
				offered.add(((JaasPolicyModuleTypePK) types.getItemAt(i)).getModuleTypeName());
			}
			assertEquals(Arrays.asList("LDAP", "AD", "RADIUS", "TACACS+", "SAML"), offered);
			text(wizard, "Module name").setText("radius");
			// Index 2 is RADIUS in the order just checked.
			types.setSelectedIndex(2);
			click(wizard, "Next");
			text(wizard, "Server address").setText("radius.example.test");
			// A port that is not a number makes OK keep the wizard open with the range message.
			text(wizard, "Port").setText("18x12");
			click(wizard, "OK");
			assertTrue(wizard.isShowing());
			assertEquals("The port must be a number from 1 to 65535.", ((AddModuleWizardDialog) wizard).getMessage());
			click(wizard, "Cancel");
		});
		// Cancel after a refused OK stores nothing on the server.
		assertTrue(security.getAllModules().isEmpty());

		addModule(tab, "sso", "SAML", w -> {
			text(w, "Identity provider entity ID").setText("https://idp.example.test");
			text(w, "Single sign-on URL").setText("http://idp.example.test/sso");
			// The consumer presses OK once with an http URL to see it refused, then corrects the
			// URL for addModule's own OK.
			click(w, "OK");
			assertEquals("The single sign-on URL must start with https://.", ((AddModuleWizardDialog) w).getMessage());
			text(w, "Single sign-on URL").setText("https://idp.example.test/sso");
		});
		later(() -> button(tab, "Add...").doClick());
		JDialog again = waitFor(() -> showing(AddModuleWizardDialog.class));
		onEdt(() -> {
			JComboBox<?> types = find(again, JComboBox.class, c -> true);
			// Once a SAML module exists, the wizard offers four types instead of five.
			assertEquals(4, types.getItemCount());
			click(again, "Cancel");
		});
	}

	@Test
	public void clientCertificateCAIsAddedShownAndDeletedAndTheSettingTurnedOn() throws Exception {
		// A self-signed certificate made on the server is exported as PEM text below, which gives
		// the pane a file it accepts.
		assertTrue(security.makeSelfSignedCertificate(new CertificateInformation("Test CA", "IT", "Example", "Springfield",
				"IL", "US", 2048, 365)));
		File pem = folder.newFile("ca.pem");
		Files.write(pem.toPath(), security.exportCertificate().getCertificate().getBytes(StandardCharsets.US_ASCII));
		Container tab = openTab("Client Certificate");
		JTable table = find(tab, JTable.class, t -> true);

		// A missing file is reported both in the status line and as the pane's own message.
		chooseFile(tab, new File(folder.getRoot(), "missing.pem"));
		waitUntil(() -> "The file does not exist or is empty.".equals(standIn.ctx.getMainPane().getStatus()));
		assertEquals("The file does not exist or is empty.", onEdt(() -> shownPane().getMessage()));

		// The server's reason for a refusal is what the pane says.
		File text = folder.newFile("notes.txt");
		Files.write(text.toPath(), "just some notes".getBytes(StandardCharsets.US_ASCII));
		chooseFile(tab, text);
		waitUntil(() -> "Not a certificate.".equals(standIn.ctx.getMainPane().getStatus()));
		assertEquals("Not a certificate.", onEdt(() -> shownPane().getMessage()));

		chooseFile(tab, pem);
		// A valid PEM adds one row, whose first column holds the certificate subject.
		waitUntil(() -> table.getRowCount() == 1);
		assertTrue(onEdt(() -> table.getValueAt(0, 0)).toString().contains("CN=Test CA"));
		assertEquals(1, security.getCertAuthCAList().getEntries().size());

		onEdt(() -> {
			// Show works on the selected row, so the row is selected first.
			table.setRowSelectionInterval(0, 0);
			button(tab, "Show").doClick();
		});
		ShowCertDataDialog details = waitFor(() -> showing(ShowCertDataDialog.class));
		// The (?s) flag lets .* cross line breaks, so the issuer line can sit anywhere in the
		// details text.
		assertTrue(onEdt(() -> find(details, JTextArea.class, a -> true).getText()).matches("(?s).*Issuer: [^\n]*CN=Test CA.*"));
		onEdt(() -> button(tab, "Delete").doClick());
		assertEquals(0, (int) onEdt(() -> table.getRowCount()));
		assertTrue(security.getCertAuthCAList().getEntries().isEmpty());
		// With the table empty, Delete stays disabled.
		assertFalse(onEdt(() -> button(tab, "Delete").isEnabled()));

		onEdt(() -> {
			click(tab, "Enable client certificate authentication");
			click(tab, "Check certificates with OCSP");
			click(tab, "Verify the responder's signature");
		});
		// Update asks whether to restart in an option dialog, so the click is queued and answer
		// presses the reply.
		later(() -> button(tab, "Update").doClick());
		answer("Restart Later");
		waitUntil(() -> standIn.ctx.getMainPane().getStatus().endsWith("after a restart."));
		// The enable flag is stored in the server configuration, while the attribute map and OCSP
		// settings go with the CA list.
		assertEquals("true", standIn.server.getConfiguration().getConfiguration("CERTAUTH_ENABLE"));
		// The attribute map is never touched in this test, so this value is the one the pane sends
		// by default.
		assertEquals("Common Name", security.getCertAuthCAList().getSettings().get("CERTAUTH_ATTRIBUTE_MAP"));
		assertEquals("true", security.getCertAuthCAList().getSettings().get("CERTAUTH_OCSP_VERIFY"));

		onEdt(() -> standIn.ctx.getMenu().getMenuItem("mi_security_settings").doClick());
		assertTrue(onEdt(() -> find(tab, JCheckBox.class, c -> c.getText().startsWith("Enable client")).isSelected()));
	}

	@Test
	public void encryptionProtocolsAndCiphersAreChosenAndSecureModeSwitchedButNotWithoutAProtocol() throws Exception {
		Container tab = openTab("Encryption");
		String[] chosen = new String[2];
		onEdt(() -> {
			// The mode combo is the one whose first item is AES; Custom makes the cipher lists
			// take effect.
			find(tab, JComboBox.class, c -> "AES".equals(c.getItemAt(0))).setSelectedItem("Custom");
			JList<?> available = find(tab, JList.class, l -> true);
			// find walks in tree order, so available is the first list and selected is the next
			// list after it.
			JList<?> selected = find(tab, JList.class, l -> l != available);
			// Every selected cipher is removed first, so the stored list holds only the two added
			// below.
			selected.setSelectionInterval(0, selected.getModel().getSize() - 1);
			button(tab, "< Remove").doClick();
			available.setSelectionInterval(0, 1);
			// The names are read from the pane because the available list's contents come from the
			// server.
			chosen[0] = (String) available.getModel().getElementAt(0);
			chosen[1] = (String) available.getModel().getElementAt(1);
			button(tab, "Add >").doClick();
			// The stored USE_TLSV13 below is false, so this click turns off a protocol that was
			// on.
			click(tab, "TLS 1.3");
		});
		later(() -> button(tab, "Update").doClick());
		answer("Restart Now");
		waitUntil(() -> standIn.server.getSystem().getRestarts() == 1);
		Map<String, String> settings = security.getGeneralConfiguration().getSettings();
		// The custom ciphers are stored as one string joined by a colon, in the order they were
		// added.
		assertEquals(Arrays.asList("true", "CUSTOM", "true", "false", chosen[0] + ":" + chosen[1]),
				Arrays.asList(settings.get("SECURE_CONFIGURATION"), settings.get("ENCRYPTION_MODE"),
						settings.get("USE_TLSV12"), settings.get("USE_TLSV13"), settings.get("ENCRYPTION_CUSTOM_CIPHERS")));
		// Exactly one audit entry is written for the update.
		assertEquals(Arrays.asList("Security configuration changed"), standIn.server.getAuditTrail().getEntries());

		AbstractButton update = button(tab, "Update");
		onEdt(() -> {
			click(tab, "TLS 1.2");
			// Turning off TLS 1.2 as well leaves no protocol selected, which disables Update.
			assertFalse(update.isEnabled());
			// The action is run directly to reach its own check, which sets the status message and
			// stores nothing, so USE_TLSV12 stays true.
			update.getAction().actionPerformed(new ActionEvent(update, ActionEvent.ACTION_PERFORMED, null));
		});
		assertEquals("Choose at least one HTTPS protocol.", standIn.ctx.getMainPane().getStatus());
		assertEquals("true", security.getGeneralConfiguration().getSettings().get("USE_TLSV12"));
	}

	@Test
	public void encryptionTabWithoutAStoredModeShowsAndSavesAES() throws Exception {
		ModulesConfiguration general = security.getGeneralConfiguration();
		// With the mode removed from the stored settings, the pane must fall back to AES on its
		// own.
		general.getSettings().remove("ENCRYPTION_MODE");
		assertTrue(security.setGeneralConfiguration(general));
		Container tab = openTab("Encryption");
		onEdt(() -> {
			assertEquals("AES", find(tab, JComboBox.class, c -> "AES".equals(c.getItemAt(0))).getSelectedItem());
			click(tab, "TLS 1.1");
		});
		later(() -> button(tab, "Update").doClick());
		answer("Restart Later");
		waitUntil(() -> standIn.ctx.getMainPane().getStatus().endsWith("after a restart."));
		assertEquals("AES", security.getGeneralConfiguration().getSettings().get("ENCRYPTION_MODE"));
	}

	/** Opens the security settings from the menu and shows the tab of that title. */
	private Container openTab(String title) throws Exception {
		// The whole lookup runs on the event dispatch thread, because the menu click builds the
		// pane that the tab is taken from.
		return onEdt(() -> {
			standIn.ctx.getMenu().getMenuItem("mi_security_settings").doClick();
			JTabbedPane tabs = find(shownPane(), JTabbedPane.class, t -> true);
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return (Container) tabs.getSelectedComponent();
		});
	}

	private CCPane shownPane() {
		return (CCPane) standIn.ctx.getMainPane().getShownPane();
	}

	/** Runs the wizard from the pane's Add button: names the module, chooses its type, fills its options, OK. */
	private void addModule(Container tab, String name, String type, Consumer<JDialog> options) throws Exception {
		// The row count is taken before the wizard opens, so the wait at the end can tell the new
		// row has appeared.
		int rows = onEdt(() -> find(tab, JTable.class, t -> true).getRowCount());
		later(() -> button(tab, "Add...").doClick());
		JDialog wizard = waitFor(() -> showing(AddModuleWizardDialog.class));
		onEdt(() -> {
			text(wizard, "Module name").setText(name);
			JComboBox<?> types = find(wizard, JComboBox.class, c -> true);
			// If no type name matches, the combo keeps its current selection.
			for (int i = 0; i < types.getItemCount(); i++) {
				if (((JaasPolicyModuleTypePK) types.getItemAt(i)).getModuleTypeName().equals(type)) {
					types.setSelectedIndex(i);
				}
			}
			click(wizard, "Next");
			// The consumer runs on the event dispatch thread between Next and OK, so it can press
			// OK itself to test validation.
			options.accept(wizard);
			click(wizard, "OK");
		});
		waitUntil(() -> find(tab, JTable.class, t -> true).getRowCount() > rows);
	}

	/**
	 * Finds the module by name among every module held and returns its options, or null when no
	 * module has that name.
	 */
	private Object options(String moduleName) {
		for (Object module : security.getAllModules()) {
			if (((JaasPolicyModule) module).getModuleName().equals(moduleName)) {
				JaasModuleConfigurationData data = security.getModuleConfigurationData(((JaasPolicyModule) module).getPrimaryKey(), false);
				return data.getSecurityOptions();
			}
		}
		return null;
	}

	/** Clicks the pane's Add button and picks the file in the file chooser it opens. */
	private void chooseFile(Container tab, File file) throws Exception {
		later(() -> button(tab, "Add...").doClick());
		JFileChooser chooser = settled(waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// getWindows also returns hidden windows, so only showing ones are searched for
				// the chooser.
				JFileChooser found = window.isShowing() ? find(window, JFileChooser.class, c -> true) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		}));
		onEdt(() -> {
			chooser.setSelectedFile(file);
			// Approving the selection makes the chooser return as if the user had pressed its
			// approve button.
			chooser.approveSelection();
		});
	}

	/** Clicks the button of that text in the option dialog shown. */
	private void answer(String option) throws Exception {
		JOptionPane dialog = settled(waitFor(() -> {
			for (Window window : Window.getWindows()) {
				JOptionPane found = window.isShowing() ? find(window, JOptionPane.class, p -> true) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		}));
		onEdt(() -> button(dialog, option).doClick());
	}

	/**
	 * Returns the first showing window of that class, or null, which tells waitFor to keep
	 * polling.
	 */
	private static <T extends Window> T showing(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	private static AbstractButton button(Container in, String text) {
		return find(in, AbstractButton.class, b -> text.equals(b.getText()));
	}

	private static void click(Container in, String text) {
		button(in, text).doClick();
	}

	/** The text field the label of that text is for. */
	private static JTextComponent text(Container in, String label) {
		// Only a showing label counts, so labels on hidden wizard steps or unselected tabs are
		// skipped; when the labelled component is not a text field itself, the first text field
		// inside it is used.
		Component field = find(in, JLabel.class, l -> label.equals(l.getText()) && l.isShowing()).getLabelFor();
		return field instanceof JTextComponent ? (JTextComponent) field : find((JComponent) field, JTextComponent.class, t -> true);
	}

	/**
	 * Depth-first and in component order, returning the first match; a matching container is
	 * returned before its children are searched.
	 */
	private static <T> T find(Container container, Class<T> type, Predicate<T> wanted) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && wanted.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until the condition holds and no action of the panes runs (the wait cursor is gone). */
	private void waitUntil(Callable<Boolean> condition) throws Exception {
		// Returning null rather than false is what keeps waitFor polling, and the default cursor
		// on the option component shows that no pane action is still running.
		waitFor(() -> condition.call() && standIn.ctx.getOptionComponent().getCursor().getType() == Cursor.DEFAULT_CURSOR
				? true : null);
	}

	private static <T> T waitFor(Callable<T> found) throws Exception {
		// Up to 400 polls 50 ms apart, which is about 20 seconds plus the time the checks take,
		// each poll running on the event dispatch thread.
		for (int i = 0; i < 400; i++) {
			T value = onEdt(found);
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Timed out");
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		// Exceptions are caught and rethrown on the test thread, but an assertion failure inside
		// the call is not an Exception, so it reaches invokeAndWait, which reports it wrapped in
		// an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	private static void onEdt(Runnable run) throws Exception {
		SwingUtilities.invokeAndWait(run);
	}

	private static void later(Runnable run) {
		// Returns at once, for clicks that open modal dialogs the test must then find and answer.
		SwingUtilities.invokeLater(run);
	}
}
