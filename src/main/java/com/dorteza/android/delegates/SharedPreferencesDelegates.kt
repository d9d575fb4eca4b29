/*
 * Builds typed preference delegates, each bound to a SharedPreferences instance, a key and a
 * default, with an optional listener that takes two values of the preference's type. The
 * deprecated overloads first look up the SharedPreferences by file name through preferencesByName,
 * which reads ContextProvider.context and keeps instances in a weak cache guarded by LOCK. They
 * then pass it to the instance-based factories. The per-type default values at the bottom of the
 * object serve as the parameter defaults.
 */
package com.dorteza.android.delegates

import android.content.Context
import android.content.SharedPreferences
import com.dorteza.android.ContextProvider
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object SharedPreferencesDelegates {

    /**
     * Serializes every access to preferencesCache, since HashMap is not safe for concurrent use.
     */
    @JvmField
    val LOCK = ReentrantLock()

    const val PREFERENCES_NAME = "preferences"
    /**
     * Keyed by preferences file name; a cleared reference is treated the same as a missing entry.
     */
    private val preferencesCache = HashMap<String, Reference<SharedPreferences>>()

    //region preferences getters
    fun forInt(preferences: SharedPreferences, valueName: String, defaultValue: Int = INT_DEFAULT_VALUE, listener: ((Int, Int) -> Unit)? = null): IntPreference {
        // The constructor takes defaultValue before valueName, the reverse of this method's
        // parameter order; the other factories below pass their arguments in the same order.
        return IntPreference(preferences, defaultValue, valueName, listener)
    }

    fun forLong(preferences: SharedPreferences, valueName: String, defaultValue: Long = LONG_DEFAULT_VALUE, listener: ((Long, Long) -> Unit)? = null): LongPreference {
        return LongPreference(preferences, defaultValue, valueName, listener)
    }

    fun forFloat(preferences: SharedPreferences, valueName: String, defaultValue: Float = FLOAT_DEFAULT_VALUE, listener: ((Float, Float) -> Unit)? = null): FloatPreference {
        return FloatPreference(preferences, defaultValue, valueName, listener)
    }

    /**
     * Nullable variant: the default is null unless one is given, and the listener receives
     * nullable values.
     */
    fun forString(preferences: SharedPreferences, valueName: String, defaultValue: String? = STRING_DEFAULT_VALUE, listener: ((String?, String?) -> Unit)? = null): NullableStringPreference {
        return NullableStringPreference(preferences, defaultValue, valueName, listener)
    }

    fun forNotNullableString(preferences: SharedPreferences, valueName: String, defaultValue: String = NOT_NULLABLE_STRING_DEFAULT_VALUE, listener: ((String, String) -> Unit)? = null): NotNullableStringPreference {
        return NotNullableStringPreference(preferences, defaultValue, valueName, listener)
    }

    fun forBoolean(preferences: SharedPreferences, valueName: String, defaultValue: Boolean = BOOLEAN_DEFAULT_VALUE, listener: ((Boolean, Boolean) -> Unit)? = null): BooleanPreference {
        return BooleanPreference(preferences, defaultValue, valueName, listener)
    }
    //endregion

    //region preferences getters with name
    @Deprecated("will be removed!")
    fun forInt(preferencesName: String = PREFERENCES_NAME, valueName: String, defaultValue: Int = INT_DEFAULT_VALUE, updateCallback: ((Int, Int) -> Unit)? = null): IntPreference {
        // updateCallback is passed as the listener argument of the instance-based forInt.
        return forInt(preferencesByName(preferencesName), valueName, defaultValue, updateCallback)
    }

    @Deprecated("will be removed!")
    fun forLong(preferencesName: String = PREFERENCES_NAME, valueName: String, defaultValue: Long = LONG_DEFAULT_VALUE, listener: ((Long, Long) -> Unit)? = null): LongPreference {
        return forLong(preferencesByName(preferencesName), valueName, defaultValue, listener)
    }

    @Deprecated("will be removed!")
    fun forFloat(preferencesName: String = PREFERENCES_NAME, valueName: String, defaultValue: Float = FLOAT_DEFAULT_VALUE, listener: ((Float, Float) -> Unit)? = null): FloatPreference {
        return forFloat(preferencesByName(preferencesName), valueName, defaultValue, listener)
    }

    @Deprecated("will be removed!")
    fun forString(preferencesName: String = PREFERENCES_NAME, valueName: String, defaultValue: String? = STRING_DEFAULT_VALUE, listener: ((String?, String?) -> Unit)? = null): NullableStringPreference {
        return forString(preferencesByName(preferencesName), valueName, defaultValue, listener)
    }

    @Deprecated("will be removed!")
    fun forNotNullableString(preferencesName: String = PREFERENCES_NAME, valueName: String, defaultValue: String = NOT_NULLABLE_STRING_DEFAULT_VALUE, listener: ((String, String) -> Unit)? = null): NotNullableStringPreference {
        return forNotNullableString(preferencesByName(preferencesName), valueName, defaultValue, listener)
    }

    @Deprecated("will be removed!")
    fun forBoolean(preferencesName: String = PREFERENCES_NAME, valueName: String, defaultValue: Boolean = BOOLEAN_DEFAULT_VALUE, listener: ((Boolean, Boolean) -> Unit)? = null): BooleanPreference {
        return forBoolean(preferencesByName(preferencesName), valueName, defaultValue, listener)
    }
    //endregion

    // Cached instances are held only weakly
    @Deprecated("will be removed!")
    fun preferencesByName(preferencesName: String): SharedPreferences = LOCK.withLock {
        // On a miss, for example the first call with "preferences" or a call after the earlier
        // instance was garbage collected, the instance is fetched in private mode and stored as a
        // new WeakReference. A later call while that instance is still strongly held elsewhere
        // returns the same object.
        preferencesCache[preferencesName]?.get() ?: ContextProvider.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).apply {
            preferencesCache[preferencesName] = WeakReference(this)
        }
    }

    /**
     * Typed as nullable so that forString defaults to null.
     */
    @JvmField
    val STRING_DEFAULT_VALUE: String? = null
    const val INT_DEFAULT_VALUE = 0
    const val LONG_DEFAULT_VALUE = 0L
    const val FLOAT_DEFAULT_VALUE = 0f
    const val BOOLEAN_DEFAULT_VALUE = false
    /**
     * A var: Kotlin evaluates default arguments at each call, so reassigning this changes the
     * default for later forNotNullableString calls that omit defaultValue.
     */
    @JvmField
    var NOT_NULLABLE_STRING_DEFAULT_VALUE = ""

}
