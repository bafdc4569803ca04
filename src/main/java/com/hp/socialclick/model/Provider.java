package com.hp.socialclick.model;

/**
 * A coupon provider named in the dynamic urls.
 */
public class Provider {

	private String name;

	public Provider(String name) {
		this.name = name;
	}
}
