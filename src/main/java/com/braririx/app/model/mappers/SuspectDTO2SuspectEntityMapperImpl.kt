package com.braririx.app.model.mappers

import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.model.suspects.SuspectsPackDTO
import javax.inject.Inject

/**
 * reverseMap is not overridden, so calling it throws NotImplementedError.
 */
class SuspectDTO2SuspectEntityMapperImpl @Inject constructor() :
        SuspectDTO2SuspectEntityMapper() {

    override fun map(from: SuspectsPackDTO): List<SuspectEntity> {
        // Every entity gets the pack's nextCursor. createdAt is read once per item, so entities
        // from one pack may differ by a few milliseconds.
        return from.items.map { dto ->
            SuspectEntity(
                    dto.relationId,
                    dto.serverId,
                    dto.profileAvatarURL,
                    dto.profileShortLink,
                    dto.profileName,
                    dto.followedAt,
                    createdAt = System.currentTimeMillis(),
                    hash = dto.hash,
                    cursor = from.nextCursor,
                    profileId = dto.profileId
            )
        }
    }

}
