package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Date;

/**
 * One trusted CA certificate: the id the server gave it, its subject, when it expires and its
 * serial number (hexadecimal).
 */
public class CertAuthCAEntry extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String subject;
	/**
	 * Date is mutable and is kept and returned as is, so a caller that changes it changes this
	 * entry.
	 */
	private final Date expireDate;
	/**
	 * Kept as text so leading zeros of the hexadecimal number survive.
	 */
	private final String serialNum;

	public CertAuthCAEntry(String id, String subject, Date expireDate, String serialNum) {
		this.id = id;
		this.subject = subject;
		this.expireDate = expireDate;
		this.serialNum = serialNum;
	}

	public String getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public String getSerialNum() {
		return serialNum;
	}
}
