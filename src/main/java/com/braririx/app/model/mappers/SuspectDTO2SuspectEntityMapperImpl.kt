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
        // Every entity gets the pack's nextCursor. canBeVerifiedAfter is read once per item, so entities
        // from one pack may differ by a few milliseconds.
        return from.items.map { dto ->
            SuspectEntity(
                    dto.relationId,
                    dto.serverId,
                    dto.profileAvatarURL,
                    dto.profileShortLink,
                    dto.profileName,
                    dto.followedAt,
                    detected = false,
                    punished = false,
                    canBeVerifiedAfter = System.currentTimeMillis(),
                    karmaPenalty = 0,
                    nextCursor = from.nextCursor,
                    hash = dto.hash,
                    broken = false,
                    profileId = dto.profileId,
                    punishedAt = 0
            )
        }
    }

}
