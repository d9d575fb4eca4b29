package com.dorteza.android.extentions

import android.content.Context
import android.net.ConnectivityManager

fun getConnectivityManager(context: Context): ConnectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
