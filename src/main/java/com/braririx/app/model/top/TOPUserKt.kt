/*
 * Adds Boolean shortcuts to TOPUser.FollowStatus that each compare against one constant. The
 * JvmName gives Java callers a fixed class holding them as static getters.
 */
@file:JvmName("TOPUserKt")

package com.braririx.app.model.top

import com.braririx.app.model.top.TOPUser.FollowStatus

val FollowStatus.isConfirming: Boolean
    inline get() = this == FollowStatus.CONFIRMING


val FollowStatus.isManualSubscribing: Boolean
    inline get() = this == FollowStatus.MANUAL_SUBSCRIBING


val FollowStatus.isAllowed: Boolean
    inline get() = this == FollowStatus.ALLOWED
