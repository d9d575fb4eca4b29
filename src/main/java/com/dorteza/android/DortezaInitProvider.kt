/*
 * A ContentProvider whose only work is handing its Context to ContextProvider.init in onCreate;
 * every data operation is a stub.
 */
package com.dorteza.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class DortezaInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The !! throws if no Context is attached.
        ContextProvider.init(context!!)

        return false
    }

    /**
     * Stubs: delete and update report 0 rows; query, insert and getType return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

}
