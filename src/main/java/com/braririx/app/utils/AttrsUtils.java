/*
 * Resolves a theme attribute to the resource id it points to, either from the context's theme or
 * from a given style.
 */
package com.braririx.app.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class AttrsUtils {

    /**
     * Returns Resource Id of int attribute.
     */
    public static int getResourceId(Context context, int attributeResourceId) {
        // The single-element array means the value is read at index 0.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attributeResourceId});
        try {
            // Yields 0 when the attribute is unset or is not a resource reference.
            return typedArray.getResourceId(0, 0);
        } finally {
            // Recycling in finally returns the array even if the read throws.
            typedArray.recycle();
        }
    }

    /**
     * Returns Resource Id of int attribute.
     */
    public static int getResourceId(Context context, int styleableResourceId,
                                    int styleableElementId) {
        // This overload looks up the attribute in the given style resource first.
        TypedArray typedArray = context.obtainStyledAttributes(styleableResourceId, new int[]{
                styleableElementId,
        });
        try {
            return typedArray.getResourceId(0, 0);
        } finally {
            typedArray.recycle();
        }
    }
}
