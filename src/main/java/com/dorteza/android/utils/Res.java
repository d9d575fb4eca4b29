/*
 * Static shortcuts that resolve string, color and dimension resources through the application
 * context from ContextProvider, so callers need no Context of their own.
 */
package com.dorteza.android.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dorteza.android.ContextProvider;

@SuppressWarnings({"unused"})
public class Res {

    public static String string(@StringRes int id) {
        return ContextProvider.getContext().getString(id);
    }

    public static String string(@StringRes int id, Object... formatArgs) {
        return ContextProvider.getContext().getString(id, formatArgs);
    }

    @ColorInt
    public static int color(@ColorRes int id) {
        return ContextCompat.getColor(ContextProvider.getContext(), id);
    }

    // The cast truncates the pixel value from getDimension toward zero, so 12.7 becomes 12 rather
    // than 13.
    public static int dimensionInt(@DimenRes int id) {
        return (int) dimensionFloat(id);
    }

    public static float dimensionFloat(@DimenRes int id) {
        return ContextProvider.getContext().getResources().getDimension(id);
    }

}
