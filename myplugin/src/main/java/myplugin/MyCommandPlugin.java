/*
 * Plugin for the batclient that announces itself on loading and, each time its command trigger
 * runs, prints "boo!" to the generic window and returns the command unchanged.
 */
package myplugin;

import com.mythicscape.batclient.interfaces.BatClientPlugin;
import com.mythicscape.batclient.interfaces.BatClientPluginCommandTrigger;

public class MyCommandPlugin extends BatClientPlugin implements BatClientPluginCommandTrigger
{
	@Override
	public String trigger(String command){
		getClientGUI().printText("generic", "boo!\n");
		return command;
	}
	
	@Override
	public void loadPlugin()
	{
		getClientGUI().printText("generic", "--- Loading MyCommandPlugin ---\n");
	}

	@Override
	public String getName()
	{
		return "MyCommandPlugin";
	}

}
