package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IP access control list: rules in the order they are tried, each as text
 * "address/prefix-length ACCEPT" or "address/prefix-length DROP".
 */
public class AccessControlList extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final ArrayList<String> rules;

	public AccessControlList(List<String> rules) {
		// Copied, so later changes to the caller's list don't reach here. getRules returns this
		// copy itself, though, so changes made through it do. A null list throws
		// NullPointerException.
		this.rules = new ArrayList<String>(rules);
	}

	public List<String> getRules() {
		return rules;
	}
}
