/*
 * Drives SecurityConfigurationAccess through the ServerStandIn rule's context and checks that what
 * each setter stores comes back from the matching getter. One test makes, requests, imports and
 * exports certificates. One sets the access control list, lockout, node access audit and custom
 * messages. One adds, shows, configures and deletes a client certificate CA and has an invalid one
 * refused. The rule is an instance field, so JUnit builds a new one for each test method and the
 * tests share no state.
 */
package com.cydavik.cc.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateFiles;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateInformation;
import com.cydavik.cc.bl.objects.dto.security.AccessControlList;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAEntry;
import com.cydavik.cc.bl.objects.dto.security.LockoutSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.NodeAccessAuditSettings;
import com.cydavik.cc.bl.objects.persistable.custommessages.CustomMessageConfiguration;
import com.cydavik.cc.bl.objects.persistable.custommessages.pk.CustomMessagePK;
import com.cydavik.cc.ui.ServerStandIn;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;

public class SecuritySettingsTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	/**
	 * Looks the access object up on every call instead of caching it, so it always comes from this
	 * test instance's rule.
	 */
	private SecurityConfigurationAccess security() {
		return standIn.ctx.getAccess().getSecurityConfigurationAccess();
	}

	/**
	 * Only the common name varies between calls, and every other field of the subject is fixed, so
	 * two subjects differ only in their CN.
	 */
	private static CertificateInformation subject(String commonName) {
		return new CertificateInformation(commonName, "IT", "Example", "Springfield", "IL", "US", 2048, 365);
	}

	@Test
	public void certificateIsMadeRequestedImportedAndExported() {
		SecurityConfigurationAccess security = security();
		assertTrue(security.makeSelfSignedCertificate(subject("first")));
		CertificateFiles first = security.exportCertificate();
		assertTrue(first.getCertificate().startsWith("-----BEGIN CERTIFICATE-----"));
		assertTrue(first.getPrivateKey().contains("PRIVATE KEY-----"));

		// The request for "second" is made while "first" is still the current certificate, and the
		// returned files carry the request's own private key.
		CertificateFiles request = security.createCertificateRequest(subject("second"));
		assertTrue(request.getCertificate().startsWith("-----BEGIN CERTIFICATE REQUEST-----"));
		assertTrue(request.getPrivateKey().contains("PRIVATE KEY-----"));

		// Replacing the current certificate with a new self-signed one means the later export can
		// match "first" only if the import really restores it.
		assertTrue(security.makeSelfSignedCertificate(subject("second")));
		// A certificate request is not a certificate, so importing it is refused and "second"
		// stays in place.
		assertFalse(security.importCertificate(request));
		assertTrue(security.importCertificate(first));
		CertificateFiles exported = security.exportCertificate();
		assertEquals(first.getCertificate(), exported.getCertificate());
		assertEquals(first.getPrivateKey(), exported.getPrivateKey());
	}

	@Test
	public void settingsAndMessagesAreReadBackAsSet() {
		SecurityConfigurationAccess security = security();
		assertTrue(security.setAccessControlList(new AccessControlList(Arrays.asList("127.0.0.0/8 ACCEPT"))));
		// The second call replaces the first list, and the read-back compares the rule strings in
		// order, so both the content and the order must survive.
		AccessControlList list = new AccessControlList(Arrays.asList("127.0.0.1/32 ACCEPT", "127.0.0.0/8 DROP"));
		assertTrue(security.setAccessControlList(list));
		assertEquals(list.getRules(), security.getAccessControlList().getRules());

		assertTrue(security.updateLockoutConfiguration(new LockoutSecurityConfiguration(true, 5, 30)));
		LockoutSecurityConfiguration lockout = security.getLockoutConfiguration();
		assertTrue(lockout.isEnabled());
		assertEquals(5, lockout.getAttempts());
		assertEquals(30, lockout.getLockoutMinutes());

		assertTrue(security.setNodeAccessAuditSettings(new NodeAccessAuditSettings(true, "Why?")));
		assertTrue(security.getNodeAccessAuditSettings().isEnabled());
		assertEquals("Why?", security.getNodeAccessAuditSettings().getMessage());

		CustomMessagePK banner = new CustomMessagePK("LOGIN_BANNER");
		assertTrue(security.updateCustomMessage(new CustomMessageConfiguration(banner, "Staff only.\nA & <B>")));
		assertEquals("Staff only.\nA & <B>", security.getCustomMessage(banner, false).getMessage());
		// The HTML form escapes & as &amp; and < > as &lt; &gt;, turns the newline into <br> and
		// wraps the text in <html>, while the plain form returns the stored text unchanged.
		assertEquals("<html>Staff only.<br>A &amp; &lt;B&gt;</html>", security.getCustomMessage(banner, true).getMessage());
		// A key that was never set yields an empty message rather than null.
		assertEquals("", security.getCustomMessage(new CustomMessagePK("OTHER"), false).getMessage());
	}

	@Test
	public void clientCertificateCAIsAddedShownConfiguredAndDeletedAndAnInvalidOneRefused() {
		SecurityConfigurationAccess security = security();
		assertTrue(security.makeSelfSignedCertificate(subject("Test CA")));
		// The CA added is the exported self-signed "Test CA" certificate, which is why its issuer
		// equals its subject in the details below.
		assertTrue(security.addCertAuthCA(security.exportCertificate().getCertificate()) instanceof SuccessCommandResult);
		CertAuthCAEntry ca = (CertAuthCAEntry) security.getCertAuthCAList().getEntries().get(0);
		assertTrue(ca.getSubject().contains("CN=Test CA"));
		assertTrue(ca.getExpireDate().after(new Date()));
		String details = security.getCertAuthCADetails(ca.getId());
		assertTrue(details.contains("Subject: " + ca.getSubject()));
		assertTrue(details.contains("Issuer: " + ca.getSubject()));
		assertTrue(details.contains("Valid until: "));

		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put("CERTAUTH_ENABLE", "true");
		assertTrue(security.updateCertAuthCAConfig(settings) instanceof SuccessCommandResult);
		assertEquals("true", security.getCertAuthCAList().getSettings().get("CERTAUTH_ENABLE"));

		assertTrue(security.deleteCertAuthCA(ca.getId()) instanceof SuccessCommandResult);
		assertTrue(security.getCertAuthCAList().getEntries().isEmpty());
		// A second delete of the same id finds nothing and returns an ErrorCommandResult instead
		// of succeeding again.
		assertTrue(security.deleteCertAuthCA(ca.getId()) instanceof ErrorCommandResult);

		// The PEM frame is well formed but its body is not a certificate, and the refusal must
		// leave the CA list empty.
		CommandResult refused = security.addCertAuthCA("-----BEGIN CERTIFICATE-----\nbm90IGEgY2VydA==\n-----END CERTIFICATE-----");
		assertTrue(((ErrorCommandResult) refused).getMessage().startsWith("Not a valid certificate"));
		assertTrue(security.getCertAuthCAList().getEntries().isEmpty());
	}
}
