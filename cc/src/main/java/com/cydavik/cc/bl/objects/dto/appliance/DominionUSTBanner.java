package com.cydavik.cc.bl.objects.dto.appliance;

/**
 * The banner a user station shows its user before login; an empty text shows none.
 */
public class DominionUSTBanner implements ApplianceSpecialtyData {

	private static final long serialVersionUID = 1L;

	private final String banner;

	public DominionUSTBanner(String banner) {
		// The text is stored as given, and null is kept as null rather than made empty.
		this.banner = banner;
	}

	public String getBanner() {
		return banner;
	}
}
