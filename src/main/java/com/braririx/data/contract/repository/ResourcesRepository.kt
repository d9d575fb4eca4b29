/*
 * Contract that resolves integer resource ids to strings, string arrays, colors and color arrays.
 */
package com.braririx.data.contract.repository

interface ResourcesRepository {
    fun string(id: Int): String
    fun stringArray(id: Int): Array<String>
    fun color(id: Int): Int
    fun colorArray(id: Int): IntArray
}
