/*
 * Stand-in for the text-game client program's plugin base class: the host program can't be had.
 * Only what the project's plugins call, plus the setter the host uses to hand in its window.
 */
package com.mythicscape.batclient.interfaces;

public abstract class BatClientPlugin {

	private ClientGUI clientGUI;

	public abstract String getName();

	public abstract void loadPlugin();

	public ClientGUI getClientGUI() {
		return clientGUI;
	}

	public void setClientGUI(ClientGUI clientGUI) {
		this.clientGUI = clientGUI;
	}
}
