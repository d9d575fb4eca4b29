/*
 * Property delegate that looks up a string in the abstract values map by the given key, or by the
 * property name when the key is null, and converts it to the type of the default value. A missing
 * key returns the default unconverted; a failed conversion or an unsupported type is logged and
 * also yields the default.
 */
package com.braririx.app.model.properties

import com.torbelia.scout.Scout
import kotlin.reflect.KProperty

abstract class MapPropertyDelegate<Type : Any>(
    private val key: String? = null,
    private val defValue: Type
) {
    companion object {
        private const val TAG = "RemotePropertiesContract"
    }

    abstract val values: Map<String, String>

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
        defValue
    }
}
