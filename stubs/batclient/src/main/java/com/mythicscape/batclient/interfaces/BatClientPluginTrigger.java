/*
 * Stand-in for the text-game client program's hook for lines it has parsed: trigger may return a
 * changed line (null leaves it alone), process is then called by the host.
 */
package com.mythicscape.batclient.interfaces;

public interface BatClientPluginTrigger {

	ParsedResult trigger(ParsedResult parsedResult);

	void process(Object type);
}
