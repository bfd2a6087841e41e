/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * SecurityConfigurationAccess (certificates, access control, lockout, messages, audit, CAs)
 * sends, from what it keeps in memory.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.security.ExportCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.GenerateCertificateRequestCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.GenerateSelfSignedCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.ImportCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.config.security.result.ExportCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.security.result.GenerateCertificateRequestCommandResult;
import com.cydavik.cc.bl.command.objects.impl.custommessages.GetCustomMessageCommand;
import com.cydavik.cc.bl.command.objects.impl.custommessages.UpdateCustomMessageCommand;
import com.cydavik.cc.bl.command.objects.impl.custommessages.result.GetCustomMessageCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.SyncNodeNamesCommand;
import com.cydavik.cc.bl.command.objects.impl.security.AddCertAuthCACommand;
import com.cydavik.cc.bl.command.objects.impl.security.DeleteCertAuthCACommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetAccessControlListCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetCertAuthCADetailsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetCertAuthCAListCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetIdpMetaDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetLockOutSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetNodeAccessAuditSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetSamlMetaDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateAccessControlListCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateCertAuthCAConfigCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateLockOutSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateNodeAccessAuditSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetAccessControlListCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetCertAuthCADetailsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetCertAuthCAListCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetIdpMetaDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetLockOutSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetNodeAccessAuditSettingsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetSamlMetaDataCommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateFiles;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateInformation;
import com.cydavik.cc.bl.objects.dto.security.AccessControlList;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAEntry;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAList;
import com.cydavik.cc.bl.objects.dto.security.LockoutSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.NodeAccessAuditSettings;
import com.cydavik.cc.bl.objects.persistable.custommessages.CustomMessageConfiguration;
import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The server's certificate, its access control list, lockout and node-access audit settings,
 * custom messages, the CAs trusted for client-certificate login and SAML metadata. The server
 * runs one command at a time, so the fields need no locking.
 */
class SecuritySettingsCommands {

	private static final String MD = "urn:oasis:names:tc:SAML:2.0:metadata";
	private static final String DS = "http://www.w3.org/2000/09/xmldsig#";

	private final ServerState state;

	/** The server's own certificate and private key as PEM text; null until made or imported. */
	private String certificate;
	private String privateKey;
	private AccessControlList accessControlList = new AccessControlList(new ArrayList<String>());
	private LockoutSecurityConfiguration lockout = new LockoutSecurityConfiguration(false, 3, 5);
	private NodeAccessAuditSettings audit = new NodeAccessAuditSettings(false, "");
	private final Map<PrimaryKey, String> messages = new HashMap<>();
	/** The trusted CAs by the id given them, in the order added. */
	private final Map<String, X509Certificate> cas = new LinkedHashMap<>();
	private final Map<Object, Object> caSettings = new HashMap<>();

	SecuritySettingsCommands(ServerState state) {
		this.state = state;
		// Client-certificate login maps the certificate's common name to the user and checks the
		// leaf certificate alone, until told otherwise.
		caSettings.put("CERTAUTH_ATTRIBUTE_MAP", "Common Name");
		caSettings.put("CERTAUTH_OCSP_SCOPE", "Leaf");
	}

	void register(CCServer server) {
		server.on(GenerateSelfSignedCertificateCommand.class, cmd -> {
			CertificateInformation info = cmd.getInformation();
			KeyPair keys = Certificates.keyPair(info.getKeyLength());
			X509Certificate made = Certificates.selfSigned(subject(info), keys, info.getValidityDays());
			certificate = Certificates.pem(made);
			privateKey = Certificates.pem(keys.getPrivate());
			return new SuccessCommandResult();
		});
		server.on(GenerateCertificateRequestCommand.class, cmd -> {
			KeyPair keys = Certificates.keyPair(cmd.getInformation().getKeyLength());
			CertificateFiles files = new CertificateFiles();
			files.setCertificate(Certificates.request(subject(cmd.getInformation()), keys));
			files.setPrivateKey(Certificates.pem(keys.getPrivate()));
			return new GenerateCertificateRequestCommandResult(files);
		});
		server.on(ExportCertificateCommand.class, cmd -> certificate == null
				? new ErrorCommandResult("The server has no certificate yet.")
				: new ExportCertificateCommandResult(certificate, privateKey));
		server.on(ImportCertificateCommand.class, cmd -> {
			try {
				Certificates.parseCertificate(cmd.getFiles().getCertificate());
			} catch (IllegalArgumentException e) {
				return new ErrorCommandResult(e.getMessage());
			}
			certificate = cmd.getFiles().getCertificate();
			privateKey = cmd.getFiles().getPrivateKey();
			return new SuccessCommandResult();
		});

		server.on(GetAccessControlListCommand.class,
				cmd -> new GetAccessControlListCommandResult(accessControlList));
		server.on(UpdateAccessControlListCommand.class, cmd -> {
			List<String> rules = new ArrayList<>();
			if (cmd.isMerge()) {
				rules.addAll(accessControlList.getRules());
			}
			rules.addAll(cmd.getList().getRules());
			accessControlList = new AccessControlList(rules);
			return new SuccessCommandResult();
		});
		server.on(GetLockOutSecurityConfigurationCommand.class,
				cmd -> new GetLockOutSecurityConfigurationCommandResult(lockout));
		server.on(UpdateLockOutSecurityConfigurationCommand.class, cmd -> {
			lockout = cmd.getConfiguration();
			return new SuccessCommandResult();
		});
		server.on(GetNodeAccessAuditSettingsCommand.class,
				cmd -> new GetNodeAccessAuditSettingsCommandResult(audit));
		server.on(UpdateNodeAccessAuditSettingsCommand.class, cmd -> {
			audit = cmd.getSettings();
			return new SuccessCommandResult();
		});
		server.on(UpdateCustomMessageCommand.class, cmd -> {
			CustomMessageConfiguration message = cmd.getConfiguration();
			messages.put(message.getPrimaryKey(), message.getMessage() == null ? "" : message.getMessage());
			return new SuccessCommandResult();
		});
		server.on(GetCustomMessageCommand.class, cmd -> {
			String text = messages.getOrDefault(cmd.getMessagePK(), "");
			if (cmd.isHtmlMode()) {
				text = "<html>" + escape(text).replaceAll("\r?\n", "<br>") + "</html>";
			}
			return new GetCustomMessageCommandResult(
					new CustomMessageConfiguration(cmd.getMessagePK(), text));
		});
		server.on(SyncNodeNamesCommand.class, cmd -> new SuccessCommandResult());

		registerCertAuth(server);
		registerSaml(server);
	}

	/** The trusted CAs of client-certificate login and that login's settings. */
	private void registerCertAuth(CCServer server) {
		server.getConfiguration().share(() -> caSettings);
		server.on(AddCertAuthCACommand.class, cmd -> {
			try {
				cas.put(String.valueOf(state.nextId()), Certificates.parseCertificate(cmd.getPem()));
			} catch (IllegalArgumentException e) {
				return new ErrorCommandResult(e.getMessage());
			}
			return new SuccessCommandResult();
		});
		server.on(GetCertAuthCAListCommand.class, cmd -> {
			ArrayList<CertAuthCAEntry> entries = new ArrayList<>();
			cas.forEach((id, ca) -> entries.add(new CertAuthCAEntry(id,
					ca.getSubjectX500Principal().getName(), ca.getNotAfter(), ca.getSerialNumber().toString(16))));
			return new GetCertAuthCAListCommandResult(
					new CertAuthCAList(entries, new HashMap<>(caSettings)));
		});
		server.on(GetCertAuthCADetailsCommand.class, cmd -> {
			X509Certificate ca = cas.get(cmd.getId());
			if (ca == null) {
				return new ErrorCommandResult("No CA certificate with id " + cmd.getId() + ".");
			}
			return new GetCertAuthCADetailsCommandResult(
					"Subject: " + ca.getSubjectX500Principal().getName()
					+ "\nIssuer: " + ca.getIssuerX500Principal().getName()
					+ "\nSerial number: " + ca.getSerialNumber().toString(16)
					+ "\nValid from: " + ca.getNotBefore() + "\nValid until: " + ca.getNotAfter());
		});
		server.on(DeleteCertAuthCACommand.class, cmd -> cas.remove(cmd.getId()) == null
				? new ErrorCommandResult("No CA certificate with id " + cmd.getId() + ".")
				: new SuccessCommandResult());
		server.on(UpdateCertAuthCAConfigCommand.class, cmd -> {
			caSettings.putAll(cmd.getSettings());
			return new SuccessCommandResult();
		});
	}

	/** The server's SAML service provider metadata, and reading an identity provider's. */
	private void registerSaml(CCServer server) {
		server.on(GetSamlMetaDataCommand.class, cmd -> {
			if (cmd.getCcAddress() == null || cmd.getCcAddress().isEmpty()) {
				return new ErrorCommandResult("No address given for the metadata.");
			}
			Map<?, ?> options = cmd.getOptions() == null ? Collections.emptyMap() : cmd.getOptions();
			String base = "https://" + cmd.getCcAddress() + "/saml";
			Object entityId = options.get("entityId") == null ? base + "/metadata" : options.get("entityId");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
					.append("<md:EntityDescriptor xmlns:md=\"" + MD + "\" entityID=\"" + escape(entityId))
					.append("\">\n  <md:SPSSODescriptor")
					.append(" protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\"")
					.append(" AuthnRequestsSigned=\"" + isTrue(options, "signRequests"))
					.append("\" WantAssertionsSigned=\"" + isTrue(options, "wantAssertionsSigned"))
					.append("\">\n");
			if (options.get("nameIdFormat") != null) {
				xml.append("    <md:NameIDFormat>" + escape(options.get("nameIdFormat")))
						.append("</md:NameIDFormat>\n");
			}
			xml.append("    <md:AssertionConsumerService")
					.append(" Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\"")
					.append(" Location=\"" + escape(base + "/acs") + "\" index=\"" + (cmd.isBackup() ? 1 : 0))
					.append("\" isDefault=\"" + !cmd.isBackup() + "\"/>\n")
					.append("  </md:SPSSODescriptor>\n</md:EntityDescriptor>\n");
			return new GetSamlMetaDataCommandResult(xml.toString());
		});
		server.on(GetIdpMetaDataCommand.class, cmd -> readIdpMetaData(cmd.getMetaData()));
	}

	private static CommandResult readIdpMetaData(String metaData) {
		Element idp;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			idp = first(builder.parse(new InputSource(new StringReader(metaData))).getDocumentElement(), MD,
					"IDPSSODescriptor");
		} catch (ParserConfigurationException | SAXException | IOException e) {
			return new ErrorCommandResult("Unreadable metadata: " + e.getMessage());
		}
		Element signOn = idp == null ? null : first(idp, MD, "SingleSignOnService");
		if (signOn == null) {
			return new ErrorCommandResult("The metadata names no identity provider's single sign-on.");
		}
		Map<String, Object> read = new HashMap<>();
		read.put("entityId", ((Element) idp.getParentNode()).getAttribute("entityID"));
		read.put("singleSignOnUrl", signOn.getAttribute("Location"));
		Element logout = first(idp, MD, "SingleLogoutService");
		if (logout != null) {
			read.put("singleLogoutUrl", logout.getAttribute("Location"));
		}
		NodeList keys = idp.getElementsByTagNameNS(MD, "KeyDescriptor");
		for (int i = 0; i < keys.getLength(); i++) {
			Element key = (Element) keys.item(i);
			Element certificate = first(key, DS, "X509Certificate");
			if (certificate != null && !"encryption".equals(key.getAttribute("use"))) {
				read.put("signingCertificate", certificate.getTextContent().replaceAll("\\s", ""));
				break;
			}
		}
		return new GetIdpMetaDataCommandResult(read);
	}

	private static boolean isTrue(Map<?, ?> options, String key) {
		return Boolean.parseBoolean(String.valueOf(options.get(key)));
	}

	private static Element first(Element in, String namespace, String name) {
		return (Element) in.getElementsByTagNameNS(namespace, name).item(0);
	}

	/**
	 * @return the X.500 name of the information's subject, its empty fields left out
	 */
	private static String subject(CertificateInformation info) {
		if (info.getCommonName() == null || info.getCommonName().trim().isEmpty()) {
			throw new IllegalArgumentException("A common name is required.");
		}
		return Certificates.subject(new ASN1ObjectIdentifier[] { BCStyle.CN, BCStyle.OU, BCStyle.O, BCStyle.L,
				BCStyle.ST, BCStyle.C }, info.getCommonName(), info.getOrganizationalUnit(), info.getOrganization(),
				info.getLocality(), info.getState(), info.getCountry());
	}

	/** Text made safe inside XML or HTML. */
	private static String escape(Object text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
