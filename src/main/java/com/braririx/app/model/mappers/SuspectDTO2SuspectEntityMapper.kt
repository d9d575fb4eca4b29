/*
 * Binds the generic mapper to turning one suspects pack into suspect entities.
 */
package com.braririx.app.model.mappers

import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.model.suspects.SuspectsPackDTO

abstract class SuspectDTO2SuspectEntityMapper :
        ModelClassesMapper<SuspectsPackDTO, List<SuspectEntity>>()
