package com.cydavik.cc.bl.objects.persistable.ws.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A web-services client's key: the id the server gave it when it was added.
 */
public class ThirdPartyWSClientConfigurationPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public ThirdPartyWSClientConfigurationPK(Long id) {
		super(id);
	}

	@Override
	public Long getId() {
		// The only constructor takes a Long, so this cast cannot fail.
		return (Long) id;
	}
}
