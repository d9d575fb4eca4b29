package com.torbelia.scout.tools

import android.graphics.Color

/**
 * Represents a colour as luma y plus the scaled blue and red differences u and v, built from a
 * packed colour int by of.
 */
internal data class YUV(val y:Float, val u:Float, val v:Float){
    companion object {
        fun of(c:Int):YUV{
            val r = Color.red(c)
            val g = Color.green(c)
            val b = Color.blue(c)
            val y = 0.299f * r + 0.587f * g + 0.114f * b
            val u = 0.493f * (b - y)
            val v = 0.877f * (r - y)
            return YUV(y,u,v)
        }
    }
}
