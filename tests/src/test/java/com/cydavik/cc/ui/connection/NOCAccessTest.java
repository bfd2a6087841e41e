/*
 * Exercises the client's NOC access for NOC configurations and third-party web-service clients. A
 * configuration must be started and then inserted: start returns a wrapper holding the
 * configuration, and insert gives it a key. That key drives read, update, sign-on and delete, and
 * these also change the NOC connection URL that the appliance access reports. Web-service clients
 * are added with a certificate and listed only for the connected user. A self-signed certificate
 * can be generated for a client, returned as a PKCS12 keystore and stored back as PEM. A
 * permission test ties method names to the commands granted to a user.
 */
package com.cydavik.cc.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.noc.NOCDataForUpdate;
import com.cydavik.cc.bl.objects.dto.ws.WSKeystore;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;
import com.cydavik.cc.bl.objects.persistable.noc.pk.NOCConfigurationPK;
import com.cydavik.cc.bl.objects.persistable.user.pk.UserPK;
import com.cydavik.cc.bl.objects.persistable.ws.ThirdPartyWSClientConfiguration;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;
import com.cydavik.cc.bl.objects.persistable.ws.pk.ThirdPartyWSClientConfigurationPK;
import com.cydavik.cc.ui.ServerStandIn;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

public class NOCAccessTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private NOCAccess noc() {
		return standIn.ctx.getAccess().getNOCAccess();
	}

	/**
	 * startNOCConfiguration gives null for a configuration without an address, so this helper is
	 * used only with an address.
	 */
	private NOCConfiguration start(String address) throws Exception {
		NOCConfiguration conf = new NOCConfiguration();
		conf.setIpAddress(address);
		return noc().startNOCConfiguration(conf).getConfiguration();
	}

	/**
	 * insertNOCConfiguration returns nothing used here; the key is read from the passed
	 * configuration after the call.
	 */
	private NOCConfigurationPK inserted(String address) throws Exception {
		NOCConfiguration conf = start(address);
		noc().insertNOCConfiguration(conf);
		return (NOCConfigurationPK) conf.getPrimaryKey();
	}

	/**
	 * addWebServicesClient returns only a boolean, so the new client is found again by its address
	 * in the listing. The result is null when the listing hides it, as with another user's client.
	 */
	private ThirdPartyWSClientConfiguration added(String address, String user) {
		ThirdPartyWSClientConfiguration client = new ThirdPartyWSClientConfiguration();
		client.setIpAddress(address);
		client.setUserKey(new UserPK(user));
		WSClientCertificate cert = new WSClientCertificate();
		cert.setCommonName("client.example");
		assertTrue(noc().addWebServicesClient(client, cert));
		return (ThirdPartyWSClientConfiguration) clients().stream()
				.filter(c -> address.equals(((ThirdPartyWSClientConfiguration) c).getIpAddress())).findFirst().orElse(null);
	}

	/**
	 * The collection is copied into a list for indexed access, and null is kept as null. The
	 * listing gives null to a caller without the right to it.
	 */
	private List<?> clients() {
		Collection all = noc().getAllWebServicesClients();
		return all == null ? null : new ArrayList<>(all);
	}

	@Test
	public void configurationIsStartedInsertedReadUpdatedListedSignedOnToAndDeleted() throws Exception {
		NOCConfigurationPK key = inserted("127.0.0.1");
		assertEquals("127.0.0.1", noc().getNOCConfiguration(key).getIpAddress());
		noc().updateNOCConfiguration(noc().getNOCConfiguration(key), new NOCDataForUpdate("127.0.0.9"));
		assertEquals("127.0.0.9", noc().getNOCConfiguration(key).getIpAddress());
		// A configuration that is started but never inserted is not listed, so the count stays at
		// one.
		start("127.0.0.3");
		assertEquals(1, noc().getAllNOCConfigurations().size());
		// The sign-on URL is built from the updated address, with the user name as a query
		// parameter. The appliance access reports the same address without that parameter.
		assertEquals("https://127.0.0.9/?user=admin", noc().signOnToNOC(key, "admin"));
		assertEquals("https://127.0.0.9/", standIn.ctx.getAccess().getApplianceAccess().getNOCConnectionURL().toString());
		noc().deleteNOCConfiguration(key);
		assertNull(noc().getNOCConfiguration(key));
		assertTrue(noc().getAllNOCConfigurations().isEmpty());
		// Once the only configuration is deleted, there is no NOC URL.
		assertNull(standIn.ctx.getAccess().getApplianceAccess().getNOCConnectionURL());
	}

	@Test
	public void onlyAStartedAndNotCancelledConfigurationIsInsertedAndUnknownKeysGiveNothing() throws Exception {
		assertNull(noc().startNOCConfiguration(new NOCConfiguration()));
		NOCConfiguration notStarted = new NOCConfiguration();
		notStarted.setIpAddress("127.0.0.2");
		// Inserting without a start is ignored, and so is inserting after a cancel. Both cases
		// leave the list empty.
		noc().insertNOCConfiguration(notStarted);
		NOCConfiguration cancelled = start("127.0.0.1");
		noc().cancelNOCConfiguration(cancelled);
		noc().insertNOCConfiguration(cancelled);
		assertTrue(noc().getAllNOCConfigurations().isEmpty());
		assertNull(noc().getNOCConfiguration(new NOCConfigurationPK(-1L)));
		assertNull(noc().signOnToNOC(new NOCConfigurationPK(-1L), "admin"));
	}

	@Test
	public void clientIsAddedListedForItsUserUpdatedAndDeletedByItsAddress() {
		ThirdPartyWSClientConfiguration client = added("127.0.0.1", ServerStandIn.USER);
		// The second client belongs to another user and is not listed for the connected user, so
		// the count below is one.
		added("127.0.0.2", "someone-else");
		ThirdPartyWSClientConfigurationPK key = (ThirdPartyWSClientConfigurationPK) client.getPrimaryKey();
		assertEquals("client.example", noc().getCertificateByWsClient(key).getCommonName());
		assertEquals(1, clients().size());

		client.setIpAddress("127.0.0.5");
		// An update finds the client by primary key. The unknown key -1 at the end gives false.
		assertTrue(noc().updateWebServicesClient(client, new WSClientCertificate()));
		assertEquals("127.0.0.5", ((ThirdPartyWSClientConfiguration) clients().get(0)).getIpAddress());

		assertFalse(noc().deleteWebServicesClient(key, "127.0.0.1"));
		assertTrue(noc().deleteWebServicesClient(key, "127.0.0.5"));
		assertTrue(clients().isEmpty());
		assertNull(noc().getCertificateByWsClient(key));
		client.setPrimaryKey(new ThirdPartyWSClientConfigurationPK(-1L));
		assertFalse(noc().updateWebServicesClient(client, null));
	}

	@Test
	public void generatedCertificateLeavesOutIgnoredFieldsHasAnEmptyDefaultPasswordAndIsReadBack() throws Exception {
		ThirdPartyWSClientConfigurationPK key = (ThirdPartyWSClientConfigurationPK) added("127.0.0.1", ServerStandIn.USER).getPrimaryKey();
		WSClientCertificate cert = noc().getCertificateByWsClient(key);
		cert.setOrganization("Org");
		// The empty country is left out of the subject, which holds only CN and O.
		cert.setCountry("");
		WSKeystore keystore = noc().generateWSClientSelfSignedCertificate(cert);

		KeyStore store = KeyStore.getInstance("PKCS12");
		// The keystore is PKCS12 with an empty password, and under the alias "client" it holds
		// both the certificate and its private key.
		store.load(new ByteArrayInputStream(keystore.getContent()), new char[0]);
		X509Certificate made = (X509Certificate) store.getCertificate("client");
		assertNotNull(store.getKey("client", new char[0]));
		assertEquals("CN=client.example,O=Org", made.getSubjectX500Principal().getName());
		// The generated certificate is also stored as PEM on the client's certificate record, and
		// that PEM decodes to the same certificate.
		String pem = noc().getCertificateByWsClient(key).getCertificate();
		assertEquals(made, CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem.getBytes("US-ASCII"))));

		cert.setPrimaryKey(new ThirdPartyWSClientConfigurationPK(-1L));
		// The two-argument overload with an unknown key gives null.
		assertNull(noc().generateWSClientSelfSignedCertificate(cert, true));
	}

	@Test
	public void permissionFollowsTheMethodsCommandAndClientListIsRefusedWithoutIt() {
		// The viewer holds only the right to GetNOCConfigurationCommand, so the client listing
		// method is refused and returns null.
		standIn.server.addUser("viewer", "pw", "com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConfigurationCommand");
		NOCAccess viewer = standIn.connect("viewer", "pw").getAccess().getNOCAccess();
		assertTrue(viewer.hasPermissionOverMethod("getNOCConfiguration"));
		assertFalse(viewer.hasPermissionOverMethod("getAllWebServicesClients"));
		assertNull(viewer.getAllWebServicesClients());
		// The default connected user is expected to lack the right to insertNOCConfiguration.
		assertFalse(noc().hasPermissionOverMethod("insertNOCConfiguration"));
	}
}
