/*
 * Batclient plugin that announces itself on load, returns null from its parsed-result trigger and
 * logs process calls to standard output rather than the client window.
 */
package myplugin;

import com.mythicscape.batclient.interfaces.BatClientPlugin;
import com.mythicscape.batclient.interfaces.BatClientPluginTrigger;
import com.mythicscape.batclient.interfaces.ParsedResult;
import com.thoughtworks.xstream.XStream;

import net.miginfocom.swing.MigLayout;

public class MyPluginTrigger extends BatClientPlugin implements BatClientPluginTrigger
{

	
	@Override
	public String getName()
	{
		return "MyPluginTrigger";
	}

	@Override
	public void loadPlugin()
	{
		getClientGUI().printText("generic", "--- Loading MyPluginTrigger ---\n");
		
		// These objects are thrown away; creating them makes loading fail early if the XStream or
		// MigLayout library is absent.
		new XStream();
		new MigLayout();
	}

	@Override
	public ParsedResult trigger(ParsedResult pr)
	{
		return null;
	}
	
	@Override
	public void process(Object type)
	{
		System.out.println("MyPluginTrigger process");
	}

}
