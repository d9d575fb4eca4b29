/*
 * Exposes a paged, observable list of SuspectEntity rows to lifecycle-aware observers.
 */
package com.braririx.app.interactors.suspects

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.braririx.app.model.suspects.SuspectEntity

interface DeceiversInteractor {
	val liveData: LiveData<PagedList<SuspectEntity>>
}
