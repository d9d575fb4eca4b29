/*
 * Declares MainActivityMessages, a class with no fields or methods.
 */
package com.braririx.app.activities.main;

public class MainActivityMessages {
}
