/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * SecurityConfigurationAccess (directories, authentication modules, secure mode) sends, from what it keeps in memory.
 * No LDAP, AD, RADIUS or TACACS+ server is contacted: directory answers come from the modules' options held.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.AcceptADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.AcceptLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.DeleteADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.DeleteLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.GetADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.RejectADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.RejectLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.UploadADCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.UploadLDAPCertificateCommand;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.AcceptADCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.GetADCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.UploadLDAPCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.ldap.result.UpploadADCertificateCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.AddSecurityModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.security.DeleteSecurityModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetADConfigurationSynchronizationTimeCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetAllSecurityModulesCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetCipherDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetLdapSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetModuleConfigurationDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetModulesConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetRadiusSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetSecurityModuleTypesCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetTacacsSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetUserGroupsFromLDAPCommand;
import com.cydavik.cc.bl.command.objects.impl.security.GetUsersFromLdapUserGroupsCommand;
import com.cydavik.cc.bl.command.objects.impl.security.SwitchSecureModeCommand;
import com.cydavik.cc.bl.command.objects.impl.security.SynchronizeADConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.SynchronizeADUserDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.TestLDAPConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateADConfigurationSynchronizationTimeCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateLDAPSKeyStoreCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateLdapSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateModuleConfigurationDataCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateModulesConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateRadiusSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.UpdateTacacsSecurityConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.security.result.AddSecurityModuleCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetADConfigurationSynchronizationTimeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetAllSecurityModulesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetCipherDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetLdapSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetModuleConfigurationDataCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetModulesConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetRadiusSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetSecurityModuleTypesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetTacacsSecurityConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetUserGroupsFromLDAPCommandResult;
import com.cydavik.cc.bl.command.objects.impl.security.result.GetUsersFromLdapUserGroupsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.usergroup.GetUserGroupsForAAModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.SetUserGroupsForAAModuleCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.result.GetUserGroupsForAAModuleCommandResult;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.dto.security.LdapSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.ModulesConfiguration;
import com.cydavik.cc.bl.objects.dto.security.RadiusSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.security.TacacsSecurityConfiguration;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.dto.usergroup.AAUserGroupsForModule;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;

class SecurityModuleCommands {

	private static final String CLASS_PREFIX = "com.cydavik.cc.bl.objects.persistable.security.";

	/** The kinds of authentication module the server knows: name, then module class. */
	private static final List<JaasPolicyModuleTypePK> MODULE_TYPES = Arrays.asList(
			new JaasPolicyModuleTypePK("DB", CLASS_PREFIX + "DBModule"),
			new JaasPolicyModuleTypePK("LDAP", CLASS_PREFIX + "LdapModule"),
			new JaasPolicyModuleTypePK("AD", CLASS_PREFIX + "ADModule"),
			new JaasPolicyModuleTypePK("RADIUS", CLASS_PREFIX + "RadiusModule"),
			new JaasPolicyModuleTypePK("TACACS+", CLASS_PREFIX + "TacacsModule"),
			new JaasPolicyModuleTypePK("SAML", CLASS_PREFIX + "SamlModule"));

	private static final String[] TLS_KEYS = { "USE_TLSV1", "USE_TLSV11", "USE_TLSV12", "USE_TLSV13" };

	private final ServerState state;

	private LdapSecurityConfiguration ldap = new LdapSecurityConfiguration(30);
	private RadiusSecurityConfiguration radius = new RadiusSecurityConfiguration(5, 3);
	private TacacsSecurityConfiguration tacacs = new TacacsSecurityConfiguration(5, 3);
	/** The general settings (secure mode and encryption); replaced whole on each change. */
	private Map<String, String> general = new HashMap<>();
	private final Map<JaasPolicyModulePK, JaasPolicyModule> modules = new ConcurrentHashMap<>();
	private final Map<JaasPolicyModulePK, JaasModuleConfigurationData> configurations = new ConcurrentHashMap<>();
	private final Map<JaasPolicyModulePK, List<Object>> userGroups = new ConcurrentHashMap<>();
	/** Certificates uploaded and not yet accepted or rejected, by the file name made from the host. */
	private final Map<String, byte[]> pendingAD = new ConcurrentHashMap<>();
	private final Map<String, byte[]> pendingLDAP = new ConcurrentHashMap<>();
	/** Certificates accepted, by alias (the host they were uploaded for). */
	private final Map<String, byte[]> acceptedAD = new ConcurrentHashMap<>();
	private final Map<String, byte[]> acceptedLDAP = new ConcurrentHashMap<>();
	/** The daily AD synchronization time, whether clients' clocks are checked, synchronization on demand. */
	private String[] adSynchronization = { "00:00", "false", "false" };

	SecurityModuleCommands(ServerState state) {
		this.state = state;
		general.put("SECURE_CONFIGURATION", "false");
		general.put("AES_CONFIGURATION", "false");
		general.put("AES_CONFIGURATION_KEY_LENGTH", "128");
		general.put("SSLV3_DISABLED", "true");
		general.put("USE_TLSV1", "false");
		general.put("USE_TLSV11", "false");
		general.put("USE_TLSV12", "true");
		general.put("USE_TLSV13", "true");
		general.put("ENCRYPTION_MODE", "AES");
		general.put("ENCRYPTION_CUSTOM_CIPHERS", String.join(":", allCiphers()));
	}

	void register(CCServer server) {
		server.getConfiguration().share(() -> general);
		server.on(GetLdapSecurityConfigurationCommand.class, cmd -> new GetLdapSecurityConfigurationCommandResult(ldap));
		server.on(GetRadiusSecurityConfigurationCommand.class, cmd -> new GetRadiusSecurityConfigurationCommandResult(radius));
		server.on(GetTacacsSecurityConfigurationCommand.class, cmd -> new GetTacacsSecurityConfigurationCommandResult(tacacs));
		server.on(UpdateLdapSecurityConfigurationCommand.class, cmd -> {
			LdapSecurityConfiguration c = cmd.getConfiguration();
			if (c == null || c.getTimeout() <= 0) {
				return new ErrorCommandResult("The LDAP timeout must be a positive number of seconds.");
			}
			ldap = c;
			return new SuccessCommandResult();
		});
		server.on(UpdateRadiusSecurityConfigurationCommand.class, cmd -> {
			RadiusSecurityConfiguration c = cmd.getConfiguration();
			String error = c == null ? "No RADIUS settings given." : checkTimeout(c.getTimeout(), c.getRetries());
			if (error != null) {
				return new ErrorCommandResult(error);
			}
			radius = c;
			return new SuccessCommandResult();
		});
		server.on(UpdateTacacsSecurityConfigurationCommand.class, cmd -> {
			TacacsSecurityConfiguration c = cmd.getConfiguration();
			String error = c == null ? "No TACACS+ settings given." : checkTimeout(c.getTimeout(), c.getRetries());
			if (error != null) {
				return new ErrorCommandResult(error);
			}
			tacacs = c;
			return new SuccessCommandResult();
		});
		server.on(GetModulesConfigurationCommand.class, cmd -> {
			ModulesConfiguration configuration = new ModulesConfiguration();
			configuration.getSettings().putAll(general);
			return new GetModulesConfigurationCommandResult(configuration);
		});
		server.on(UpdateModulesConfigurationCommand.class, cmd -> cmd.getConfiguration() == null
				? new ErrorCommandResult("No settings given.")
				: setGeneral(new HashMap<>(cmd.getConfiguration().getSettings())));
		server.on(SwitchSecureModeCommand.class, this::switchSecureMode);
		server.on(GetCipherDataCommand.class, this::cipherData);

		server.on(GetSecurityModuleTypesCommand.class, cmd -> new GetSecurityModuleTypesCommandResult(new ArrayList<>(MODULE_TYPES)));
		server.on(GetAllSecurityModulesCommand.class, cmd -> new GetAllSecurityModulesCommandResult(modules.values().stream()
				.sorted(Comparator.comparing(m -> m.getPrimaryKey().getId())).collect(Collectors.toList())));
		server.on(AddSecurityModuleCommand.class, this::addModule);
		server.on(GetModuleConfigurationDataCommand.class, cmd -> {
			if (cmd.getModulePK() == null) {
				return new GetModuleConfigurationDataCommandResult(new JaasModuleConfigurationData());
			}
			JaasModuleConfigurationData data = configurations.get(cmd.getModulePK());
			return data == null ? noModule(cmd.getModulePK()) : new GetModuleConfigurationDataCommandResult(data);
		});
		server.on(UpdateModuleConfigurationDataCommand.class, cmd -> {
			if (!modules.containsKey(cmd.getModulePK()) || cmd.getConfigurationData() == null) {
				return new ErrorCommandResult("No module " + cmd.getModulePK() + " or no configuration given.");
			}
			configurations.put(cmd.getModulePK(), cmd.getConfigurationData());
			return new SuccessCommandResult();
		});
		server.on(DeleteSecurityModuleCommand.class, cmd -> {
			if (modules.remove(cmd.getModulePK()) == null) {
				return noModule(cmd.getModulePK());
			}
			configurations.remove(cmd.getModulePK());
			userGroups.remove(cmd.getModulePK());
			return new SuccessCommandResult();
		});
		server.on(SetUserGroupsForAAModuleCommand.class, cmd -> {
			if (!modules.containsKey(cmd.getModulePK()) || cmd.getGroups() == null) {
				return new ErrorCommandResult("No module " + cmd.getModulePK() + " or no groups given.");
			}
			userGroups.put(cmd.getModulePK(), new ArrayList<Object>(cmd.getGroups()));
			return new SuccessCommandResult();
		});
		server.on(GetUserGroupsForAAModuleCommand.class, cmd -> modules.containsKey(cmd.getModulePK())
				? new GetUserGroupsForAAModuleCommandResult(new AAUserGroupsForModule(groupsOf(cmd.getModulePK())))
				: noModule(cmd.getModulePK()));

		server.on(GetUserGroupsFromLDAPCommand.class, this::userGroupsFromLdap);
		server.on(GetUsersFromLdapUserGroupsCommand.class, this::usersFromLdapGroups);
		server.on(TestLDAPConfigurationCommand.class, cmd -> {
			LdapOptions options = cmd.getOptions() != null ? cmd.getOptions() : ldapOptions(cmd.getModulePK());
			String error = checkLdapOptions(options);
			return error == null ? new SuccessCommandResult() : new ErrorCommandResult(error);
		});
		server.on(UpdateLDAPSKeyStoreCommand.class, cmd -> acceptedLDAP.isEmpty()
				? new ErrorCommandResult("No accepted LDAP certificate to put in the key store.")
				: new SuccessCommandResult());

		server.on(UploadADCertificateCommand.class, cmd -> {
			String error = upload(pendingAD, "AD_", cmd.getCerFile(), cmd.getHost());
			return error != null ? new ErrorCommandResult(error) : new UpploadADCertificateCommandResult(cmd.getCerFile().getContent());
		});
		server.on(UploadLDAPCertificateCommand.class, cmd -> {
			String error = upload(pendingLDAP, "LDAP_", cmd.getCerFile(), cmd.getHost());
			return error != null ? new ErrorCommandResult(error) : new UploadLDAPCertificateCommandResult(cmd.getCerFile().getContent());
		});
		server.on(AcceptADCertificateCommand.class, cmd -> accept(pendingAD, acceptedAD, cmd.getFileName(), cmd.getHost()));
		server.on(AcceptLDAPCertificateCommand.class, cmd -> accept(pendingLDAP, acceptedLDAP, cmd.getFileName(), cmd.getHost()));
		server.on(RejectADCertificateCommand.class, cmd -> drop(pendingAD, cmd.getFileName(), "pending AD certificate "));
		server.on(RejectLDAPCertificateCommand.class, cmd -> drop(pendingLDAP, cmd.getFileName(), "pending LDAP certificate "));
		server.on(DeleteADCertificateCommand.class, cmd -> drop(acceptedAD, cmd.getAlias(), "AD certificate "));
		server.on(DeleteLDAPCertificateCommand.class, cmd -> drop(acceptedLDAP, cmd.getAlias(), "LDAP certificate "));
		server.on(GetADCertificateCommand.class, cmd -> {
			// The server held for the host: the one pending, else the one accepted, else none.
			byte[] held = pendingAD.get("AD_" + cmd.getHost() + ".cer");
			if (held == null) {
				held = acceptedAD.get(String.valueOf(cmd.getHost()));
			}
			return new GetADCertificateCommandResult(held == null ? new byte[0] : held);
		});

		server.on(SynchronizeADConfigurationCommand.class, cmd -> {
			if (cmd.getModules() == null || cmd.getModules().isEmpty()) {
				return new ErrorCommandResult("No AD module to synchronize.");
			}
			for (Object pk : cmd.getModules()) {
				if (!isAD(modules.get(pk))) {
					return new ErrorCommandResult("Not an AD module: " + pk);
				}
			}
			return new SuccessCommandResult();
		});
		server.on(SynchronizeADUserDataCommand.class, cmd -> {
			if (cmd.getUserPK() == null || !cmd.getSessionID().equals(cmd.getUserSessionID())) {
				return new ErrorCommandResult("User data can only be synchronized for the user of this session.");
			}
			if (modules.values().stream().noneMatch(this::isAD)) {
				return new ErrorCommandResult("No AD module to synchronize with.");
			}
			return new SuccessCommandResult();
		});
		server.on(GetADConfigurationSynchronizationTimeCommand.class, cmd -> new GetADConfigurationSynchronizationTimeCommandResult(
				adSynchronization[0], adSynchronization[1], adSynchronization[2]));
		server.on(UpdateADConfigurationSynchronizationTimeCommand.class, cmd -> {
			String time = cmd.getSynchronizationTime();
			if (time == null || !time.matches("([01]?[0-9]|2[0-3]):[0-5][0-9]")
					|| !isBoolean(cmd.getIsSynClientsClockChecked()) || !isBoolean(cmd.getOnDemandSynchronization())) {
				return new ErrorCommandResult("The synchronization time must be HH:mm, and both flags true or false.");
			}
			adSynchronization = new String[] { time, cmd.getIsSynClientsClockChecked(), cmd.getOnDemandSynchronization() };
			return new SuccessCommandResult();
		});
	}

	private static String checkTimeout(int timeout, int retries) {
		return timeout > 0 && retries >= 0 ? null : "The timeout must be a positive number of seconds, the retries none or more.";
	}

	private static boolean isBoolean(String value) {
		return "true".equals(value) || "false".equals(value);
	}

	private static CommandResult noModule(JaasPolicyModulePK modulePK) {
		return new ErrorCommandResult("No such authentication module: " + modulePK);
	}

	/**
	 * The cipher suites this server's Java offers by default (signalling suites left out).
	 */
	private static List<String> allCiphers() {
		try {
			return Arrays.stream(SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites())
					.filter(c -> !c.endsWith("_SCSV")).collect(Collectors.toList());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Secure mode: each setting given replaces the one held; one not given (null) is kept.
	 */
	private CommandResult switchSecureMode(SwitchSecureModeCommand cmd) {
		Map<String, String> settings = new HashMap<>(general);
		Object[][] given = { { "SECURE_CONFIGURATION", cmd.getSecure() }, { "AES_CONFIGURATION", cmd.getAes() },
				{ "AES_CONFIGURATION_KEY_LENGTH", cmd.getAesKeyLength() }, { "SSLV3_DISABLED", cmd.getSslv3Disabled() },
				{ "USE_TLSV1", cmd.getUseTLSv1() }, { "USE_TLSV11", cmd.getUseTLSv11() }, { "USE_TLSV12", cmd.getUseTLSv12() },
				{ "USE_TLSV13", cmd.getUseTLSv13() }, { "ENCRYPTION_MODE", cmd.getEncryptionMode() },
				{ "ENCRYPTION_CUSTOM_CIPHERS", cmd.getEncryptionCustomCiphers() } };
		for (Object[] setting : given) {
			if (setting[1] != null) {
				settings.put((String) setting[0], setting[1].toString());
			}
		}
		return setGeneral(settings);
	}

	/**
	 * Keeps the settings when they hold together: a known key length and encryption mode, at least
	 * one TLS version on (one not named counts as on), and only cipher suites this server offers,
	 * at least one in custom mode.
	 */
	private CommandResult setGeneral(Map<String, String> settings) {
		String keyLength = settings.get("AES_CONFIGURATION_KEY_LENGTH");
		if (keyLength != null && !Arrays.asList("128", "192", "256").contains(keyLength)) {
			return new ErrorCommandResult("Unknown AES key length: " + keyLength);
		}
		String mode = settings.get("ENCRYPTION_MODE");
		if (mode != null && !mode.equals("AES") && !mode.equals("CUSTOM")) {
			return new ErrorCommandResult("Unknown encryption mode: " + mode);
		}
		if (Arrays.stream(TLS_KEYS).allMatch(k -> "false".equalsIgnoreCase(settings.get(k)))) {
			return new ErrorCommandResult("At least one TLS version must stay on.");
		}
		String ciphers = settings.getOrDefault("ENCRYPTION_CUSTOM_CIPHERS", "");
		List<String> offered = allCiphers();
		for (String cipher : ciphers.split(":")) {
			if (!cipher.isEmpty() && !offered.contains(cipher)) {
				return new ErrorCommandResult("Cipher suite not offered: " + cipher);
			}
		}
		if ("CUSTOM".equals(mode) && ciphers.isEmpty()) {
			return new ErrorCommandResult("Custom encryption needs at least one cipher suite.");
		}
		general = settings;
		return new SuccessCommandResult();
	}

	private CommandResult cipherData(GetCipherDataCommand cmd) {
		List<String> all = allCiphers();
		String cipher = String.valueOf(cmd.getCipher());
		switch (cipher) {
		case "ALL":
			return new GetCipherDataCommandResult(String.join(":", all));
		case "AES128":
		case "AES256":
			String bits = "_AES_" + cipher.substring(3) + "_";
			return new GetCipherDataCommandResult(all.stream().filter(c -> c.contains(bits)).collect(Collectors.joining(":")));
		case "CUSTOM":
			return new GetCipherDataCommandResult(general.getOrDefault("ENCRYPTION_CUSTOM_CIPHERS", ""));
		default:
			return new ErrorCommandResult("Unknown cipher list: " + cipher);
		}
	}

	private CommandResult addModule(AddSecurityModuleCommand cmd) {
		JaasPolicyModule module = cmd.getModule();
		String name = module == null || module.getModuleName() == null ? "" : module.getModuleName().trim();
		if (name.isEmpty()) {
			return new ErrorCommandResult("An authentication module needs a name.");
		}
		if (modules.values().stream().anyMatch(m -> m.getModuleName().equalsIgnoreCase(name))) {
			return new ErrorCommandResult("An authentication module named " + name + " exists already.");
		}
		int type = MODULE_TYPES.indexOf(module.getModuleTypeId());
		if (type < 0) {
			return new ErrorCommandResult("Unknown kind of authentication module: " + module.getModuleTypeId());
		}
		if ("SAML".equals(module.getModuleTypeId().getModuleTypeName())
				&& modules.values().stream().anyMatch(m -> "SAML".equals(m.getModuleTypeId().getModuleTypeName()))) {
			return new ErrorCommandResult("The server holds a SAML module already.");
		}
		JaasPolicyModule added = new JaasPolicyModule(name, MODULE_TYPES.get(type));
		added.setPrimaryKey(new JaasPolicyModulePK(state.nextId()));
		modules.put(added.getPrimaryKey(), added);
		configurations.put(added.getPrimaryKey(),
				cmd.getConfigurationData() == null ? new JaasModuleConfigurationData() : cmd.getConfigurationData());
		return new AddSecurityModuleCommandResult(added);
	}

	private List<Object> groupsOf(JaasPolicyModulePK modulePK) {
		return new ArrayList<>(userGroups.getOrDefault(modulePK, new ArrayList<>()));
	}

	private boolean isAD(JaasPolicyModule module) {
		return module != null && "AD".equals(module.getModuleTypeId().getModuleTypeName());
	}

	/**
	 * @return the LDAP options of the module, or null when it has none
	 */
	private LdapOptions ldapOptions(JaasPolicyModulePK modulePK) {
		JaasModuleConfigurationData data = modulePK == null ? null : configurations.get(modulePK);
		return data != null && data.getSecurityOptions() instanceof LdapOptions ? (LdapOptions) data.getSecurityOptions() : null;
	}

	/**
	 * @return what the options lack to reach a directory, or null when they are complete
	 */
	private static String checkLdapOptions(LdapOptions options) {
		if (options == null) {
			return "No LDAP options given or held.";
		}
		if (options.getServerAddress() == null || options.getServerAddress().trim().isEmpty()) {
			return "The LDAP server address is missing.";
		}
		int port;
		try {
			port = Integer.parseInt(String.valueOf(options.getPortNumber()).trim());
		} catch (NumberFormatException e) {
			port = 0;
		}
		if (port < 1 || port > 65535) {
			return "The LDAP port must be a number from 1 to 65535.";
		}
		if (options.getBaseDN() == null || options.getBaseDN().trim().isEmpty()) {
			return "The LDAP base DN is missing.";
		}
		return null;
	}

	private CommandResult userGroupsFromLdap(GetUserGroupsFromLDAPCommand cmd) {
		LdapOptions options = ldapOptions(cmd.getModulePK());
		if (options == null) {
			return new ErrorCommandResult("Not an LDAP module: " + cmd.getModulePK());
		}
		TreeSet<String> groups = new TreeSet<>(options.getUserGroups() == null ? new ArrayList<>() : options.getUserGroups().keySet());
		if (cmd.isOnlyImported()) {
			groups.retainAll(groupsOf(cmd.getModulePK()));
		}
		return new GetUserGroupsFromLDAPCommandResult(new ArrayList<>(groups));
	}

	/**
	 * The members of the groups named, in the directories of every LDAP module held.
	 */
	private CommandResult usersFromLdapGroups(GetUsersFromLdapUserGroupsCommand cmd) {
		TreeSet<String> users = new TreeSet<>();
		for (JaasPolicyModulePK modulePK : modules.keySet()) {
			LdapOptions options = ldapOptions(modulePK);
			if (options != null && options.getUserGroups() != null && cmd.getLdapGroups() != null) {
				for (Object group : cmd.getLdapGroups()) {
					users.addAll(options.getUserGroups().getOrDefault(group, new ArrayList<>()));
				}
			}
		}
		return new GetUsersFromLdapUserGroupsCommandResult(new ArrayList<>(users));
	}

	/**
	 * Holds the certificate pending under the file name made from the host.
	 *
	 * @return why it was refused, or null
	 */
	private static String upload(Map<String, byte[]> pending, String prefix, UploadFile file, String host) {
		if (host == null || host.trim().isEmpty() || file == null || file.getContent() == null) {
			return "A certificate file and its server's host are needed.";
		}
		try {
			Certificates.parseCertificate(new String(file.getContent(), StandardCharsets.US_ASCII));
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		}
		pending.put(prefix + host + ".cer", file.getContent());
		return null;
	}

	private static CommandResult accept(Map<String, byte[]> pending, Map<String, byte[]> accepted, String fileName, String host) {
		byte[] certificate = pending.remove(String.valueOf(fileName));
		if (certificate == null) {
			return new ErrorCommandResult("No pending certificate " + fileName);
		}
		String alias = String.valueOf(host);
		accepted.put(alias, certificate);
		return new AcceptADCertificateCommandResult(alias);
	}

	private static CommandResult drop(Map<String, byte[]> held, String name, String what) {
		return held.remove(String.valueOf(name)) == null ? new ErrorCommandResult("No " + what + name) : new SuccessCommandResult();
	}
}
