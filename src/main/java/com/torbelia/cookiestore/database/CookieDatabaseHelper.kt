/*
 * Stores HTTP-style cookies in a local SQLite table named _cookies and implements
 * CookieDatabaseContract on top of it. Writes turn a Cookie, or a CookieValues plus an explicit
 * namespace and domain, into ContentValues and insert them with replace-on-conflict. Reads query
 * by namespace, by namespace and domain, or by namespace, domain and name, and rebuild Cookie
 * objects column by column. Every public operation wraps its SQL in
 * beginTransaction/endTransaction on the helper's database, so a batch put either lands whole or
 * not at all.
 */
package com.torbelia.cookiestore.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

/**
 * The database file is named "cookies" at schema version 5; raising the version number triggers
 * onUpgrade, which wipes every stored cookie.
 */
class CookieDatabaseHelper(context: Context):
    SQLiteOpenHelper(context, "cookies", null, 5),
    CookieDatabaseContract
{
    companion object {
        private const val TAG = "CookiesDatabase"
    }

    override fun onCreate(database: SQLiteDatabase) {
        // _expires is declared INTEGER(19), which gives it INTEGER affinity, so deleteExpired
        // compares it numerically. _secure is TEXT and holds "true" or "false".
        database.execSQL("CREATE TABLE IF NOT EXISTS _cookies (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "_namespace TEXT, " +
                "_domain TEXT, " +
                "_expires INTEGER(19), " +
                "_path TEXT," +
                "_secure TEXT, " +
                "_name TEXT, " +
                "_comment TEXT, " +
                "_value TEXT);")
        // The unique key is (_namespace, _name) and does not include _domain. Two cookies with the
        // same namespace and name therefore collide even if their domains differ, and the later
        // put replaces the earlier row.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS user_domain ON _cookies (_namespace, _name);")
    }

    // This ignores oldVersion and newVersion and simply drops and recreates the table, so any
    // version change discards all cookies rather than migrating them.
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        database.execSQL("DROP TABLE IF EXISTS _cookies;")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS _cookies (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "_namespace TEXT, " +
                "_domain TEXT, " +
                "_expires INTEGER(19), " +
                "_path TEXT," +
                "_secure TEXT, " +
                "_name TEXT, " +
                "_comment TEXT, " +
                "_value TEXT);"
        )
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS user_domain ON _cookies (_namespace, _name);")
    }

    // All inserts share one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole batch.
    override fun put(cookies: Collection<Cookie>) {
        writableDatabase.beginTransaction()
        try {
            cookies.forEach {
                it.insert()
            }
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    // This works like the Cookie batch put, except that every CookieValues in the collection is
    // stored under the one namespace and domain passed in.
    override fun put(namespace: String, domain: String, cookies: Collection<CookieValues>) {
        writableDatabase.beginTransaction()
        try {
            cookies.forEach {
                it.insert(namespace, domain)
            }
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    // This returns the value from insertWithOnConflict, which is the new row id, or -1 if Android
    // reports that the insert failed.
    override fun put(cookie: Cookie): Long {
        writableDatabase.beginTransaction()
        try {
            val result = cookie.insert()
            writableDatabase.setTransactionSuccessful()
            return result
        } finally {
            writableDatabase.endTransaction()
        }
    }

    override fun put(namespace: String, domain: String, cookie: CookieValues): Long {
        writableDatabase.beginTransaction()
        try {
            val result = cookie.insert(namespace, domain)
            writableDatabase.setTransactionSuccessful()
            return result
        } finally {
            writableDatabase.endTransaction()
        }
    }

    private fun Cookie.insert(): Long {
        // CONFLICT_REPLACE deletes any row with the same (_namespace, _name) before inserting. The
        // replacement gets a fresh AUTOINCREMENT _id; for example, a row with id 3 becomes id 8 if
        // 7 was the last id issued.
        return writableDatabase.insertWithOnConflict("_cookies", null, this.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
    }

    // The namespace and domain come from the arguments, not from the CookieValues, so the caller
    // decides where the values are filed.
    private fun CookieValues.insert(namespace: String, domain: String): Long {
        return writableDatabase.insertWithOnConflict("_cookies", null, this.toContentValues(namespace, domain), SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun Cookie.toContentValues(): ContentValues {
        return ContentValues().apply {
            put("_domain", domain)
            put("_name", name)
            put("_value", value)
            put("_path", path)
            // deleteExpired compares this column with System.currentTimeMillis(), so expires must
            // be epoch milliseconds to expire at the intended moment.
            put("_expires", expires)
            put("_namespace", namespace)
            // stored as text so that it reads back with toBoolean()
            put("_secure", secure.toString())
        }
    }

    private fun CookieValues.toContentValues(namespace: String, domain: String): ContentValues {
        return ContentValues().apply {
            put("_domain", domain)
            put("_name", name)
            put("_value", value)
            put("_path", path)
            put("_expires", expires)
            put("_namespace", namespace)
            // stored as text so that it reads back with toBoolean()
            put("_secure", secure.toString())
        }
    }

    // This returns an empty list when no row matches both namespace and domain.
    override fun get(namespace: String, domain: String): List<Cookie> {
        readableDatabase.beginTransaction()
        return try { val result = mutableListOf<Cookie>()
        readableDatabase.query(
            "_cookies",
            null,
            "_namespace = ? AND _domain = ?",
            arrayOf(namespace, domain),
            null,
            null,
            null
        ).use {
            // moveToFirst returns false on an empty cursor, which skips the loop and leaves the
            // result empty.
            if (it.moveToFirst()) {
                // Column positions are looked up once and reused for every row. Because the query
                // selects all columns (projection null), each of these names exists in the result.
                val columnDomainIndex = it.getColumnIndex("_domain")
                val columnNamespaceIndex = it.getColumnIndex("_namespace")
                val nameIndex = it.getColumnIndex("_name")
                val valueIndex = it.getColumnIndex("_value")
                val pathIndex = it.getColumnIndex("_path")
                val secureIndex = it.getColumnIndex("_secure")
                val expiresIndex = it.getColumnIndex("_expires")
                val commentIndex = it.getColumnIndex("_comment")
                do {
                    val columnName = it.getString(columnNamespaceIndex)
                    val domainName = it.getString(columnDomainIndex)
                    val cookieName = it.getString(nameIndex)
                    val cookieValue = it.getString(valueIndex)
                    val cookieValues = CookieValues(
                        name = cookieName, value = cookieValue
                    )
                    val cookie = Cookie(
                        namespace = columnName,
                        domain = domainName,
                        values = cookieValues
                    )
                    cookie.values.path = it.getString(pathIndex)
                    // Kotlin's toBoolean yields true only for "true", ignoring case. Any other
                    // stored text reads back as false.
                    cookie.values.secure = it.getString(secureIndex).toBoolean()
                    cookie.values.expires = it.getLong(expiresIndex)
                    cookie.values.comment = it.getString(commentIndex)
                    result.add(cookie)
                } while (it.moveToNext())
            }
        }
            result
        } finally {
            readableDatabase.endTransaction()
        }
    }

    // The unique index on (_namespace, _name) means at most one row can match, so only the first
    // row is read. The method returns null when nothing matches.
    override fun getByName(namespace: String, domain: String, name: String): Cookie? {
        readableDatabase.beginTransaction()
        return try { readableDatabase.query(
            "_cookies",
            null,
            """_namespace = ?
                AND _domain = ?
                AND _name = ?""",
            arrayOf(namespace, domain, name),
            null,
            null,
            null
        ).use {
            if (it.moveToFirst()) {
                val columnDomainIndex = it.getColumnIndex("_domain")
                val columnNamespaceIndex = it.getColumnIndex("_namespace")
                val nameIndex = it.getColumnIndex("_name")
                val valueIndex = it.getColumnIndex("_value")
                val pathIndex = it.getColumnIndex("_path")
                val secureIndex = it.getColumnIndex("_secure")
                val expiresIndex = it.getColumnIndex("_expires")
                val commentIndex = it.getColumnIndex("_comment")
                val columnName = it.getString(columnNamespaceIndex)
                val domainName = it.getString(columnDomainIndex)
                val cookieName = it.getString(nameIndex)
                val cookieValue = it.getString(valueIndex)
                val cookieValues = CookieValues(
                    name = cookieName, value = cookieValue
                )
                cookieValues.path = it.getString(pathIndex)
                cookieValues.secure = it.getString(secureIndex).toBoolean()
                cookieValues.expires = it.getLong(expiresIndex)
                cookieValues.comment = it.getString(commentIndex)
                Cookie(
                    namespace = columnName,
                    domain = domainName,
                    values = cookieValues
                )
            } else null
        } } finally {
            readableDatabase.endTransaction()
        }
    }

    // This collects the cookies of a namespace across all domains, with each Cookie keeping the
    // domain of its own row.
    override fun get(namespace: String): ArrayList<Cookie> {
        readableDatabase.beginTransaction()
        return try { val result = ArrayList<Cookie>()
        readableDatabase.query(
            "_cookies",
            null,
            "_namespace = ?",
            arrayOf(namespace),
            null,
            null,
            null
        ).use {
            if (it.moveToFirst()) {
                val columnDomainIndex = it.getColumnIndex("_domain")
                val columnNamespaceIndex = it.getColumnIndex("_namespace")
                val nameIndex = it.getColumnIndex("_name")
                val valueIndex = it.getColumnIndex("_value")
                val pathIndex = it.getColumnIndex("_path")
                val secureIndex = it.getColumnIndex("_secure")
                val expiresIndex = it.getColumnIndex("_expires")
                val commentIndex = it.getColumnIndex("_comment")
                do {
                    // The local names are crossed: columnName holds _domain and domainName holds
                    // _namespace. They are passed crosswise into Cookie below, so each field still
                    // receives its matching column.
                    val columnName = it.getString(columnDomainIndex)
                    val domainName = it.getString(columnNamespaceIndex)
                    val cookieName = it.getString(nameIndex)
                    val cookieValue = it.getString(valueIndex)
                    val cookieValues = CookieValues(
                        name = cookieName, value = cookieValue
                    )
                    val cookie = Cookie(
                        namespace = domainName,
                        domain = columnName,
                        values = cookieValues
                    )
                    cookie.values.path = it.getString(pathIndex)
                    cookie.values.secure = it.getString(secureIndex).toBoolean()
                    cookie.values.expires = it.getLong(expiresIndex)
                    cookie.values.comment = it.getString(commentIndex)
                    result.add(cookie)
                } while (it.moveToNext())
            }
        }
            // Unlike the other two readers, this one marks the read transaction successful before
            // it ends.
            readableDatabase.setTransactionSuccessful()
            result
        } finally {
            readableDatabase.endTransaction()
        }
    }

    override fun deleteExpired() {
        writableDatabase.beginTransaction()
        try {
            // Rows whose _expires is at or before now are removed. For example, with now at 2000,
            // a row with expires 1500 is deleted and a row with expires 2500 stays. Rows with a
            // NULL _expires never satisfy the comparison and are kept.
            writableDatabase.delete("_cookies", "_expires <= ?", arrayOf(System.currentTimeMillis().toString()))
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    override fun deleteAll(namespace: String, domain: String) {
        writableDatabase.beginTransaction()
        try {
            // This removes every cookie for one namespace and domain pair; other domains in the
            // namespace are untouched.
            writableDatabase.delete("_cookies", "_namespace = ? AND _domain = ?", arrayOf(namespace, domain))
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    override fun deleteAll(namespace: String) {
        writableDatabase.beginTransaction()
        try {
            // This removes every cookie in the namespace, whatever its domain.
            writableDatabase.delete("_cookies", "_namespace = ?", arrayOf(namespace))
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    override fun deleteAll() {
        writableDatabase.beginTransaction()
        try {
            // A null where-clause deletes every row in _cookies.
            writableDatabase.delete("_cookies", null, null)
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    private fun debug(lambda: () -> Unit) {
    }

    // This runs lambda inside a transaction and commits only if the lambda returns normally. If
    // the lambda throws, endTransaction rolls back and the exception propagates.
    private fun <T> readableTransaction(lambda: (db: SQLiteDatabase) -> T): T {
        readableDatabase.beginTransaction()
        return try {
            val result = lambda(readableDatabase)
            readableDatabase.setTransactionSuccessful()
            result
        } finally {
            readableDatabase.endTransaction()
        }
    }

    // This works like readableTransaction but on the writable database, so changes made by the
    // lambda are committed together or not at all.
    private fun <T> writableTransaction(lambda: (db: SQLiteDatabase) -> T): T {
        writableDatabase.beginTransaction()
        return try {
            val result = lambda(writableDatabase)
            writableDatabase.setTransactionSuccessful()
            result
        } finally {
            writableDatabase.endTransaction()
        }
    }
}
