/*
 * Common repository contract specialised to the Feed model, with no members added.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.feed.Feed
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

interface FeedRepository : NCommonRepository<Feed>
