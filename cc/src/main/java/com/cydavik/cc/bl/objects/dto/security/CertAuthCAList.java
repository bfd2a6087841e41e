package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The CA certificates trusted for client-certificate login (CertAuthCAEntry each), and the
 * settings of that login as last stored.
 */
public class CertAuthCAList extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final ArrayList entries;
	private final Map settings;

	/**
	 * Both are kept as given, not copied. The raw types don't enforce that entries holds
	 * CertAuthCAEntry objects.
	 */
	public CertAuthCAList(ArrayList entries, Map settings) {
		this.entries = entries;
		this.settings = settings;
	}

	public ArrayList getEntries() {
		return entries;
	}

	public Map getSettings() {
		return settings;
	}
}
