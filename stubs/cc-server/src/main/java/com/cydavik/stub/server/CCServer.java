/*
 * Stand-in for the management server (stubs/cc-server), which can't be had. It takes the client's
 * commands on the client's transport (an HTTP POST of a length-prefixed serialized object), keeps
 * what it is sent in memory, and answers each command with the result type the client expects;
 * an unknown command gets an ErrorCommandResult naming it. It serves download.do from the files it
 * holds. It talks to no device or other machine.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.appliance.security.rule.objects.impl.appliance.ApplianceSetRule;
import com.cydavik.cc.bl.appliance.security.rule.objects.impl.node.NodeSetRule;
import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.session.LoginCommand;
import com.cydavik.cc.bl.command.objects.impl.session.result.LoginCommandResult;
import com.cydavik.cc.bl.objects.dto.download.DownloadRequest;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceGroup;
import com.cydavik.cc.bl.objects.persistable.node.NodeGroup;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandInterface;
import com.cydavik.cc.bl.session.objects.CCLoginID;
import com.cydavik.cc.bl.session.objects.CCUserSession;
import com.cydavik.cc.bl.session.objects.CCUserSessionID;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class CCServer {

	public static final String LOGIN_REFUSED = "Invalid user name or password.";

	private final HttpServer http;
	private final ServerState state = new ServerState();
	private final CategoryCommands categories = new CategoryCommands(state);
	private final GroupCommands groups = new GroupCommands();
	private final ConfigurationCommands configuration = new ConfigurationCommands();
	private final ApplianceBackupCommands applianceBackups = new ApplianceBackupCommands(state);
	private final SchedulerCommands scheduler = new SchedulerCommands(state);
	private final SystemCommands system;
	private final AuditTrailCommands auditTrail = new AuditTrailCommands();
	private final PortCommands ports = new PortCommands(state);
	private final NodeCommands nodes = new NodeCommands(state);
	private final ApplicationCommands applications = new ApplicationCommands(state);
	private final DiscoveryCommands discovery;
	private final Map<Class<?>, Function<Command, CommandResult>> handlers = new ConcurrentHashMap<>();
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, Set<String>> permissions = new ConcurrentHashMap<>();
	private final Map<CCUserSessionID, CCUserSession> sessions = new ConcurrentHashMap<>();

	/**
	 * @param port the port on this machine to listen on; 0 takes a free one
	 */
	public CCServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/CommandCenterWeb/command.do", this::handleCommand);
		http.createContext("/CommandCenterWeb/download.do", this::handleDownload);
		system = new SystemCommands(state);
		http.createContext("/CommandCenterWeb/upload.do", system::handleUpload);
		ApplianceCommands appliances = new ApplianceCommands(state);
		appliances.register(this);
		discovery = new DiscoveryCommands(state, appliances::type);
		discovery.register(this);
		ports.register(this);
		new DeviceImportCommands(state, appliances, ports, categories).register(this);
		new FirmwareCommands(state).register(this);
		new NOCCommands(state).register(this);
		new SecurityModuleCommands(state).register(this);
		new SecuritySettingsCommands(state).register(this);
		categories.register(this);
		groups.register(this);
		configuration.register(this);
		applianceBackups.register(this);
		scheduler.register(this);
		system.register(this);
		auditTrail.register(this);
		nodes.register(this);
		applications.register(this);
		new QueryPortReportCommands(state, appliances, ports, nodes).register(this);
	}

	public ServerState getState() {
		return state;
	}

	/** The categories and their elements the stand-in holds; add(name, elements...) adds some. */
	public CategoryCommands getCategories() {
		return categories;
	}

	/** The device groups, node groups and users' user groups the stand-in holds. */
	public GroupCommands getGroups() {
		return groups;
	}

	/** The heartbeat and device settings and configuration entries the stand-in holds. */
	public ConfigurationCommands getConfiguration() {
		return configuration;
	}

	/** The device configuration backups the stand-in holds; of(device) lists a device's. */
	public ApplianceBackupCommands getApplianceBackups() {
		return applianceBackups;
	}

	/** The scheduled tasks the stand-in holds. */
	public SchedulerCommands getScheduler() {
		return scheduler;
	}

	/** The backups, default backup settings, uploads, upgrade key pair and version the stand-in holds. */
	public SystemCommands getSystem() {
		return system;
	}

	/** The audit trail the stand-in keeps. */
	public AuditTrailCommands getAuditTrail() {
		return auditTrail;
	}

	/** The ports of the devices the stand-in holds; add(port, configured) puts one on its device. */
	public PortCommands getPorts() {
		return ports;
	}

	/** The nodes, their interfaces, elements and audit messages, and the service accounts the stand-in holds. */
	public NodeCommands getNodes() {
		return nodes;
	}

	/** The access applications the stand-in holds; add(name) adds one. */
	public ApplicationCommands getApplications() {
		return applications;
	}

	/** The devices on the network that discovery finds; addDevice(...) puts one there. */
	public DiscoveryCommands getDiscovery() {
		return discovery;
	}

	/**
	 * @param allowed the fully qualified names of the command classes the user may run, or "*"
	 */
	public void addUser(String username, String password, String... allowed) {
		passwords.put(username, password);
		permissions.put(username, new HashSet<>(Arrays.asList(allowed)));
	}

	@SuppressWarnings("unchecked")
	public <T extends Command> void on(Class<T> type, Function<T, CommandResult> handler) {
		handlers.put(type, (Function<Command, CommandResult>) handler);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
		system.deleteUploads();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	CommandResult execute(Command cmd) {
		if (cmd instanceof LoginCommand) {
			return login((LoginCommand) cmd);
		}
		CCUserSession session = cmd.getSessionID() == null ? null : sessions.get(cmd.getSessionID());
		if (session == null) {
			return new ErrorCommandResult("Not logged in.");
		}
		if (!session.hasPermission(cmd.getClass().getName())) {
			return new ErrorCommandResult("Permission denied: " + cmd.getClass().getName());
		}
		Function<Command, CommandResult> handler = handlers.get(cmd.getClass());
		if (handler == null) {
			return new ErrorCommandResult("Unknown command: " + cmd.getClass().getName());
		}
		try {
			return handler.apply(cmd);
		} catch (RuntimeException e) {
			return new ErrorCommandResult(e.toString());
		}
	}

	/**
	 * @return the name of the user logged in with that session, or null when there is none
	 */
	String userOf(CCUserSessionID sessionID) {
		CCUserSession session = sessionID == null ? null : sessions.get(sessionID);
		return session == null ? null : session.getLoginID().getUsername();
	}

	private CommandResult login(LoginCommand cmd) {
		String password = passwords.get(cmd.getUsername());
		if (password == null || !password.equals(cmd.getPassword())) {
			return new ErrorCommandResult(LOGIN_REFUSED);
		}
		CCUserSession session = new CCUserSession(new CCUserSessionID(UUID.randomUUID().toString()),
				new CCLoginID(cmd.getUsername()), permissions.get(cmd.getUsername()));
		sessions.put(session.getSessionID(), session);
		return new LoginCommandResult(session);
	}

	static Object readRequest(HttpExchange exchange) throws IOException, ClassNotFoundException {
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private void handleCommand(HttpExchange exchange) throws IOException {
		CommandResult result;
		try {
			result = execute((Command) readRequest(exchange));
		} catch (ClassNotFoundException | ClassCastException e) {
			result = new ErrorCommandResult("Unknown command: " + e.getMessage());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(result);
		}
		reply(exchange, 200, bytes.toByteArray());
	}

	private void handleDownload(HttpExchange exchange) throws IOException {
		DownloadRequest request;
		try {
			request = (DownloadRequest) readRequest(exchange);
		} catch (ClassNotFoundException | ClassCastException e) {
			reply(exchange, 400, new byte[0]);
			return;
		}
		CCUserSession session = request.getInfo() == null ? null : sessions.get(request.getInfo());
		if (session == null || request.getId() == null
				|| !session.getLoginID().getUsername().equals(request.getId().getUsername())) {
			reply(exchange, 403, new byte[0]);
			return;
		}
		byte[] file = state.files.get(request.getName());
		reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
	}

	/**
	 * Arguments: [--port N] --user name:password[:class,class...] ... [--file name=path] ...
	 * [--category name=element,element...] ... [--network address=ApplianceClass:name] ...
	 * [--usergroups user:group,group...] ... [--devicegroup name:usergroup,...] ... [--nodegroup name:usergroup,...] ...
	 * [--node name:interface,interface...] ... [--serviceaccount name] ...
	 * A user may run the commands whose fully qualified class names follow the password, or every
	 * command when none follow. Device and node groups given so have a set rule with no members. A
	 * --network device is one discovery finds; ApplianceClass is the simple name of its appliance
	 * class, e.g. DominionKX3. A --node node's interfaces are in-band ones of those names.
	 */
	public static void main(String[] args) throws IOException {
		int port = 8080;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) {
				port = Integer.parseInt(args[i + 1]);
			}
		}
		CCServer server = new CCServer(port);
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--user")) {
				String[] user = args[i + 1].split(":", 3);
				server.addUser(user[0], user[1], user.length > 2 ? user[2].split(",") : new String[] { CCUserSession.ALL_PERMISSIONS });
			} else if (args[i].equals("--file")) {
				String[] file = args[i + 1].split("=", 2);
				server.state.files.put(file[0], Files.readAllBytes(Paths.get(file[1])));
			} else if (args[i].equals("--category")) {
				String[] category = args[i + 1].split("=", 2);
				server.categories.add(category[0], category.length > 1 ? category[1].split(",") : new String[0]);
			} else if (args[i].equals("--usergroups")) {
				String[] user = args[i + 1].split(":", 2);
				server.groups.setUserGroups(user[0], user[1].split(","));
			} else if (args[i].equals("--devicegroup")) {
				String[] group = args[i + 1].split(":", 2);
				server.groups.addApplianceGroup(new ApplianceGroup(group[0], new ApplianceSetRule(List.of())),
						group.length > 1 ? group[1].split(",") : new String[0]);
			} else if (args[i].equals("--network")) {
				String[] device = args[i + 1].split("[=:]", 3);
				server.discovery.addDevice(device[0], appliance(device[1]), device.length > 2 ? device[2] : null, null, null);
			} else if (args[i].equals("--node")) {
				String[] node = args[i + 1].split(":", 2);
				List<InBandInterface> interfaces = new ArrayList<>();
				for (String name : node.length > 1 ? node[1].split(",") : new String[0]) {
					InBandInterface iface = new InBandInterface();
					iface.setInterfaceName(name);
					interfaces.add(iface);
				}
				server.nodes.addNode(node[0], interfaces.toArray(new InBandInterface[0]));
			} else if (args[i].equals("--serviceaccount")) {
				server.nodes.addServiceAccount(args[i + 1]);
			} else if (args[i].equals("--nodegroup")) {
				String[] group = args[i + 1].split(":", 2);
				server.groups.addNodeGroup(new NodeGroup(group[0], new NodeSetRule(List.of())),
						group.length > 1 ? group[1].split(",") : new String[0]);
			}
		}
		server.start();
		System.out.println("Server stand-in listening on " + server.http.getAddress());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Appliance> appliance(String simpleName) {
		try {
			return (Class<? extends Appliance>) Class.forName(Appliance.class.getPackageName() + "." + simpleName);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("No appliance class " + simpleName);
		}
	}
}
