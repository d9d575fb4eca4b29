/*
 * Declares an interface with no members, so implementations provide nothing.
 */
package com.braririx.app.interactors

interface GetInstagramPostsOffsetInteractor
