package com.cydavik.cc.bl.objects.dto.upload;

import com.cydavik.cc.bl.objects.dto.DTOObject;
import com.cydavik.cc.bl.session.objects.CCLoginID;
import com.cydavik.cc.bl.session.objects.CCUserSessionID;

/**
 * Hands the server a file, on behalf of a logged-in user: the file's name and what it is for; its
 * content follows the request.
 */
public class UploadRequest extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final CCLoginID id;
	private final CCUserSessionID info;
	/**
	 * The file's name only; its content does not travel in this object.
	 */
	private final String name;
	/**
	 * An int code, not an enum, so client and server must agree on what each value means.
	 */
	private final int type;

	/**
	 * @param type what the file is for; the server keeps the files of each type apart
	 */
	public UploadRequest(CCLoginID id, CCUserSessionID info, String name, int type) {
		this.id = id;
		this.info = info;
		this.name = name;
		this.type = type;
	}

	public CCLoginID getId() {
		return id;
	}

	public CCUserSessionID getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
