package com.cydavik.cc.bl.objects.dto.configuration;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * What a new certificate or certificate request is made for: the subject's name fields (empty
 * ones are left out of the name), the RSA key length in bits and, for a certificate, the days it
 * is valid.
 */
public class CertificateInformation extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final String commonName;
	private final String organizationalUnit;
	private final String organization;
	private final String locality;
	private final String state;
	private final String country;
	/**
	 * In bits, for example 2048.
	 */
	private final int keyLength;
	/**
	 * Used only when making a certificate; a certificate request carries no validity.
	 */
	private final int validityDays;

	/**
	 * The six name strings share one type, so swapping two still compiles but puts values in the
	 * wrong fields of the subject name.
	 */
	public CertificateInformation(String commonName, String organizationalUnit, String organization,
			String locality, String state, String country, int keyLength, int validityDays) {
		this.commonName = commonName;
		this.organizationalUnit = organizationalUnit;
		this.organization = organization;
		this.locality = locality;
		this.state = state;
		this.country = country;
		this.keyLength = keyLength;
		this.validityDays = validityDays;
	}

	public String getCommonName() {
		return commonName;
	}

	public String getOrganizationalUnit() {
		return organizationalUnit;
	}

	public String getOrganization() {
		return organization;
	}

	public String getLocality() {
		return locality;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public int getValidityDays() {
		return validityDays;
	}
}
