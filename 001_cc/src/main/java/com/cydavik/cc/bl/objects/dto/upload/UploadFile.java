package com.cydavik.cc.bl.objects.dto.upload;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A file the client hands to the server: its name, its type and its content.
 */
public class UploadFile extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final String fileName;
	private final String mimeType;
	private final byte[] content;

	public UploadFile(String fileName, String mimeType, byte[] content) {
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public byte[] getContent() {
		return content;
	}
}
