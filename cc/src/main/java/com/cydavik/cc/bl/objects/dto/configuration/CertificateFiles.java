package com.cydavik.cc.bl.objects.dto.configuration;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A certificate (or certificate request) and its private key, each as PEM text.
 */
public class CertificateFiles extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are null until set. The key belongs to this certificate, so the two must travel
	 * together.
	 */
	private String certificate;
	private String privateKey;

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
}
