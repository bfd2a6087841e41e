/*
 * Opens the main window on the Swing event thread before each test and disposes it after. Each
 * test then drives the Setup menu's backup and upgrade panes, reaching the panes' private fields
 * by name through reflection. Results are checked against the server's SystemCommands, which holds
 * the backups made, each user's default remote settings, the version and the upload folder. A
 * click that opens modal dialogs goes through clickThroughDialogs, which answers every dialog with
 * its first button. Upgrade files are jars built on the fly and signed either with the server's
 * own key or with a foreign one.
 */
package com.cydavik.cc.ui.panes;

import static com.cydavik.cc.ui.Ui.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.stub.server.SystemCommands;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jdk.security.jarsigner.JarSigner;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Setup menu's backup and upgrade panes against the server stand-in. Runs on a display.
 */
public class BackupAndUpgradePanesTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CCResourceBundle res;
	private SystemCommands system;
	private JFrame frame;

	@Before
	public void openMainWindow() throws Exception {
		res = standIn.ctx.getResourceBundle();
		system = standIn.server.getSystem();
		SwingUtilities.invokeAndWait(() -> frame = standIn.ctx.openMainWindow());
	}

	@After
	public void closeMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void makesAStandardAndAFullBackupUntilTheServersMaximum() throws Exception {
		// With the maximum set to 2, the two backups below fill it, so a third attempt must be
		// refused.
		system.setMaxBackups(2);
		CCPane pane = open("mi_backup_command_center");
		backUp(pane, "weekly", "data only", null);
		assertEquals(res.getString("ssm_backup_command_center"), standIn.ctx.getStatusPane().getStatus());
		backUp(open("mi_backup_command_center"), "before-upgrade", "everything", "btnFull");

		List<BackupCommandCenterCommand> held = system.getBackups();
		assertEquals(2, held.size());
		assertEquals("weekly", held.get(0).getName());
		assertEquals("data only", held.get(0).getDescription());
		assertEquals(BackupCommandCenterCommand.BACKUP_TYPE_STANDART, held.get(0).getBackupType());
		assertTrue(held.get(0).getStoreData() && !held.get(0).getStoreLogs() && !held.get(0).getStoreFirmwares());
		assertEquals(BackupCommandCenterCommand.BACKUP_TYPE_FULL, held.get(1).getBackupType());
		assertTrue(held.get(1).getStoreLogs() && held.get(1).getStoreApplications() && held.get(1).getStoreCcFirmware());
		assertEquals(system.getVersion(), held.get(1).getVersion());
		assertTrue(standIn.server.getState().files.containsKey("before-upgrade"));

		// Once the maximum is reached, opening the pane shows one modal dialog, which is answered
		// here.
		List<String> dialogs = clickThroughDialogs(standIn.ctx.getMenu().getMenuItem("mi_backup_command_center"), 1);
		assertEquals(res.getString("msg_backups_maximum_reached"), dialogs.get(0));
		JButton backup = get(pane, "btnBackup");
		assertFalse(backup.isEnabled());
		// Clicking the disabled button must send nothing, and the count still being 2 confirms it.
		SwingUtilities.invokeAndWait(backup::doClick);
		assertEquals(2, system.getBackups().size());
	}

	@Test
	public void savesTheRemoteSettingsAsTheUsersDefaultAndResetsThem() throws Exception {
		CCPane pane = open("mi_backup_command_center");
		click(pane, "chkUpload", "btnSftp");
		type(pane, "tfHost", "backup.example.com", "tfUser", "ops", "pfPassword", "secret", "tfDirectory", "/srv/cc");
		// Sftp is chosen without typing a port, so the saved port "22" comes from the protocol
		// choice alone.
		List<String> dialogs = clickThroughDialogs(get(pane, "btnSaveAsDefault"), 1);
		assertEquals(res.getString("msg_default_backup_settings_update_successful"), dialogs.get(0));
		Map<String, String> saved = system.getDefaultBackupSettings(ServerStandIn.USER);
		assertEquals("backup.example.com", saved.get("remote_backup_host"));
		assertEquals("sftp", saved.get("remote_backup_protocol"));
		assertEquals("22", saved.get("remote_backup_port"));

		// Reopening the pane must load this user's saved defaults back into its fields.
		pane = open("mi_backup_command_center");
		assertEquals("backup.example.com", this.<JTextField>get(pane, "tfHost").getText());
		assertEquals("ops", this.<JTextField>get(pane, "tfUser").getText());
		assertTrue(this.<AbstractButton>get(pane, "btnSftp").isSelected());

		click(pane, "chkUpload");
		// Reset asks for confirmation through one dialog. It then blanks the host and returns to
		// ftp on port "21", both in the pane and in the saved defaults.
		clickThroughDialogs(get(pane, "btnResetToDefault"), 1);
		assertEquals("", this.<JTextField>get(pane, "tfHost").getText());
		assertEquals("21", this.<JTextField>get(pane, "tfPort").getText());
		assertTrue(this.<AbstractButton>get(pane, "btnFtp").isSelected());
		assertEquals("", system.getDefaultBackupSettings(ServerStandIn.USER).get("remote_backup_host"));
	}

	@Test
	public void aRemoteBackupSendsTheUploadAddressAsThePaneBuildsIt() throws Exception {
		CCPane pane = open("mi_backup_command_center");
		click(pane, "chkUpload", "btnPassive");
		// The values exercise encoding: a space in the user, '@' and ':' in the password, an IPv6
		// host, a space in the directory and blanks around the file name.
		type(pane, "tfName", "offsite", "tfHost", "fe80::1", "tfPort", "2121", "tfUser", "back up", "pfPassword",
				"p@ss:word", "tfDirectory", "cc backups", "tfFileName", " cc-offsite.zip ");
		click(pane, "btnBackup");

		BackupCommandCenterCommand held = system.getBackups().get(0);
		// Traced: "back up" becomes back+up, "p@ss:word" becomes p%40ss%3Aword, and "fe80::1" is
		// written out in full inside brackets. The port 2121 follows, and "cc backups" becomes
		// cc%20backups in the path. The custom name is the file name with its blanks trimmed.
		assertEquals("ftp://back+up:p%40ss%3Aword@[fe80:0:0:0:0:0:0:1]:2121/cc%20backups", held.getUploadURL());
		assertEquals("cc-offsite.zip", held.getCustomName());
		assertTrue(held.ftpPassive);
		assertTrue(standIn.server.getState().files.containsKey("cc-offsite.zip"));
	}

	@Test
	public void downloadsABackupTheServerMadeIntoALocalFile() throws Exception {
		Appliance device = new Appliance();
		device.setName("rack-kvm");
		device.setApplianceTypeKey(new ApplianceTypePK(Appliance.class.getName()));
		// The device is added before the backup is made, so its name must appear in the archive's
		// device list.
		standIn.ctx.getAccess().getApplianceAccess().addAppliance(device, Collections.emptyList(), Collections.emptyList());
		assertTrue(standIn.ctx.getAccess().getSystemAccess().backupCommandCenter(system.getVersion(), "nightly", "",
				true, false, false, false, false, false, "", "", false));

		File local = standIn.ctx.getAccess().getDownloadAccess().download("nightly", folder.getRoot() + "/nightly.zip");

		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(local.toPath()))) {
			for (ZipEntry entry = zip.getNextEntry(); ; entry = zip.getNextEntry()) {
				if (entry.getName().equals("data/devices.txt")) {
					assertEquals("rack-kvm\n", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
					return;
				}
			}
		}
	}

	@Test
	public void installsAnUpgradeSignedWithTheServersKeyAndAnnouncesTheRestart() throws Exception {
		// The manifest declares the new version and a restart, and the jar is signed with the
		// server's own upgrade key and certificate, which the server accepts.
		File upgrade = jar("Build-Version: 6.1.0\nRequires-restart: true\n", system.getUpgradeKeys(),
				system.getUpgradeCertificate());
		CCPane pane = open("mi_upgrade_command_center");
		type(pane, "tfLocation", upgrade.getPath());

		// Two dialogs are expected: the confirmation, then the notice that the client disconnects
		// after the update.
		List<String> dialogs = clickThroughDialogs(get(pane, "btnUpgrade"), 2);

		assertEquals(res.getString("msg_are_you_sure_to_update"), dialogs.get(0));
		assertTrue(dialogs.get(1).startsWith(res.getString("msg_disconnect_after_cc_update")));
		assertEquals("6.1.0", system.getVersion());
		assertEquals("6.1.0", standIn.server.getConfiguration().getConfiguration("UPGRADE_VERSION"));
		assertTrue(Files.exists(system.getUploadFolder().resolve("7").resolve(upgrade.getName())));
		assertEquals(res.getString("ssm_upgrade_command_center"), standIn.ctx.getStatusPane().getStatus());
		// Announcing the restart disposes the main frame, so isDisplayable turns false.
		assertFalse("the client closes for the restart", frame.isDisplayable());
	}

	@Test
	public void refusesAForeignOrUnsignedUpgradeAndAnEmptyLocationBeforeUploading() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair foreign = generator.generateKeyPair();
		X500Name name = new X500Name("CN=Someone Else");
		// A self-signed certificate for a key the server does not know, valid for one day
		// (86_400_000 ms).
		X509Certificate foreignCertificate = new JcaX509CertificateConverter().getCertificate(
				new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86_400_000L),
						name, foreign.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(foreign.getPrivate())));
		CCPane pane = open("mi_upgrade_command_center");

		// The foreign-signed jar and the unsigned one must each give the wrong-file message on the
		// pane.
		for (File refused : new File[] { jar("Build-Version: 6.1.0\n", foreign, foreignCertificate),
				jar("Build-Version: 6.1.0\n", null, null) }) {
			type(pane, "tfLocation", refused.getPath());
			click(pane, "btnUpgrade");
			assertEquals(res.getString("msg_upgrade_file_wrong"), pane.getMessage());
		}
		// A single space counts as no location at all.
		type(pane, "tfLocation", " ");
		click(pane, "btnUpgrade");
		assertEquals(res.getString("hdr_upgrade_cc_filename_missing"), pane.getMessage());

		// None of the refused files reached the upload folder, and the version stayed at 6.0.0.
		try (java.util.stream.Stream<?> uploads = Files.list(system.getUploadFolder())) {
			assertEquals(0, uploads.count());
		}
		assertEquals("6.0.0", system.getVersion());
	}

	/**
	 * Clicks the menu item on the event thread, then returns the pane the main pane shows; the
	 * cast fails if that is not a CCPane.
	 */
	private CCPane open(String menuKey) throws Exception {
		SwingUtilities.invokeAndWait(() -> standIn.ctx.getMenu().getMenuItem(menuKey).doClick());
		return (CCPane) standIn.ctx.getMainPane().getShownPane();
	}

	/** Fills in the name and description, chooses the backup type button if one is named, and clicks OK. */
	private void backUp(CCPane pane, String name, String description, String typeButton) throws Exception {
		type(pane, "tfName", name, "taDescription", description);
		// With no type button named, the pane keeps its preselected type, which the first test
		// reads back as standard.
		if (typeButton != null) {
			click(pane, typeButton);
		}
		click(pane, "btnBackup");
	}

	/** Clicks the pane's buttons named, one after the other. */
	private void click(CCPane pane, String... buttons) throws Exception {
		for (String button : buttons) {
			AbstractButton b = get(pane, button);
			SwingUtilities.invokeAndWait(b::doClick);
		}
	}

	/** Types into the pane's fields: field name, text, field name, text... */
	private void type(CCPane pane, String... fieldsAndTexts) throws Exception {
		// Expects an even-length array of field name and text pairs, and each setText runs on the
		// event thread.
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			JTextComponent field = get(pane, fieldsAndTexts[i]);
			String text = fieldsAndTexts[i + 1];
			SwingUtilities.invokeAndWait(() -> field.setText(text));
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T get(CCPane pane, String name) throws Exception {
		// getDeclaredField sees only fields declared on the pane's own runtime class, not
		// inherited ones, and a wrong name throws NoSuchFieldException.
		Field field = pane.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The caller's target type decides T, so a mismatch shows up as a ClassCastException at
		// the call site.
		return (T) field.get(pane);
	}

	/**
	 * Clicks the button without waiting, answers each of the modal dialogs it opens with OK, and
	 * waits for the click to end.
	 *
	 * @return the texts of the dialogs
	 */
	private List<String> clickThroughDialogs(AbstractButton button, int dialogs) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// Uses invokeLater, not invokeAndWait: a click that opens a modal dialog does not return
		// until the dialog closes, so waiting here would block the thread that must answer it.
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			done.countDown();
		});
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < dialogs; i++) {
			JDialog dialog = awaitModalDialog();
			List<String> labels = new ArrayList<>();
			JButton[] ok = new JButton[1];
			// Reads the dialog's labels and picks its OK button on the event thread before
			// clicking it.
			SwingUtilities.invokeAndWait(() -> collect(dialog, labels, ok));
			texts.add(String.join(" ", labels));
			SwingUtilities.invokeAndWait(ok[0]::doClick);
		}
		// The latch counts down only once doClick returns, so after the last dialog the click must
		// finish within 30 seconds.
		assertTrue(done.await(30, TimeUnit.SECONDS));
		return texts;
	}

	private static JDialog awaitModalDialog() throws InterruptedException {
		// Polls up to 300 times at 100 ms intervals, giving up after about 30 seconds, and returns
		// the first showing modal JDialog through settled.
		for (int tries = 0; tries < 300; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && ((JDialog) window).isModal() && window.isShowing()) {
					return settled((JDialog) window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog opened");
	}

	/** Collects the texts of the labels and the first button, the OK button, under the container. */
	private static void collect(Container container, List<String> labels, JButton[] ok) {
		for (Component child : container.getComponents()) {
			// Labels with null or empty text are skipped, so they add no stray spaces to the
			// joined text.
			if (child instanceof JLabel && ((JLabel) child).getText() != null && !((JLabel) child).getText().isEmpty()) {
				labels.add(((JLabel) child).getText());
			} else if (child instanceof JButton && ok[0] == null) {
				ok[0] = (JButton) child;
			}
			if (child instanceof Container) {
				collect((Container) child, labels, ok);
			}
		}
	}

	/**
	 * @return a jar, "upgrade.zip", with these main manifest attributes and one file, signed with the
	 *         key and certificate when they are given
	 */
	private File jar(String attributes, KeyPair keys, X509Certificate certificate) throws Exception {
		File unsigned = folder.newFile();
		// The manifest text starts with the version header, and each attribute line passed in must
		// end in a newline for the manifest parser to read it.
		Manifest manifest = new Manifest(new ByteArrayInputStream(("Manifest-Version: 1.0\n" + attributes)
				.getBytes(StandardCharsets.UTF_8)));
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(unsigned), manifest)) {
			// Besides the manifest, the jar holds a single entry, install.sh.
			out.putNextEntry(new JarEntry("install.sh"));
			out.write("echo installed\n".getBytes(StandardCharsets.UTF_8));
		}
		if (keys == null) {
			return unsigned;
		}
		// Each signed jar gets a new folder of its own, so several can share the name upgrade.zip.
		File signed = new File(folder.newFolder(), "upgrade.zip");
		try (ZipFile zip = new ZipFile(unsigned); OutputStream out = new FileOutputStream(signed)) {
			// The certificate path holds only the given certificate.
			new JarSigner.Builder(keys.getPrivate(), CertificateFactory.getInstance("X.509")
					.generateCertPath(List.of(certificate))).build().sign(zip, out);
		}
		return signed;
	}
}
