/*
 * Deprecated wrappers that forward to Res, each naming its direct replacement call.
 */
package com.dorteza.android.utils

@Deprecated("Уже устарело:(", ReplaceWith("Res.color(id)"))
fun getResColor(id: Int): Int {
    return Res.color(id)
}

@Deprecated("Уже устарело:(", ReplaceWith("Res.string(id)"))
fun getResString(id: Int): String {
    return Res.string(id)
}

@Deprecated("Уже устарело:(", ReplaceWith("Res.string(id, formatArgs)"))
fun getResString(id: Int, vararg formatArgs: Any): String {
    // The spread operator passes the arguments on one by one rather than as a single array.
    return Res.string(id, *formatArgs)
}
