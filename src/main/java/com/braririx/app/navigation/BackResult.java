/*
 * Navigation command carrying an integer result code, fixed at construction, which toString prints
 * as result=<code>.
 */
package com.braririx.app.navigation;

import ru.terrakok.cicerone.commands.Command;

public class BackResult implements Command {
	public final int resultCode;

	public BackResult(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String toString() {
		return "BackResult{" +
				"result=" + resultCode +
				'}';
	}
}
