/*
 * Flattens the nested user model into a users row: identity fields come from core, the counts from
 * its countersData, and the flags from its profileState.
 */
package com.braririx.app.storages.instagram

import com.braririx.app.model.user.InstagramUserData

/**
 * Each call builds a new entity whose iid is core.id, so two models with the same id map onto the
 * same primary-key row.
 */
fun InstagramUserData.toEntity() = InstUserEntity(
        iid = core.id,
        name = core.name,
        shortLink = core.shortLink,
        avatarURL = core.avatarURL,
        followersCount = core.countersData.followers,
        followingCount = core.countersData.following,
        postsCount = core.countersData.posts,
        isPrivate = core.profileState.isPrivate,
        hasRequestedViewer = core.profileState.hasRequestedViewer,
        isFollowedByViewer = core.profileState.isFollowedByViewer,
        followsViewer = core.profileState.followsViewer,
        hasBlockedViewer = core.profileState.hasBlockedViewer,
        isVerified = core.profileState.isVerified,
        blockedByViewer = core.profileState.blockedByViewer
)
