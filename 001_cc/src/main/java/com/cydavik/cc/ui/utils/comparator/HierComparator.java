package com.cydavik.cc.ui.utils.comparator;

import java.util.Comparator;

/**
 * Orders dotted version numbers part by part, numerically where both parts are numbers: "3.10"
 * comes after "3.9", and "3.1" before "3.1.2". A null version comes first.
 */
public class HierComparator implements Comparator<String> {

	private static final HierComparator INSTANCE = new HierComparator();

	public static HierComparator getInstance() {
		return INSTANCE;
	}

	public int compare(String v1, String v2) {
		if (v1 == null || v2 == null) {
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		}
		String[] p1 = v1.split("\\.");
		String[] p2 = v2.split("\\.");
		for (int i = 0; i < Math.min(p1.length, p2.length); i++) {
			int c = p1[i].matches("\\d+") && p2[i].matches("\\d+")
					? new java.math.BigInteger(p1[i]).compareTo(new java.math.BigInteger(p2[i]))
					: p1[i].compareTo(p2[i]);
			if (c != 0) {
				return c;
			}
		}
		return Integer.compare(p1.length, p2.length);
	}
}
