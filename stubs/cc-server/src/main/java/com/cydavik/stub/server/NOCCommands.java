/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * NOCAccess sends, from what it keeps in memory. It talks to no NOC: configurations are started,
 * stored and signed on to from the settings they hold. Web-services clients are kept per user,
 * and their self-signed certificates are made here from the shell parameters the real server
 * hands to its script.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.CancelNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.DeleteNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.GetAllNOCConfigurationsCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.InsertNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.GetNOCConnectionURLCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.SignOnToNOCCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.StartNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.UpdateNOCConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.noc.result.GetAllNOCConfigurationsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.GetNOCConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.GetNOCConnectionURLCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.SignOnToNOCCommandResult;
import com.cydavik.cc.bl.command.objects.impl.noc.result.StartNOCConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ws.AddWebServicesClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.DeleteWebServicesClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GenerateWSClientSelfSignedCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GetCertificateByWsClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.GetWebServicesClientsCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.UpdateWebServicesClientCommand;
import com.cydavik.cc.bl.command.objects.impl.ws.result.GenerateWSClientSelfSignedCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ws.result.GetCertificateByWsClientCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ws.result.GetWebServicesClientsCommandResult;
import com.cydavik.cc.bl.objects.dto.ws.WSKeystore;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;
import com.cydavik.cc.bl.objects.persistable.noc.pk.NOCConfigurationPK;
import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;
import com.cydavik.cc.bl.objects.persistable.ws.ThirdPartyWSClientConfiguration;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;
import com.cydavik.cc.bl.objects.persistable.ws.pk.ThirdPartyWSClientConfigurationPK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.style.BCStyle;

class NOCCommands {

	/** The value the certificate command passes for a field the script is to ignore. */
	private static final String IGNORED = "XXX";
	/** The value the certificate command passes for an empty keystore password. */
	private static final String EMPTY_PASSWORD = "PLACEHOLDER_PASSWORD";

	private final ServerState state;
	/** Configurations started and neither inserted nor cancelled yet. */
	private final Map<PrimaryKey, NOCConfiguration> started = new ConcurrentHashMap<>();
	private final Map<PrimaryKey, NOCConfiguration> configurations = new ConcurrentHashMap<>();
	private final Map<PrimaryKey, ThirdPartyWSClientConfiguration> clients = new ConcurrentHashMap<>();
	/** Each client's certificate, under the client's key. */
	private final Map<PrimaryKey, WSClientCertificate> certificates = new ConcurrentHashMap<>();

	NOCCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(StartNOCConfigurationCommand.class, cmd -> {
			NOCConfiguration conf = cmd.getConfiguration();
			if (isBlank(conf.getIpAddress())) {
				return new ErrorCommandResult("The NOC's address is missing.");
			}
			conf.setPrimaryKey(new NOCConfigurationPK(state.nextId()));
			started.put(conf.getPrimaryKey(), conf);
			return new StartNOCConfigurationCommandResult(conf);
		});
		server.on(InsertNOCConfigurationCommand.class, cmd -> {
			NOCConfiguration conf = cmd.getConfiguration();
			if (take(started, conf.getPrimaryKey()) == null) {
				return missing("started NOC configuration", conf.getPrimaryKey());
			}
			configurations.put(conf.getPrimaryKey(), conf);
			return new SuccessCommandResult();
		});
		server.on(CancelNOCConfigurationCommand.class, cmd -> take(started, cmd.getConfiguration().getPrimaryKey()) == null
				? missing("started NOC configuration", cmd.getConfiguration().getPrimaryKey()) : new SuccessCommandResult());
		server.on(UpdateNOCConfigurationCommand.class, cmd -> {
			NOCConfiguration conf = find(configurations, cmd.getConfiguration().getPrimaryKey());
			if (conf == null) {
				return missing("NOC configuration", cmd.getConfiguration().getPrimaryKey());
			}
			if (isBlank(cmd.getDataForUpdate().getIpAddress())) {
				return new ErrorCommandResult("The NOC's address is missing.");
			}
			conf.setIpAddress(cmd.getDataForUpdate().getIpAddress());
			return new SuccessCommandResult();
		});
		server.on(GetNOCConfigurationCommand.class, cmd -> {
			NOCConfiguration conf = find(configurations, cmd.getConfigurationPK());
			return conf == null ? missing("NOC configuration", cmd.getConfigurationPK()) : new GetNOCConfigurationCommandResult(conf);
		});
		server.on(GetAllNOCConfigurationsCommand.class,
				cmd -> new GetAllNOCConfigurationsCommandResult(new ArrayList<>(configurations.values())));
		server.on(DeleteNOCConfigurationCommand.class, cmd -> take(configurations, cmd.getConfigurationPK()) == null
				? missing("NOC configuration", cmd.getConfigurationPK()) : new SuccessCommandResult());
		server.on(GetNOCConnectionURLCommand.class, cmd -> new GetNOCConnectionURLCommandResult(configurations.values()
				.stream().findFirst().map(conf -> url("https://" + conf.getIpAddress() + "/")).orElse(null)));
		server.on(SignOnToNOCCommand.class, cmd -> {
			NOCConfiguration conf = find(configurations, cmd.getConfigurationPK());
			if (conf == null) {
				return missing("NOC configuration", cmd.getConfigurationPK());
			}
			return new SignOnToNOCCommandResult("https://" + conf.getIpAddress() + "/?user="
					+ URLEncoder.encode(String.valueOf(cmd.getUsername()), StandardCharsets.UTF_8));
		});

		server.on(AddWebServicesClientCommand.class, cmd -> {
			PrimaryKey key = new ThirdPartyWSClientConfigurationPK(state.nextId());
			return keep(key, cmd.getConfiguration(), cmd.getCertificate());
		});
		server.on(UpdateWebServicesClientCommand.class, cmd -> {
			PrimaryKey key = cmd.getConfiguration().getPrimaryKey();
			return find(clients, key) == null ? missing("web-services client", key) : keep(key, cmd.getConfiguration(), cmd.getCertificate());
		});
		server.on(DeleteWebServicesClientCommand.class, cmd -> {
			ThirdPartyWSClientConfiguration client = find(clients, cmd.getClientPK());
			// The address must be the client's, so that a stale list cannot delete another client.
			if (client == null || !String.valueOf(client.getIpAddress()).equals(cmd.getIpAddress())) {
				return missing("web-services client at " + cmd.getIpAddress(), cmd.getClientPK());
			}
			clients.remove(cmd.getClientPK());
			certificates.remove(cmd.getClientPK());
			return new SuccessCommandResult();
		});
		server.on(GetWebServicesClientsCommand.class, cmd -> new GetWebServicesClientsCommandResult(clients.values().stream()
				.filter(client -> cmd.getUserPK().equals(client.getUserKey())).collect(Collectors.toList())));
		server.on(GetCertificateByWsClientCommand.class, cmd -> {
			WSClientCertificate cert = find(certificates, cmd.getClientPK());
			return cert == null ? missing("certificate of web-services client", cmd.getClientPK()) : new GetCertificateByWsClientCommandResult(cert);
		});
		server.on(GenerateWSClientSelfSignedCertificateCommand.class, this::generate);
	}

	/**
	 * Makes the key pair and self-signed certificate the real server's script makes from the
	 * command's shell parameters, keeps the certificate as the client's, and returns both in a
	 * PKCS#12 keystore.
	 */
	private CommandResult generate(GenerateWSClientSelfSignedCertificateCommand cmd) {
		WSClientCertificate cert = cmd.getWsClientCertificate();
		if (find(clients, cert.getPrimaryKey()) == null) {
			return missing("web-services client", cert.getPrimaryKey());
		}
		Map params = cmd.getShellParams();
		String[] values = new String[7];
		String[] keys = { GenerateWSClientSelfSignedCertificateCommand.KEY_COUNTRY, GenerateWSClientSelfSignedCertificateCommand.KEY_STATE,
				GenerateWSClientSelfSignedCertificateCommand.KEY_LOCALITY, GenerateWSClientSelfSignedCertificateCommand.KEY_ORGANIZATION,
				GenerateWSClientSelfSignedCertificateCommand.KEY_ORGANIZATION_UNIT, GenerateWSClientSelfSignedCertificateCommand.KEY_COMMON_NAME,
				GenerateWSClientSelfSignedCertificateCommand.KEY_EMAIL };
		for (int i = 0; i < keys.length; i++) {
			Object value = params.get(keys[i]);
			values[i] = IGNORED.equals(value) ? null : (String) value;
		}
		String subject = Certificates.subject(new ASN1ObjectIdentifier[] { BCStyle.C, BCStyle.ST, BCStyle.L, BCStyle.O,
				BCStyle.OU, BCStyle.CN, BCStyle.E }, values);
		KeyPair keyPair = Certificates.keyPair(Integer.parseInt((String) params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_BITS)));
		X509Certificate x509 = Certificates.selfSigned(subject, keyPair,
				Integer.parseInt((String) params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_PERIOD)));
		String password = (String) params.get(GenerateWSClientSelfSignedCertificateCommand.KEY_KEYSTORE_PASSWORD);
		char[] secret = IGNORED.equals(password) || EMPTY_PASSWORD.equals(password) ? new char[0] : password.toCharArray();
		ByteArrayOutputStream keystore = new ByteArrayOutputStream();
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(null, null);
			store.setKeyEntry("client", keyPair.getPrivate(), secret, new Certificate[] { x509 });
			store.store(keystore, secret);
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException(e);
		}
		cert.setCertificate(Certificates.pem(x509));
		certificates.put(cert.getPrimaryKey(), cert);
		return new GenerateWSClientSelfSignedCertificateCommandResult(new WSKeystore(keystore.toByteArray()));
	}

	private CommandResult keep(PrimaryKey key, ThirdPartyWSClientConfiguration client, WSClientCertificate cert) {
		client.setPrimaryKey(key);
		clients.put(key, client);
		if (cert != null) {
			cert.setPrimaryKey(key);
			certificates.put(key, cert);
		}
		return new SuccessCommandResult();
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static <T> T find(Map<PrimaryKey, T> map, PrimaryKey key) {
		return key == null ? null : map.get(key);
	}

	private static <T> T take(Map<PrimaryKey, T> map, PrimaryKey key) {
		return key == null ? null : map.remove(key);
	}

	private static ErrorCommandResult missing(String what, PrimaryKey key) {
		return new ErrorCommandResult("No " + what + " with key " + key + ".");
	}

	private static URL url(String address) {
		try {
			return new URL(address);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
