/*
 * Exercises the client's security configuration access. It covers timeouts and retries for LDAP,
 * RADIUS and TACACS+, general settings, authentication modules with their options and user groups,
 * and LDAP answers built from stored options. It also covers AD and LDAP certificate upload and
 * approval, secure-mode switching with cipher lists, and AD synchronization. Module types come
 * from the server's list and are looked up by name, so each module is created against a type key
 * the server knows. Certificates are made at run time with Bouncy Castle, so the PEM text can be
 * compared exactly after each round trip.
 */
package com.cydavik.cc.ui.connection;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.dto.security.LdapSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.ModulesConfiguration;
import com.cydavik.cc.bl.objects.dto.security.RadiusSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.TacacsSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;
import com.cydavik.cc.ui.ServerStandIn;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;

public class SecurityModulesTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private SecurityConfigurationAccess access() {
		return standIn.ctx.getAccess().getSecurityConfigurationAccess();
	}

	/**
	 * get() throws NoSuchElementException when no listed type has that name.
	 */
	private JaasPolicyModuleTypePK type(String name) {
		Collection<?> types = access().getModuleTypes();
		return types.stream().map(JaasPolicyModuleTypePK.class::cast)
				.filter(t -> t.getModuleTypeName().equals(name)).findFirst().get();
	}

	/**
	 * The port is a string, so an out-of-range value such as "70000" can be passed. Groups map
	 * each group name to its member users, or are null.
	 */
	private static JaasModuleConfigurationData ldapData(String port, Map<String, Collection<String>> groups) {
		LdapOptions options = new LdapOptions();
		options.setServerAddress("directory.example.test");
		options.setPortNumber(port);
		options.setBaseDN("dc=example,dc=test");
		options.setUserGroups(groups);
		JaasModuleConfigurationData data = new JaasModuleConfigurationData();
		data.setSecurityOptions(options);
		return data;
	}

	/**
	 * Module names in the order the listing returns them.
	 */
	private static List<String> names(Collection<?> modules) {
		return modules.stream().map(m -> ((JaasPolicyModule) m).getModuleName()).collect(Collectors.toList());
	}

	@Test
	public void ldapRadiusTacacsAndGeneralSettingsAreReadBackAsWritten() {
		SecurityConfigurationAccess sca = access();
		// The LDAP constructor takes a timeout; the RADIUS and TACACS+ constructors take a timeout
		// and then a retry count, as the reads below show.
		assertTrue(sca.setLdapConfiguration(new LdapSecurityConfiguration(45)));
		assertTrue(sca.setRadiusConfiguration(new RadiusSecurityConfiguration(7, 2)));
		assertTrue(sca.setTacacsConfiguration(new TacacsSecurityConfiguration(9, 1)));
		ModulesConfiguration general = sca.getGeneralConfiguration();
		// The general settings form a string map; the whole map is written back and compared.
		general.getSettings().put("AES_CONFIGURATION", "true");
		assertTrue(sca.setGeneralConfiguration(general));

		assertEquals(45, sca.getLdapConfiguration().getTimeout());
		assertEquals(asList(7, 2), asList(sca.getRadiusConfiguration().getTimeout(), sca.getRadiusConfiguration().getRetries()));
		assertEquals(asList(9, 1), asList(sca.getTacacsConfiguration().getTimeout(), sca.getTacacsConfiguration().getRetries()));
		assertEquals(general.getSettings(), sca.getGeneralConfiguration().getSettings());

		// A timeout of 0 or a retry count of -1 is refused, and the earlier RADIUS timeout of 7 is
		// kept.
		assertFalse(sca.setRadiusConfiguration(new RadiusSecurityConfiguration(0, 2)));
		assertFalse(sca.setTacacsConfiguration(new TacacsSecurityConfiguration(5, -1)));
		assertEquals(7, sca.getRadiusConfiguration().getTimeout());
	}

	@Test
	public void moduleIsAddedConfiguredGivenUserGroupsAndDeleted() {
		SecurityConfigurationAccess sca = access();
		Collection<?> types = sca.getModuleTypes();
		List<String> typeNames = types.stream().map(t -> ((JaasPolicyModuleTypePK) t).getModuleTypeName()).collect(Collectors.toList());
		assertTrue(typeNames.containsAll(asList("DB", "LDAP", "AD", "RADIUS", "TACACS+")));
		// A null key with true gives data without security options.
		assertNull(sca.getModuleConfigurationData(null, true).getSecurityOptions());

		// Names are trimmed on add, so " Directory " becomes "Directory". A name that differs only
		// in case ("directory") is refused, and so is a type key the server does not list.
		JaasPolicyModule added = sca.addModule(new JaasPolicyModule(" Directory ", type("LDAP")), ldapData("389", null));
		JaasPolicyModulePK pk = added.getPrimaryKey();
		assertEquals("Directory", added.getModuleName());
		assertEquals(asList("Directory"), names(sca.getAllModules()));
		assertNull("same name", sca.addModule(new JaasPolicyModule("directory", type("RADIUS")), null));
		assertNull("unknown kind", sca.addModule(new JaasPolicyModule("Other", new JaasPolicyModuleTypePK("NIS", "x")), null));

		// The options are replaced with the new set, so port 636 is read back.
		assertTrue(sca.setModuleConfigurationData(pk, ldapData("636", null)));
		assertEquals("636", ((LdapOptions) sca.getModuleConfigurationData(pk, false).getSecurityOptions()).getPortNumber());
		assertTrue(sca.setUserGroupsForAAModule(pk, asList("admins", "ops")));
		assertEquals(asList("admins", "ops"), sca.getUserGroupsForAAModule(pk).getGroups());

		assertTrue(sca.deleteModule(pk));
		// A second delete gives false, and afterwards both the data and the groups for that key
		// are null.
		assertFalse(sca.deleteModule(pk));
		assertTrue(sca.getAllModules().isEmpty());
		assertNull(sca.getModuleConfigurationData(pk, false));
		assertNull(sca.getUserGroupsForAAModule(pk));
	}

	@Test
	public void ldapModuleAnswersGroupsUsersAndTestsFromItsOptions() {
		SecurityConfigurationAccess sca = access();
		// The TreeMap keeps group names sorted, and the LDAP group listing returns them in that
		// order: admins, then ops.
		Map<String, Collection<String>> groups = new TreeMap<>();
		groups.put("ops", asList("bob", "cy"));
		groups.put("admins", asList("bob", "ann"));
		JaasPolicyModulePK pk = sca.addModule(new JaasPolicyModule("Directory", type("LDAP")), ldapData("389", groups)).getPrimaryKey();

		// Null options test the module's stored options. Port 70000 is outside the TCP port range,
		// and a blank base DN also fails.
		assertTrue(sca.testLdapConfiguration(null, pk));
		assertFalse(sca.testLdapConfiguration((LdapOptions) ldapData("70000", null).getSecurityOptions(), pk));
		LdapOptions noBase = (LdapOptions) ldapData("389", null).getSecurityOptions();
		noBase.setBaseDN(" ");
		assertFalse(sca.testLdapConfiguration(noBase, pk));

		assertEquals(asList("admins", "ops"), sca.getUserGroupsFromLDAP(pk, false));
		assertTrue(sca.setUserGroupsForAAModule(pk, asList("ops")));
		// With true, the answer follows the groups just assigned to the module, here only ops.
		assertEquals(asList("ops"), sca.getUserGroupsFromLDAP(pk, true));
		// Users are merged across groups, sorted and without duplicates. admins gives ann and bob;
		// adding ops adds cy, and the unknown group nobody adds nothing.
		assertEquals(asList("ann", "bob"), sca.getUsersFromLdapUserGroups(asList("admins")));
		assertEquals(asList("ann", "bob", "cy"), sca.getUsersFromLdapUserGroups(asList("admins", "ops", "nobody")));
	}

	@Test
	public void adAndLdapCertificatesAreUploadedAcceptedRejectedAndDeleted() throws Exception {
		SecurityConfigurationAccess sca = access();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		X500Name name = new X500Name("CN=dc1.example.test");
		// A self-signed certificate whose issuer and subject are the same name, valid for one day
		// (86,400,000 ms).
		byte[] der = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86_400_000L),
				name, keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded();
		// The MIME Base64 encoder wraps lines at 76 characters, giving the usual PEM layout. This
		// exact string is what upload and read must give back.
		String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END CERTIFICATE-----\n";
		UploadFile file = new UploadFile("server.cer", "application/x-x509-ca-cert", pem.getBytes(US_ASCII));

		// An upload returns the PEM and leaves it pending under the name dc1, and a read returns
		// it both while pending and once accepted. Accept gives the name once and null after that;
		// delete gives true once. Reject clears the pending certificate, so a later accept gives
		// null.
		assertEquals(pem, sca.uploadADCertificate(file, "dc1"));
		assertEquals(pem, sca.getADCertificate("example.test", "dc1", "admin", "pw"));
		assertEquals("dc1", sca.acceptADCertificate("dc1"));
		assertNull("no longer pending", sca.acceptADCertificate("dc1"));
		assertEquals(pem, sca.getADCertificate("example.test", "dc1", "admin", "pw"));
		assertTrue(sca.deleteADCertificate("dc1"));
		assertFalse(sca.deleteADCertificate("dc1"));
		assertNull(sca.getADCertificate("example.test", "dc1", "admin", "pw"));
		assertEquals(pem, sca.uploadADCertificate(file, "dc2"));
		assertTrue(sca.rejectADCertificate("dc2"));
		assertNull(sca.acceptADCertificate("dc2"));

		// Keystore generation needs at least one accepted LDAP certificate. It fails before ldap1
		// is accepted and again after ldap1 is deleted. A second reject of ldap2 gives false.
		assertFalse("nothing to put in the key store", sca.generateLdapKeystore());
		assertEquals(pem, sca.uploadLDAPCertificate(file, "ldap1"));
		assertEquals("ldap1", sca.acceptLDAPCertificate("ldap1"));
		assertTrue(sca.generateLdapKeystore());
		assertEquals(pem, sca.uploadLDAPCertificate(file, "ldap2"));
		assertTrue(sca.rejectLDAPCertificate("ldap2"));
		assertFalse(sca.rejectLDAPCertificate("ldap2"));
		assertTrue(sca.deleteLDAPCertificate("ldap1"));
		assertFalse(sca.generateLdapKeystore());
		// Bytes that do not parse as a certificate give null.
		assertNull("not a certificate", sca.uploadLDAPCertificate(new UploadFile("x.cer", "text/plain", "junk".getBytes(US_ASCII)), "ldap3"));
	}

	@Test
	public void switchingSecureModeChangesGeneralSettingsAndCipherData() {
		SecurityConfigurationAccess sca = access();
		String[] all = sca.getCipherData("ALL").split(":");
		// The first two suites of the ALL list are joined in reverse order, giving a custom list
		// that differs from the current one.
		String custom = all[1] + ":" + all[0];
		assertEquals("false", sca.getGeneralConfiguration().getSettings().get("SECURE_CONFIGURATION"));
		assertNotEquals(custom, sca.getCipherData("CUSTOM"));

		// The first three and last two arguments end up in SECURE_CONFIGURATION,
		// AES_CONFIGURATION, AES_CONFIGURATION_KEY_LENGTH, ENCRYPTION_MODE and
		// ENCRYPTION_CUSTOM_CIPHERS. USE_TLSV11 reads false after this call.
		assertTrue(sca.switchSecureConfig(true, true, "256", true, false, false, true, true, "CUSTOM", custom));
		Map<String, String> settings = sca.getGeneralConfiguration().getSettings();
		assertEquals(asList("true", "true", "256", "false", "CUSTOM", custom), asList(settings.get("SECURE_CONFIGURATION"),
				settings.get("AES_CONFIGURATION"), settings.get("AES_CONFIGURATION_KEY_LENGTH"), settings.get("USE_TLSV11"),
				settings.get("ENCRYPTION_MODE"), settings.get("ENCRYPTION_CUSTOM_CIPHERS")));
		assertEquals(custom, sca.getCipherData("CUSTOM"));

		// Settings not given (null) are kept.
		assertTrue(sca.switchSecureConfig(null, null, null, null, null, null, null, null, "AES", null));
		assertEquals("AES", sca.getGeneralConfiguration().getSettings().get("ENCRYPTION_MODE"));
		// The custom cipher list survives the change of mode to AES.
		assertEquals(custom, sca.getCipherData("CUSTOM"));
	}

	@Test
	public void secureModeRefusesSettingsThatDoNotHoldTogetherAndKeepsThePrevious() {
		SecurityConfigurationAccess sca = access();
		Map<String, String> before = sca.getGeneralConfiguration().getSettings();
		// The five refused calls are: all four later booleans false (labelled no TLS), key length
		// 100, mode DES, an unknown suite name, and an empty custom list. None of them changes the
		// stored settings.
		assertFalse("no TLS", sca.switchSecureConfig(true, true, "128", true, false, false, false, false, "AES", null));
		assertFalse("key length", sca.switchSecureConfig(true, true, "100", true, true, true, true, true, "AES", null));
		assertFalse("mode", sca.switchSecureConfig(true, true, "128", true, true, true, true, true, "DES", null));
		assertFalse("cipher", sca.switchSecureConfig(true, true, "128", true, true, true, true, true, "CUSTOM", "NO_SUCH_SUITE"));
		assertFalse("no cipher", sca.switchSecureConfig(true, true, "128", true, true, true, true, true, "CUSTOM", ""));
		assertEquals(before, sca.getGeneralConfiguration().getSettings());

		// Every suite in the AES128 list names AES_128, and the unknown mode DES gives null.
		assertTrue(asList(sca.getCipherData("AES128").split(":")).stream().allMatch(c -> c.contains("_AES_128_")));
		assertNull(sca.getCipherData("DES"));
	}

	@Test
	public void adSynchronizationNeedsAnADModuleAndKeepsItsTime() {
		SecurityConfigurationAccess sca = access();
		// Synchronization fails until an AD module exists. Synchronizing the configuration of a
		// list that includes the RADIUS module fails.
		assertFalse(sca.synchronizeADUserData());
		JaasPolicyModulePK ad = sca.addModule(new JaasPolicyModule("Corp", type("AD")), null).getPrimaryKey();
		JaasPolicyModulePK radius = sca.addModule(new JaasPolicyModule("Radius", type("RADIUS")), null).getPrimaryKey();
		assertTrue(sca.synchronizeADUserData());
		assertTrue(sca.synchronizeADConfiguration(asList(ad), false));
		assertFalse(sca.synchronizeADConfiguration(asList(ad, radius), true));

		// The time is given as hours and minutes, and "24:00" is refused. The stored time and the
		// two flags are read back in the order they were written.
		assertTrue(sca.updateADConfigurationSynchronizationTime("23:30", "true", "false"));
		assertFalse(sca.updateADConfigurationSynchronizationTime("24:00", "true", "false"));
		assertEquals(asList("23:30", "true", "false"), new ArrayList<>(sca.getADConfigurationSynchronizationTime()));
	}
}
