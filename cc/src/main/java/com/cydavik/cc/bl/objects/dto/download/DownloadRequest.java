package com.cydavik.cc.bl.objects.dto.download;

import com.cydavik.cc.bl.objects.dto.DTOObject;
import com.cydavik.cc.bl.session.objects.CCLoginID;
import com.cydavik.cc.bl.session.objects.CCUserSessionID;

/**
 * Asks the server for one of its files by name, on behalf of a logged-in user.
 */
public class DownloadRequest extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The login and the session together stand for the user. All three fields are null until set.
	 */
	private CCLoginID id;
	private CCUserSessionID info;
	private String name;

	public CCLoginID getId() {
		return id;
	}

	public void setId(CCLoginID id) {
		this.id = id;
	}

	public CCUserSessionID getInfo() {
		return info;
	}

	public void setInfo(CCUserSessionID info) {
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
