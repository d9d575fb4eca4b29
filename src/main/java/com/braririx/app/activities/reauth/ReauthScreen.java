package com.braririx.app.activities.reauth;

/**
 * К каким экранам данная Activity может переделовать пользователя?
 */

public abstract class ReauthScreen {
	public static final String MAIN = "main";
	public static final String AUTH = "auth";

	/**
	 * The private constructor keeps this a constants-only holder that nothing else can
	 * instantiate.
	 */
	private ReauthScreen() {

	}
}
