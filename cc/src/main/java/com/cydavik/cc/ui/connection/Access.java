/*
 * Sends command objects to the server and returns its answers. Each command is serialized and
 * POSTed over HTTP or HTTPS to one fixed path, and the reply is read back as a serialized
 * CommandResult. A successful login stores the session, and from then on its ID is stamped on
 * every command sent. Any ErrorCommandResult, whether from the server or from a failed connection,
 * is logged and added to an error list whose newest entry callers can read. When useSSL is true,
 * setCCContext must be called before the first command, because send takes its socket factory from
 * that context.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.session.LoginCommand;
import com.cydavik.cc.bl.command.objects.impl.system.CheckServerSpaceUsageCommand;
import com.cydavik.cc.bl.command.objects.impl.session.result.LoginCommandResult;
import com.cydavik.cc.bl.session.objects.CCLoginID;
import com.cydavik.cc.bl.session.objects.CCUserSession;
import com.cydavik.cc.bl.session.objects.CCUserSessionID;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * The client's connection to the server: sends commands in the logged-in session and hands out
 * the access objects that wrap them.
 */
public class Access {

	private static final String COMMAND_PATH = "/CommandCenterWeb/command.do";

	/**
	 * This logger is public so the helper access classes can log through access.debug.
	 */
	public Logger debug = new Logger();

	private final String hostAddress;
	private final int hostPort;
	private final boolean useSSL;
	/**
	 * Read only when useSSL is true, to get the SSL socket factory.
	 */
	private CCContext ccContext;
	/**
	 * Null until a login succeeds. While it is null, send sends commands without a session ID,
	 * hasPermission answers false and the getLogin getters answer null.
	 */
	private CCUserSession loginSession;
	/**
	 * Only addError adds to this list, and getLastErrorMessage reads only its newest entry.
	 */
	private final List<ErrorCommandResult> errors = new ArrayList<ErrorCommandResult>();

	/**
	 * Each helper is built once for each Access and is given this instance, so its commands go
	 * through invokeCommand here.
	 */
	private final DownloadAccess downloadAccess = new DownloadAccess(this);
	private final ApplianceAccess applianceAccess = new ApplianceAccess(this);
	private final FirmwareAccess firmwareAccess = new FirmwareAccess(this);
	private final NOCAccess nocAccess = new NOCAccess(this);
	private final SecurityConfigurationAccess securityConfigurationAccess = new SecurityConfigurationAccess(this);
	private final CategoryAccess categoryAccess = new CategoryAccess(this);
	private final ApplianceGroupAccess applianceGroupAccess = new ApplianceGroupAccess(this);
	private final NodeGroupAccess nodeGroupAccess = new NodeGroupAccess(this);
	private final UserAccess userAccess = new UserAccess(this);
	private final ConfigurationAccess configurationAccess = new ConfigurationAccess(this);
	private final ApplianceBackupAccess applianceBackupAccess = new ApplianceBackupAccess(this);
	private final SystemAccess systemAccess = new SystemAccess(this);
	private final NeighborhoodAccess neighborhoodAccess = new NeighborhoodAccess(this);
	private final UploadAccess uploadAccess = new UploadAccess(this);
	private final SchedulerAccess schedulerAccess = new SchedulerAccess(this);
	private final PortAccess portAccess = new PortAccess(this);
	private final NodeAccess nodeAccess = new NodeAccess(this);
	private final ServiceAccountAccess serviceAccountAccess = new ServiceAccountAccess(this);
	private final ApplicationAccess applicationAccess = new ApplicationAccess(this);
	private final ReportAccess reportAccess = new ReportAccess(this);

	public Access(String hostAddress, int hostPort, boolean useSSL) {
		this.hostAddress = hostAddress;
		this.hostPort = hostPort;
		this.useSSL = useSSL;
	}

	/**
	 * Opens a session. On a refusal the server's message becomes the last error message.
	 */
	public boolean login(String username, String password) {
		// Any result other than LoginCommandResult leaves loginSession as it was and returns
		// false. An ErrorCommandResult has already been logged and recorded by invokeCommand.
		CommandResult result = invokeCommand(new LoginCommand(username, password));
		if (result instanceof LoginCommandResult) {
			loginSession = ((LoginCommandResult) result).getSession();
			return true;
		}
		return false;
	}

	/**
	 * Sends the command in the current session and returns the server's answer; a failed
	 * connection is answered with an ErrorCommandResult naming the failure. An ErrorCommandResult
	 * is logged and kept as the last error.
	 */
	public CommandResult invokeCommand(Command cmd) {
		CommandResult result = send(cmd);
		// Failures from both the server and send end up here, so every path that goes through
		// invokeCommand records its error.
		if (result instanceof ErrorCommandResult) {
			debug.printDebug("[Access][" + cmd.getClass().getSimpleName() + "][Error]: "
					+ ((ErrorCommandResult) result).getThrowableAsString());
			addError((ErrorCommandResult) result);
		}
		return result;
	}

	private CommandResult send(Command cmd) {
		// The first login, and any command sent before it, goes without a session ID.
		if (loginSession != null) {
			cmd.setSessionID(loginSession.getSessionID());
		}
		try {
			// A new connection is opened for each command; nothing is reused between calls.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					(useSSL ? "https://" : "http://") + hostAddress + ":" + hostPort + COMMAND_PATH).openConnection();
			if (useSSL) {
				((HttpsURLConnection) connection).setSSLSocketFactory(ccContext.getSSLSocketFactory());
			}
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/octet-stream");

			// The command is serialized into memory first so that its length is known before any
			// byte goes out.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream objects = new ObjectOutputStream(bytes);
			objects.writeObject(cmd);
			objects.flush();
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			// The body is a 4-byte big-endian length followed by the serialized bytes. For
			// example, a 300-byte object stream is sent as 304 bytes.
			out.writeInt(bytes.size());
			bytes.writeTo(out);
			out.flush();

			// The answer has no length prefix and is read as a single serialized object. The
			// stream is closed once that object has been read.
			try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream())) {
				return (CommandResult) in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			debug.printDebug(e);
			return new ErrorCommandResult(e.toString());
		}
	}

	/**
	 * Sends a long-running command, telling the listener when it starts and when it ends.
	 */
	public CommandResult invokeCommand(Command cmd, AsynchronousExecutionListener listener) {
		// The listener is optional. Both callbacks run on the calling thread, before and after the
		// blocking send, and executionFinished gets the result even when that result is an error.
		if (listener != null) {
			listener.executionStarted(cmd);
		}
		CommandResult result = invokeCommand(cmd);
		if (listener != null) {
			listener.executionFinished(result);
		}
		return result;
	}

	/**
	 * Asks whether a file of this size fits on the server's disk at this path.
	 *
	 * @return a SuccessCommandResult when it does; an ErrorCommandResult saying why not otherwise
	 */
	public CommandResult checkServerSpaceUsage(String path, long size) {
		debug.printDebug("[Access][CheckServerSpaceUsage][path]: " + path + " [size]: " + size);
		return invokeCommand(new CheckServerSpaceUsageCommand(path, size));
	}

	/**
	 * @param commandClassName the fully qualified name of a command class
	 */
	public boolean hasPermission(String commandClassName) {
		// Answers false before login, whatever the class name.
		return loginSession != null && loginSession.hasPermission(commandClassName);
	}

	public void addError(ErrorCommandResult error) {
		errors.add(error);
	}

	/**
	 * @return the message of the last error added, or null when there was none
	 */
	public String getLastErrorMessage() {
		// For example, after two errors this returns the second one's message.
		return errors.isEmpty() ? null : errors.get(errors.size() - 1).getLocalizedMessage();
	}

	public CCLoginID getLoginID() {
		return loginSession == null ? null : loginSession.getLoginID();
	}

	public CCUserSessionID getLoginInfo() {
		return loginSession == null ? null : loginSession.getSessionID();
	}

	public CCUserSession getLoginSession() {
		return loginSession;
	}

	public String getHostAddress() {
		return hostAddress;
	}

	public int getHostPort() {
		return hostPort;
	}

	public boolean isUseSSL() {
		return useSSL;
	}

	public CCContext getCCContext() {
		return ccContext;
	}

	public void setCCContext(CCContext ccContext) {
		this.ccContext = ccContext;
	}

	public DownloadAccess getDownloadAccess() {
		return downloadAccess;
	}

	public FirmwareAccess getFirmwareAccess() {
		return firmwareAccess;
	}

	public NOCAccess getNOCAccess() {
		return nocAccess;
	}

	public SecurityConfigurationAccess getSecurityConfigurationAccess() {
		return securityConfigurationAccess;
	}

	public ApplianceAccess getApplianceAccess() {
		return applianceAccess;
	}

	public CategoryAccess getCategoryAccess() {
		return categoryAccess;
	}

	public ApplianceGroupAccess getApplianceGroupAccess() {
		return applianceGroupAccess;
	}

	public NodeGroupAccess getNodeGroupAccess() {
		return nodeGroupAccess;
	}

	public UserAccess getUserAccess() {
		return userAccess;
	}

	public ConfigurationAccess getConfigurationAccess() {
		return configurationAccess;
	}

	public ApplianceBackupAccess getApplianceBackupAccess() {
		return applianceBackupAccess;
	}

	public SystemAccess getSystemAccess() {
		return systemAccess;
	}

	public NeighborhoodAccess getNeighborhoodAccess() {
		return neighborhoodAccess;
	}

	public UploadAccess getUploadAccess() {
		return uploadAccess;
	}

	public SchedulerAccess getSchedulerAccess() {
		return schedulerAccess;
	}

	public PortAccess getPortAccess() {
		return portAccess;
	}

	public NodeAccess getNodeAccess() {
		return nodeAccess;
	}

	public ServiceAccountAccess getServiceAccountAccess() {
		return serviceAccountAccess;
	}

	public ApplicationAccess getApplicationAccess() {
		return applicationAccess;
	}

	public ReportAccess getReportAccess() {
		return reportAccess;
	}
}
