package com.cydavik.cc.bl.command.objects.impl.custommessages;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.custommessages.pk.CustomMessagePK;

/**
 * Asks for the custom message stored under a key. In HTML mode the message comes back ready to
 * show as HTML (special characters escaped, line breaks as &lt;br&gt;, inside &lt;html&gt;);
 * otherwise as it was stored.
 */
public class GetCustomMessageCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final CustomMessagePK messagePK;
	/**
	 * The constructor does not set this, so it starts false and the message comes back as stored.
	 * Call setHtmlMode(true) before sending to get the escaped HTML form.
	 */
	private boolean htmlMode;

	public GetCustomMessageCommand(CustomMessagePK messagePK) {
		this.messagePK = messagePK;
	}

	public CustomMessagePK getMessagePK() {
		return messagePK;
	}

	public boolean isHtmlMode() {
		return htmlMode;
	}

	public void setHtmlMode(boolean htmlMode) {
		this.htmlMode = htmlMode;
	}
}
