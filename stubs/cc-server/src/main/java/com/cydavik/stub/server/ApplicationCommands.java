/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * ApplicationAccess sends, from the access applications it keeps in memory. Applications are put
 * there through add (CCServer.getApplications()); it launches none.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.application.GetApplicationCommand;
import com.cydavik.cc.bl.command.objects.impl.application.result.GetApplicationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.objects.persistable.application.Application;
import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationCommands {

	private final ServerState state;
	private final Map<ApplicationPK, Application> applications = new ConcurrentHashMap<>();

	ApplicationCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(GetApplicationCommand.class, c -> {
			Application application = applications.get(c.getApplicationPK());
			if (application == null) {
				return new ErrorCommandResult("No application with key " + c.getApplicationPK());
			}
			return new GetApplicationCommandResult(application);
		});
	}

	/**
	 * Adds an application of that name under a new key.
	 *
	 * @return its key
	 */
	public ApplicationPK add(String name) {
		Application application = new Application();
		ApplicationPK pk = new ApplicationPK(state.nextId());
		application.setPrimaryKey(pk);
		application.setName(name);
		applications.put(pk, application);
		return pk;
	}
}
