package com.cydavik.cc.bl.util;

/**
 * Checks of what the user types: names, addresses, numbers and lengths.
 */
public class ValidationUtils {

	/** Characters a device name may not hold; the client shows names inside HTML. */
	private static final String NAME_FORBIDDEN = "<>&\"'\\";

	private ValidationUtils() {
	}

	/**
	 * @return true when the text is null or holds nothing but white space
	 */
	public static boolean checkEmptyString(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * @return true when the text is null or at most length characters long
	 */
	public static boolean isLengthLesserOrEqualTo(String text, int length) {
		// Null passes, so callers check presence separately.
		return text == null || text.length() <= length;
	}

	/**
	 * @return true when the text is null or shorter than length characters
	 */
	public static boolean isLengthLesserThan(String text, int length) {
		return text == null || text.length() < length;
	}

	/**
	 * @return true when the name holds no control character and none of &lt; &gt; &amp; " ' \
	 */
	public static boolean validateDeviceName(String name) {
		// Null is no name, unlike in the length checks, which pass null.
		if (name == null) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// isISOControl also catches tabs and newlines, so a name cannot span lines.
			if (Character.isISOControl(c) || NAME_FORBIDDEN.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param dnsEnabled whether the server resolves host names; when it does not, only an IPv4 or
	 *            IPv6 address is taken
	 * @return true when the text, without surrounding spaces, is an address the server can reach
	 */
	public static boolean validateAddress(String address, boolean dnsEnabled) {
		if (address == null) {
			return false;
		}
		address = address.trim();
		// The trimmed copy is checked; the caller's string keeps its spaces.
		return isIpv4Address(address) || isIpv6Address(address) || (dnsEnabled && isHostName(address));
	}

	/**
	 * @return true when the text is a dotted IPv4 address, e.g. 192.168.0.10
	 */
	private static boolean isIpv4Address(String address) {
		// A limit of -1 keeps empty trailing parts, so "1.2.3.4." splits into five and fails.
		String[] parts = address.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			// Three digits at most are allowed before parsing, so parseInt cannot overflow.
			// Leading zeros pass: "010" reads as 10.
			if (part.length() == 0 || part.length() > 3 || !isDigits(part) || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true when the text is an IPv6 address: eight groups of up to four hex digits, a "::"
	 *         standing for one or more groups of zeros, and the last two groups possibly written as
	 *         an IPv4 address, e.g. fe80::1 or ::ffff:192.168.0.10
	 */
	public static boolean isIpv6Address(String address) {
		if (address == null) {
			return false;
		}
		address = address.trim();
		int gap = address.indexOf("::");
		// Only one "::" is allowed. ":::" has indexOf 0 and lastIndexOf 1, so it fails here too.
		if (gap != address.lastIndexOf("::")) {
			return false;
		}
		if (gap < 0) {
			// Without a gap all eight groups must be written out; an IPv4 tail counts as two.
			return countGroups(address) == 8;
		}
		int head = gap == 0 ? 0 : countGroups(address.substring(0, gap));
		int tail = gap + 2 == address.length() ? 0 : countGroups(address.substring(gap + 2));
		// An IPv4 part may only end the address, so a dotted part before the gap fails. -1 marks a
		// bad group.
		if (head < 0 || tail < 0 || (head > 0 && address.substring(0, gap).indexOf('.') >= 0)) {
			return false;
		}
		// The gap stands for at least one group. With fe80::1, 2 groups are written and 6 implied;
		// with 7 written, the gap is one.
		return head + tail <= 7;
	}

	/**
	 * @return how many 16-bit groups the colon-separated text stands for (an IPv4 address at its
	 *         end stands for two), or -1 when it is no such text
	 */
	private static int countGroups(String text) {
		// A limit of -1 keeps empty parts, so a stray colon, as in "1:" after the gap, gives an
		// empty group and fails.
		String[] parts = text.split(":", -1);
		int groups = 0;
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			// Only the last part may be dotted; a dotted earlier part fails as non-hex.
			if (i == parts.length - 1 && part.indexOf('.') >= 0) {
				if (!isIpv4Address(part)) {
					return -1;
				}
				groups += 2;
			} else if (part.length() == 0 || part.length() > 4 || !isHex(part)) {
				return -1;
			} else {
				groups++;
			}
		}
		return groups;
	}

	/**
	 * @return true when the text is a host name: labels of letters, digits and hyphens, 1 to 63
	 *         characters each and not starting or ending with a hyphen, separated by dots, at most
	 *         253 characters in all, the last label not all digits
	 */
	private static boolean isHostName(String name) {
		if (name.length() == 0 || name.length() > 253) {
			return false;
		}
		String[] labels = name.split("\\.", -1);
		for (String label : labels) {
			if (label.length() == 0 || label.length() > 63 || label.startsWith("-") || label.endsWith("-")) {
				return false;
			}
			for (int i = 0; i < label.length(); i++) {
				char c = label.charAt(i);
				// c < 128 keeps out non-ASCII letters and digits that isLetterOrDigit would pass.
				if (!(c < 128 && (Character.isLetterOrDigit(c) || c == '-'))) {
					return false;
				}
			}
		}
		return !isDigits(labels[labels.length - 1]);
	}

	/**
	 * @return true when the text is a whole number from 0 to Integer.MAX_VALUE, written in digits
	 *         only
	 */
	public static boolean validateNumber(String text) {
		// Allowing digits only rules out signs, so "-1" and "+1" fail. parseInt then refuses
		// anything past 2147483647.
		if (text == null || text.length() == 0 || !isDigits(text)) {
			return false;
		}
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @return true when the text is a port number, 1 to 65535
	 */
	public static boolean validatePort(String text) {
		if (!validateNumber(text)) {
			return false;
		}
		// validateNumber has passed, so this parse cannot throw. 0 and 65536 are refused.
		int port = Integer.parseInt(text);
		return port >= 1 && port <= 65535;
	}

	private static boolean isDigits(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Only ASCII 0 to 9 count, not other Unicode digits. Empty text passes, so callers
			// check the length first.
			if (text.charAt(i) < '0' || text.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	private static boolean isHex(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Takes both cases of hex. Empty text passes, and countGroups refuses that before
			// calling.
			if ("0123456789abcdefABCDEF".indexOf(text.charAt(i)) < 0) {
				return false;
			}
		}
		return true;
	}
}
