/*
 * Wraps the properties DAO for string properties, passing the DataScope's enum name as the scope
 * string and turning nullable or list results into KOptional.
 */
package com.braririx.app.repositories

import com.braririx.app.model.DataScope
import com.braririx.app.storages.instagram.properties.PropertiesDAO
import com.braririx.app.storages.instagram.properties.StringProperty
import com.braririx.util.KOptional
import io.reactivex.Flowable
import javax.inject.Inject

class InstPropertiesRepository @Inject constructor(
        private val propertiesDAO: PropertiesDAO) {
    /**
     * Keeps only the first row of each emitted list, so an empty list emits an empty KOptional.
     */
    fun observeString(scope: DataScope, ownerIID: String, name: String): Flowable<KOptional<StringProperty>> {
        return propertiesDAO.observeString(scope.name, ownerIID, name)
                .map { KOptional.ofNullable(it.getOrNull(0)) }
    }

    fun getString(scope: DataScope, ownerIID: String, name: String): KOptional<StringProperty> {
        return KOptional.ofNullable(propertiesDAO.getString(scope.name, ownerIID, name))
    }

    fun putSting(prop: StringProperty) = propertiesDAO.putString(prop)
}
