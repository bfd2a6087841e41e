/*
 * Holds a web-services client certificate request and its result as plain string properties. The
 * subject fields and key settings are filled in before the certificate is made, and the
 * certificate field afterwards. Every getter and setter reads or writes its field directly.
 * Nothing here builds, parses or checks the certificate.
 */
package com.cydavik.cc.bl.objects.persistable.ws;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * The certificate of a web-services client: the subject fields and key settings it is made from,
 * and, once the server has made it, the certificate as PEM text. Its key is its client's key.
 */
public class WSClientCertificate extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String commonName;
	private String country;
	private String email;
	private String locality;
	private String organization;
	private String organizationUnit;
	/**
	 * Key size, held as text like every field here; no setter checks that it is numeric, so
	 * whoever reads it must convert and check it.
	 */
	private String bits;
	/**
	 * Kept as text with no range check; its unit is not set by this class.
	 */
	private String period;
	private String state;
	private String challengePassword;
	private String cipher;
	private String keystorePassword;
	/**
	 * Null until set; the setter takes any value, so an object can carry subject fields without a
	 * certificate.
	 */
	private String certificate;

	/**
	 * Each accessor reads or writes its field with no validation, so null or empty values pass
	 * through.
	 */
	public String getCommonName() { return commonName; }
	public void setCommonName(String commonName) { this.commonName = commonName; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getLocality() { return locality; }
	public void setLocality(String locality) { this.locality = locality; }
	public String getOrganization() { return organization; }
	public void setOrganization(String organization) { this.organization = organization; }
	public String getOrganizationUnit() { return organizationUnit; }
	public void setOrganizationUnit(String organizationUnit) { this.organizationUnit = organizationUnit; }
	public String getBits() { return bits; }
	public void setBits(String bits) { this.bits = bits; }
	public String getPeriod() { return period; }
	public void setPeriod(String period) { this.period = period; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getChallengePassword() { return challengePassword; }
	public void setChallengePassword(String challengePassword) { this.challengePassword = challengePassword; }
	public String getCipher() { return cipher; }
	public void setCipher(String cipher) { this.cipher = cipher; }
	public String getKeystorePassword() { return keystorePassword; }
	public void setKeystorePassword(String keystorePassword) { this.keystorePassword = keystorePassword; }
	public String getCertificate() { return certificate; }
	public void setCertificate(String certificate) { this.certificate = certificate; }
}
