package com.cydavik.cc.ui.utils.comparator;

import java.util.Comparator;

/**
 * Orders version numbers part by part, e.g. 6.0.9 before 6.0.10: parts made of digits by their
 * value, other parts as text; a missing part counts as 0, and a null version comes first.
 */
public class HierComparator implements Comparator<Object> {

	private static final HierComparator INSTANCE = new HierComparator();

	private HierComparator() {
	}

	public static HierComparator getInstance() {
		return INSTANCE;
	}

	public int compare(Object o1, Object o2) {
		if (o1 == null || o2 == null) {
			return o1 == null ? (o2 == null ? 0 : -1) : 1;
		}
		// Trailing empty parts are dropped by split, so "6.0." has the same parts as "6.0".
		String[] parts1 = o1.toString().trim().split("\\.");
		String[] parts2 = o2.toString().trim().split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			// Padding with "0" makes "6.0" equal to "6.0.0".
			String part1 = i < parts1.length ? parts1[i] : "0";
			String part2 = i < parts2.length ? parts2[i] : "0";
			// Numbers compare by value, so 9 comes before 10 and "01" equals "1". When either part
			// is not a number, the parts compare as case-sensitive text.
			int order = isNumber(part1) && isNumber(part2) ? Long.compare(Long.parseLong(part1), Long.parseLong(part2))
					: part1.compareTo(part2);
			if (order != 0) {
				return order;
			}
		}
		return 0;
	}

	private static boolean isNumber(String part) {
		// At most 18 digits always fit in a long. Longer runs of digits compare as text.
		return part.matches("\\d{1,18}");
	}
}
