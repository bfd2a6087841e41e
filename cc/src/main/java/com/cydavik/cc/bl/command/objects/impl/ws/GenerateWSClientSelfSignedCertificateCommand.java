/*
 * Turns a stored WS client certificate description into the parameter map a shell command uses to
 * generate a self-signed certificate. getShellParams reads every field of the wrapped certificate
 * at call time and replaces null or empty values with fallbacks. Subject fields and cipher fall
 * back to IGNORED, bits and period to 2048 and 365, and passwords to EMPTY_PWD_STR. The noPass
 * flag, fixed at construction, changes only the keystore password fallback. An id drawn at
 * construction is also added, so one command yields the same id on every call.
 */
package com.cydavik.cc.bl.command.objects.impl.ws;

import com.cydavik.cc.bl.command.objects.impl.system.ShellCommand;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GenerateWSClientSelfSignedCertificateCommand extends ShellCommand {

	private static final long serialVersionUID = 0L;

	public static final String KEY_COMMON_NAME = "common_name";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_LOCALITY = "locality";
	public static final String KEY_ORGANIZATION = "organization";
	public static final String KEY_ORGANIZATION_UNIT = "organization_unit";
	public static final String KEY_BITS = "bits";
	public static final String KEY_PERIOD = "period";
	public static final String KEY_STATE = "state";
	public static final String KEY_CHALLENGE_PASSWORD = "challenge_password";
	public static final String KEY_CIPHER = "cipher";
	public static final String KEY_KEYSTORE_PASSWORD = "keystore_password";
	public static final String KEY_ID = "id";
	
	/**
	 * Fallbacks replace only null or "" values. A value made only of spaces is not treated as
	 * empty and passes through unchanged.
	 */
	private static final String IGNORED = "XXX";
	private static final String DEFAULT_BITS = "2048";
	private static final String DEFAULT_PERIOD = "365";
	private static final String EMPTY_PWD_STR = "PLACEHOLDER_PASSWORD";
	
	private WSClientCertificate wsClientCertificate;

	/**
	 * Set only by the second constructor. The challenge password fallback stays EMPTY_PWD_STR
	 * whatever this flag holds.
	 */
	private boolean noPass = false;
	
	/**
	 * Random value from 0 to 9999 inclusive, set once per instance. Separate commands may draw the
	 * same number.
	 */
	int id = 0;
	
	/**
	 * The certificate is not null-checked here, but getShellParams dereferences it, so it must be
	 * non-null before the parameters are built.
	 */
	public GenerateWSClientSelfSignedCertificateCommand(WSClientCertificate wsClientCertificate) {
		this.wsClientCertificate = wsClientCertificate;
		Random generator = new Random();
		this.id = generator.nextInt(10000);
	}
	
	public GenerateWSClientSelfSignedCertificateCommand(WSClientCertificate wsClientCertificate, boolean noPass) {
		this.wsClientCertificate = wsClientCertificate;
		Random generator = new Random();
		this.id = generator.nextInt(10000);
		this.noPass = noPass;
		
	}	
	
	@Override
	public Map getShellParams() {

		Map map = new HashMap();
		map.put(KEY_COMMON_NAME, (wsClientCertificate.getCommonName() != null && !wsClientCertificate.getCommonName().equals("") ? wsClientCertificate.getCommonName() : IGNORED));
		map.put(KEY_COUNTRY, (wsClientCertificate.getCountry() != null && !wsClientCertificate.getCountry().equals("") ? wsClientCertificate.getCountry() : IGNORED));
		map.put(KEY_EMAIL, (wsClientCertificate.getEmail() != null && !wsClientCertificate.getEmail().equals("") ? wsClientCertificate.getEmail() : IGNORED));
		map.put(KEY_LOCALITY, (wsClientCertificate.getLocality() != null && !wsClientCertificate.getLocality().equals("") ? wsClientCertificate.getLocality() : IGNORED));
		map.put(KEY_ORGANIZATION, (wsClientCertificate.getOrganization() != null && !wsClientCertificate.getOrganization().equals("") ? wsClientCertificate.getOrganization() : IGNORED));
		map.put(KEY_ORGANIZATION_UNIT, (wsClientCertificate.getOrganizationUnit() != null && !wsClientCertificate.getOrganizationUnit().equals("") ? wsClientCertificate.getOrganizationUnit() : IGNORED));
		// Example: bits null or "" gives "2048", while bits "4096" stays "4096". The value is
		// passed on as a string and is not validated as a number.
		map.put(KEY_BITS, (wsClientCertificate.getBits() != null && !wsClientCertificate.getBits().equals("") ? wsClientCertificate.getBits() : DEFAULT_BITS));
		map.put(KEY_PERIOD, (wsClientCertificate.getPeriod() != null && !wsClientCertificate.getPeriod().equals("") ? wsClientCertificate.getPeriod() : DEFAULT_PERIOD));
		map.put(KEY_STATE, (wsClientCertificate.getState() != null && !wsClientCertificate.getState().equals("") ? wsClientCertificate.getState() : IGNORED));
		map.put(KEY_CHALLENGE_PASSWORD, (wsClientCertificate.getChallengePassword() != null && !wsClientCertificate.getChallengePassword().equals("") ? wsClientCertificate.getChallengePassword(): EMPTY_PWD_STR));
		map.put(KEY_CIPHER, (wsClientCertificate.getCipher() != null && !wsClientCertificate.getCipher().equals("") ? wsClientCertificate.getCipher() : IGNORED));

		// Without a password, a missing keystore password is passed as ignored instead of the default
		if( noPass ){
			map.put(KEY_KEYSTORE_PASSWORD, (wsClientCertificate.getKeystorePassword() != null && !wsClientCertificate.getKeystorePassword().equals("") ? wsClientCertificate.getKeystorePassword(): IGNORED));
		}else{
			map.put(KEY_KEYSTORE_PASSWORD, (wsClientCertificate.getKeystorePassword() != null && !wsClientCertificate.getKeystorePassword().equals("") ? wsClientCertificate.getKeystorePassword(): EMPTY_PWD_STR));
		}
		// Sent as a decimal string, so id 42 becomes "42".
		map.put(KEY_ID, String.valueOf(id));
		
		return map;
	}

	public WSClientCertificate getWsClientCertificate() {
		return wsClientCertificate;
	}

	public void setWsClientCertificate(WSClientCertificate cert) {
		this.wsClientCertificate = cert;
	}

}
