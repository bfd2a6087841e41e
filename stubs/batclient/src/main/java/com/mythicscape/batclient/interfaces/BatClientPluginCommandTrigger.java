/*
 * Stand-in for the text-game client program's hook for typed commands: the host passes each
 * command through trigger and sends on what it returns.
 */
package com.mythicscape.batclient.interfaces;

public interface BatClientPluginCommandTrigger {

	String trigger(String command);
}
