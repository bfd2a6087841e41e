package com.cydavik.cc.bl.util;

/**
 * Writes IPv6 addresses out in full.
 */
public class IPv6Utils {

	private IPv6Utils() {
	}

	/**
	 * Writes the "::" of an IPv6 address out as the groups of zeros it stands for, e.g. fe80::1
	 * becomes fe80:0:0:0:0:0:0:1; an address in URL brackets comes back without them. Anything
	 * that is no IPv6 address (a host name, an IPv4 address, null) comes back as it is.
	 */
	public static String uncompress(String address) {
		if (address == null) {
			return null;
		}
		String text = address.trim();
		if (text.startsWith("[") && text.endsWith("]")) {
			text = text.substring(1, text.length() - 1);
		}
		if (!ValidationUtils.isIpv6Address(text)) {
			// Returns the caller's text untrimmed, while a valid address comes back trimmed and
			// unbracketed.
			return address;
		}
		int gap = text.indexOf("::");
		if (gap < 0) {
			return text;
		}
		String head = text.substring(0, gap);
		String tail = text.substring(gap + 2);
		int groups = count(head) + count(tail);
		StringBuilder full = new StringBuilder(head);
		// Fills in the groups "::" drops. fe80::1 writes 2 groups, so six zeros go in. For ::1,
		// head is empty and the first zero gets no colon.
		for (int i = groups; i < 8; i++) {
			full.append(full.length() == 0 ? "0" : ":0");
		}
		if (tail.length() > 0) {
			full.append(':').append(tail);
		}
		return full.toString();
	}

	/**
	 * @return how many 16-bit groups the colon-separated part stands for; an IPv4 address at its
	 *         end stands for two
	 */
	private static int count(String part) {
		if (part.length() == 0) {
			return 0;
		}
		String[] groups = part.split(":");
		// A dotted last part is IPv4, which is 32 bits, so it counts as one more group.
		return groups.length + (groups[groups.length - 1].indexOf('.') >= 0 ? 1 : 0);
	}
}
