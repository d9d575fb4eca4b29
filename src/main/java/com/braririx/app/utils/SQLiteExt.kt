/*
 * Runs a block inside a SQLite transaction and returns the block's result. The transaction is
 * marked successful only after the block returns normally, so an exception lets endTransaction
 * roll the work back.
 */
package com.braririx.app.utils

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

inline fun <T> SQLiteOpenHelper.writableTransaction(block: (SQLiteDatabase) -> T): T {
    val database = writableDatabase
    database.beginTransaction()
    try {
        val result = block(database)
        database.setTransactionSuccessful()
        return result
    } finally {
        database.endTransaction()
    }
}

/**
 * This is the same pattern on readableDatabase, so even reads get an explicit transaction.
 */
inline fun <T> SQLiteOpenHelper.readableTransaction(block: (SQLiteDatabase) -> T): T {
    val database = readableDatabase
    database.beginTransaction()
    try {
        val result = block(database)
        database.setTransactionSuccessful()
        return result
    } finally {
        database.endTransaction()
    }
}

/**
 * This variant is for a database the caller already holds, and it can be nested inside the helpers
 * above.
 */
inline fun <T> SQLiteDatabase.transaction(block: (SQLiteDatabase) -> T): T {
    beginTransaction()
    try {
        val result = block(this)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
