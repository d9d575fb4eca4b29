/*
 * Base for settings classes: holds a string map filled through update, and the inner Delegate
 * reads typed values from it with per-property defaults. Subclasses declare fields by
 * Delegate(key, default), so each read looks the map up again and sees the latest update.
 */
package com.braririx.app.model.properties

import com.torbelia.scout.Scout
import java.io.Serializable
import kotlin.reflect.KProperty

abstract class RemoteProperties : Serializable {

    companion object {
        private const val TAG = "RemoteProperties"
    }

    /**
     * Both update methods add or overwrite entries and never remove them, so a key stays set until
     * a later update replaces its value.
     */
    val values = HashMap<String, String>()

    @Synchronized
    fun update(values: Map<String, String>) = this.values.putAll(values)

    @Synchronized
    fun update(key: String, value: String) = this.values.put(key, value)

    protected inner class Delegate<Type : Any>(
        val key: String? = null,
        val defValue: Type
    ) {
        operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): Type = runCatching {
            when {
                thisRef == null -> defValue
                else -> when (val value = values[key ?: property.name] ?: return defValue) {
                    else -> with(defValue::class.java) {
                        when {
                            this == Boolean::class.javaObjectType -> value.toBoolean()
                            this == Long::class.javaObjectType -> value.toLong()
                            this == Int::class.javaObjectType -> value.toInt()
                            this == String::class.java -> value
                            this == Double::class.javaObjectType -> value.toDouble()
                            this == Float::class.javaObjectType -> value.toFloat()
                            this == Byte::class.javaObjectType -> value.toByte()
                            else -> throw NotImplementedError("field class: $this!")
                        }
                    }
                }
            } as Type
        }.getOrElse {
            Scout.d(TAG, {
                "Ошибка вытаскивания константы [name = ${property.name}, values = $values]!"
            }, it)
            // Any parse failure, such as "abc" for an Int field, is logged with the whole map and
            // the default is returned instead.
            defValue
        }
    }
}
