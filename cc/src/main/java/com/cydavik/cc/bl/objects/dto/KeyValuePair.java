package com.cydavik.cc.bl.objects.dto;

/**
 * Two values that belong together: a key and its value.
 */
public class KeyValuePair<K, V> extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final K key;
	private final V value;

	/**
	 * Key and value may each be null. equals is identity, so two pairs with equal contents are not
	 * equal.
	 */
	public KeyValuePair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
