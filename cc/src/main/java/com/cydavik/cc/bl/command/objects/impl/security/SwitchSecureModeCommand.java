package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Bundles the settings for switching secure mode and protocols. Every field is a nullable wrapper
 * or String, so null can mean "not given" and must be handled separately from false.
 */
public class SwitchSecureModeCommand extends AbstractCommand {

	private static final long serialVersionUID = 3257282548043623814L;
	
	private Boolean secure;

	private Boolean aes;
	
	/**
	 * Held as a String rather than a number. It is not parsed or range-checked here.
	 */
	private String aesKeyLength;

	private Boolean sslv3Disabled;

	private Boolean useTLSv1;

	private Boolean useTLSv11;

	private Boolean useTLSv12;

	private Boolean useTLSv13;

	private String encryptionMode;

	/**
	 * A free-form cipher list that is not validated here. Its meaning may depend on
	 * encryptionMode, which this class does not enforce.
	 */
	private String encryptionCustomCiphers;	

	/**
	 * Takes all ten values positionally. Several neighbouring arguments are Booleans, so swapping
	 * two of them still compiles and silently changes which protocol is enabled.
	 */
	public SwitchSecureModeCommand( Boolean secure, Boolean aes, String aesKeyLength, 
			Boolean sslv3Disabled, Boolean useTLSv1, Boolean useTLSv11, Boolean useTLSv12, Boolean useTLSv13, String encryptionMode, 
			String encryptionCustomCiphers) {
		
		this.secure = secure;
		this.aes = aes;
		this.aesKeyLength = aesKeyLength;
		this.sslv3Disabled = sslv3Disabled;
		this.useTLSv1 = useTLSv1;
		this.useTLSv11 = useTLSv11;
		this.useTLSv12 = useTLSv12;
		this.useTLSv13 = useTLSv13;
		this.encryptionMode = encryptionMode;
		this.encryptionCustomCiphers = encryptionCustomCiphers;
	}

	/**
	 * @return the secure
	 */
	public Boolean getSecure() {
		return secure;
	}

	/**
	 * @param secure the secure to set
	 */
	public void setSecure(Boolean secure) {
		this.secure = secure;
	}

	/**
	 * @return the aes
	 */
	public Boolean getAes() {
		return aes;
	}

	/**
	 * @param aes the aes to set
	 */
	public void setAes(Boolean aes) {
		this.aes = aes;
	}

	
	/**
	 * @return the aesKeyLength
	 */
	public String getAesKeyLength() {
		return aesKeyLength;
	}

	/**
	 * @param aesKeyLength the aesKeyLength to set
	 */
	public void setAesKeyLength(String aesKeyLength) {
		this.aesKeyLength = aesKeyLength;
	}
	
	/**
	 * @return the sslv3Disabled
	 */
	public Boolean getSslv3Disabled() {
		return sslv3Disabled;
	}

	/**
	 * @param sslv3Disabled the sslv3Disabled to set
	 */
	public void setSslv3Disabled(Boolean sslv3Disabled) {
		this.sslv3Disabled = sslv3Disabled;
	}
	

	/**
	 * @return the useTLSv1
	 */
	public Boolean getUseTLSv1() {
		return useTLSv1;
	}

	/**
	 * @param useTLSv1 the useTLSv1 to set
	 */
	public void setuseTLSv1(Boolean useTLSv1) {
		// The lowercase "setuse" prefix breaks the JavaBean naming, so bean-property tools that
		// look for setUseTLSv1 will not find this setter. The same holds for the TLS 1.1 to 1.3
		// setters below.
		this.useTLSv1 = useTLSv1;
	}
	
	/**
	 * @return the useTLSv11
	 */
	public Boolean getUseTLSv11() {
		return useTLSv11;
	}

	/**
	 * @param useTLSv11 the useTLSv11 to set
	 */
	public void setuseTLSv11(Boolean useTLSv11) {
		this.useTLSv11 = useTLSv11;
	}

	/**
	 * @return the useTLSv12
	 */
	public Boolean getUseTLSv12() {
		return useTLSv12;
	}

	/**
	 * @param useTLSv12 the useTLSv12 to set
	 */
	public void setuseTLSv12(Boolean useTLSv12) {
		this.useTLSv12 = useTLSv12;
	}
	

	/**
	 * @return the useTLSv13
	 */
	public Boolean getUseTLSv13() {
		return useTLSv13;
	}

	/**
	 * @param useTLSv13 the useTLSv13 to set
	 */
	public void setuseTLSv13(Boolean useTLSv13) {
		this.useTLSv13 = useTLSv13;
	}

	/**
	 * @return the encryptionMode
	 */
	public String getEncryptionMode() {
		return encryptionMode;
	}

	/**
	 * @param encryptionMode the encryptionMode to set
	 */
	public void setEncryptionMode(String encryptionMode) {
		this.encryptionMode = encryptionMode;
	}

	/**
	 * @return the encryptionCustomCiphers
	 */
	public String getEncryptionCustomCiphers() {
		return encryptionCustomCiphers;
	}

	/**
	 * @param encryptionCustomCiphers the encryptionCustomCiphers to set
	 */
	public void setEncryptionCustomCiphers(String encryptionCustomCiphers) {
		this.encryptionCustomCiphers = encryptionCustomCiphers;
	}

}
