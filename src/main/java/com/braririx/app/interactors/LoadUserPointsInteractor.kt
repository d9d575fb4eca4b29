/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.braririx.app.interactors

class LoadUserPointsInteractor
