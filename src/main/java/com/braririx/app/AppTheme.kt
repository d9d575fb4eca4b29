/*
 * Declares the single colors property that each theme must supply.
 */
package com.braririx.app

interface AppTheme {
    val colors: AppColors
}
