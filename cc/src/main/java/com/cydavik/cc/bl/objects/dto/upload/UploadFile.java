package com.cydavik.cc.bl.objects.dto.upload;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A file the client hands to the server: its name, its type and its content.
 */
public class UploadFile extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final String fileName;
	private final String mimeType;
	/**
	 * The array is kept, not copied, and getContent returns it as is. Changes to it by either side
	 * show in this object.
	 */
	private final byte[] content;
	/** Where the server keeps the file once it is uploaded. */
	private String uploadedFile;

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

	/**
	 * @return where the server keeps the file once it is uploaded, or null when it does not hold
	 *         it
	 */
	public String getUploadedFile() {
		return uploadedFile;
	}

	public void setUploadedFile(String uploadedFile) {
		this.uploadedFile = uploadedFile;
	}
}
