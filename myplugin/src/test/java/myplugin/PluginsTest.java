/*
 * Checks both plugins against PluginHostExample as their window. Each test loads a plugin into a
 * fresh host, drives its trigger and compares what reached the host's window text. The second test
 * also captures System.out to see what process writes there, which does not reach the window.
 */
package myplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mythicscape.batclient.interfaces.ParsedResult;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PluginsTest {

	@Test
	public void commandPluginPrintsBannerAndBooAndPassesCommandThrough() {
		PluginHostExample host = new PluginHostExample();
		MyCommandPlugin plugin = new MyCommandPlugin();
		host.load(plugin);

		assertEquals("look", plugin.trigger("look"));
		assertEquals("kill orc", plugin.trigger("kill orc"));
		// Two trigger calls give two "boo!" lines after the load banner, one for each command.
		assertEquals("--- Loading MyCommandPlugin ---\nboo!\nboo!\n", host.getWindowText());
	}

	@Test
	public void triggerPluginLoadsLeavesLineAloneAndProcessesToStandardOutput() {
		PluginHostExample host = new PluginHostExample();
		MyPluginTrigger plugin = new MyPluginTrigger();
		host.load(plugin);
		assertEquals("--- Loading MyPluginTrigger ---\n", host.getWindowText());

		assertNull(plugin.trigger(new ParsedResult("A line.")));

		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			plugin.process(null);
		} finally {
			// Restoring in finally puts the real System.out back even if process throws, so later
			// output is not captured.
			System.setOut(out);
		}
		// println ends with the platform line separator, hence System.lineSeparator() here.
		assertEquals("MyPluginTrigger process" + System.lineSeparator(), captured.toString());
		assertEquals("--- Loading MyPluginTrigger ---\n", host.getWindowText());
	}
}
