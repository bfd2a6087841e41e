/*
 * Stand-in for the text-game client program's window, as its plugins see it.
 */
package com.mythicscape.batclient.interfaces;

public interface ClientGUI {

	void printText(String channel, String text);
}
