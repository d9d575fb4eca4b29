/*
 * Sets a LiveData value synchronously on the main thread, otherwise through postValue, which
 * delivers it later on the main thread.
 */
package utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.postIfNeeded(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
