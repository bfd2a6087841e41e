package com.cydavik.cc.bl.objects.dto.security;

/**
 * The options of an Active Directory module: its domain, the DNS server that finds the domain's
 * controllers (the server's own unless useDefaultDns is off), and whether they are reached over
 * SASL.
 */
public class ActiveDirectoryOptions extends LdapOptions {

	private static final long serialVersionUID = 1L;

	private String domainName;
	/**
	 * True by default, so dnsServer has no effect until this is turned off.
	 */
	private boolean useDefaultDns = true;
	private String dnsServer;
	/**
	 * Separate from useSSL, which comes from LdapOptions; false by default.
	 */
	private boolean useSASL;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public boolean isUseDefaultDns() {
		return useDefaultDns;
	}

	public void setUseDefaultDns(boolean useDefaultDns) {
		this.useDefaultDns = useDefaultDns;
	}

	public String getDnsServer() {
		return dnsServer;
	}

	public void setDnsServer(String dnsServer) {
		this.dnsServer = dnsServer;
	}

	public boolean isUseSASL() {
		return useSASL;
	}

	public void setUseSASL(boolean useSASL) {
		this.useSASL = useSASL;
	}
}
