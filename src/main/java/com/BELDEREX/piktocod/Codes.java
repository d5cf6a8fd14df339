/*
 * Holds one catalog entry's id, owner id, title and picture, as API strings.
 */
package com.BELDEREX.piktocod;

public class Codes {
	String id;
	String user_id;
	String title;
	String picture;

	public Codes(String id, String user_id, String title, String picture) {
		this.id = id;
		this.user_id = user_id;
		this.title = title;
		this.picture = picture;
	}
}
