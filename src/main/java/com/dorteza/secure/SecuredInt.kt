package com.dorteza.secure

import java.util.Random
import kotlin.reflect.KProperty

class SecuredInt {
    /**
     * Each instance gets its own random mask, so the stored field never equals the plain value.
     */
    private val secure = Random().nextInt()
    private var value: Int = 0

    constructor()
    constructor(value: Int) {
        this.value = value xor secure
    }

    fun set(value: Int) {
        this.value = value xor secure
    }

    fun get(): Int {
        return value xor secure
    }
    
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return get()
    }
    
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        set(value)
    }
}
