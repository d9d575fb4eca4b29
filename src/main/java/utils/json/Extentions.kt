package utils.json

import android.util.Log
import com.braririx.app.model.JsonParser
import org.json.JSONArray
import org.json.JSONObject

fun <T, I> JSONObject.getList(key: String, block: I.() -> T): List<T> {
    return if(has(key)) {
        getJSONArray(key).toList(block)
    } else {
        // A missing key is logged and yields an empty list.
        Log.e("JSON", "Не удалось найти $key в $this")
        arrayListOf()
    }
}

fun <T, I> JSONArray.toList(block: I.() -> T): List<T> {
    return List(length()) {
        (get(it) as I).block()
    }
}

fun <T> JSONArray.toList(parser: JsonParser<T>): List<T> {
    return List(length()) {
        parser.of(get(it) as JSONObject)
    }
}
