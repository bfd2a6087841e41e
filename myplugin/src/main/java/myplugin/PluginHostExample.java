package myplugin;

import com.mythicscape.batclient.interfaces.BatClientPlugin;
import com.mythicscape.batclient.interfaces.ClientGUI;
import com.mythicscape.batclient.interfaces.ParsedResult;

/**
 * Does the host's part for the two plugins, as the text-game client would: hands each plugin its
 * window, loads it, passes typed commands and a parsed line through them, and prints what reached
 * the window.
 */
public class PluginHostExample implements ClientGUI {

	private final StringBuilder window = new StringBuilder();

	@Override
	public void printText(String channel, String text) {
		// The channel is ignored; text from every channel goes into the same buffer.
		window.append(text);
	}

	public String getWindowText() {
		return window.toString();
	}

	public void load(BatClientPlugin plugin) {
		// The window is set before loadPlugin because loading already prints to it.
		plugin.setClientGUI(this);
		plugin.loadPlugin();
	}

	public static void main(String[] args) {
		PluginHostExample host = new PluginHostExample();
		MyCommandPlugin commandPlugin = new MyCommandPlugin();
		MyPluginTrigger triggerPlugin = new MyPluginTrigger();
		host.load(commandPlugin);
		host.load(triggerPlugin);

		for (String command : new String[] { "look", "north" }) {
			// trigger returns the command that is sent on.
			System.out.println("sent: " + commandPlugin.trigger(command));
		}
		ParsedResult line = new ParsedResult("You see a small room.");
		System.out.println("changed line: " + triggerPlugin.trigger(line));
		// process is called after trigger, following the order the trigger hook describes.
		triggerPlugin.process(line);

		System.out.print("window:\n" + host.getWindowText());
	}
}
