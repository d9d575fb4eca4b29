/*
 * Declares a class with no properties or members, so an instance carries nothing beyond its type.
 */
package com.braririx.app.activities.gaining.events

class UnfollowAttentionAcceptedEvent
