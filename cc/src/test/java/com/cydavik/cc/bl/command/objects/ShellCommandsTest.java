/*
 * Checks two shell commands. The certificate command must fill its shell parameters from the
 * certificate or use fixed fallback values. A backup command must keep its settings through a Java
 * serialization round trip.
 */
package com.cydavik.cc.bl.command.objects;

import static org.junit.Assert.assertEquals;

import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GenerateWSClientSelfSignedCertificateCommand;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import org.junit.Test;

public class ShellCommandsTest {

	@Test
	public void certificateParamsFallBackToDefaultsAndNoPassChangesKeystoreFallback() {
		WSClientCertificate cert = new WSClientCertificate();
		cert.setCommonName("client.example");
		// The empty country gets the fallback string asserted below, while the common name that
		// was set passes through unchanged.
		cert.setCountry("");
		Map params = new GenerateWSClientSelfSignedCertificateCommand(cert).getShellParams();
		assertEquals("client.example", params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_COMMON_NAME));
		assertEquals("XXX", params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_COUNTRY));
		// Bits and period are never set on the certificate, so these strings come from the command
		// itself.
		assertEquals("2048", params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_BITS));
		assertEquals("365", params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_PERIOD));
		assertEquals("PLACEHOLDER_PASSWORD", params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_KEYSTORE_PASSWORD));

		// With true as the second argument, the keystore password parameter takes the same string
		// as the country fallback instead of the one asserted above.
		Map noPass = new GenerateWSClientSelfSignedCertificateCommand(cert, true).getShellParams();
		assertEquals("XXX", noPass.get(GenerateWSClientSelfSignedCertificateCommand.KEY_KEYSTORE_PASSWORD));
	}

	@Test
	public void backupCommandCrossesTheWireWithItsParams() throws Exception {
		BackupCommandCenterCommand cmd = new BackupCommandCenterCommand("1.0", "nightly", "desc", true, false,
				true, false, false, true, "ftp://backup", "custom");
		cmd.setRemoveOld(true);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes it, so the byte array is complete before it is read back.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(cmd);
		}
		BackupCommandCenterCommand read = (BackupCommandCenterCommand) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals(Boolean.TRUE, read.getRemoveOld());
		// removeOldAfter is never set here, so 50 comes from the command itself and survives the
		// round trip.
		assertEquals(Integer.valueOf(50), read.getRemoveOldAfter());
		Map params = read.getShellParams();
		assertEquals("ftp://backup", params.get("uploadUrl"));
		assertEquals(Boolean.FALSE, params.get("storeCcFirmware"));
		assertEquals(Boolean.TRUE, params.get("storeLogs"));
	}
}
