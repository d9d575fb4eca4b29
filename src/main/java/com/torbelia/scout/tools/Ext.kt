/*
 * Extension helpers shared across the tool for colour blending, clipboard copy, file sharing,
 * throwable formatting, file size and date labels, and file creation. The colour blend converts
 * both inputs to YUV, interpolates each channel with ave, then rebuilds an RGB value. The
 * throwable helpers build on one another: formatLog puts the message before the text that
 * extractStackTrace produces.
 */
package com.torbelia.scout.tools

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import com.torbelia.scout.R
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * The fraction is scaled to 0..255 and clamped, so 0.5f gives alpha 127 and values outside 0..1
 * stick at the ends.
 */
fun Int.alpha(f:Float):Int{
    return ColorUtils.setAlphaComponent(this,min(255, max(0, (f*255).toInt())))
}
fun transponateColor(color0:Int, color1:Int, value:Float):Int{
    val c0 = YUV.of(color0)
    val c1 = YUV.of(color1)
    // Each channel moves the share value from the first colour toward the second.
    val y = ave(c0.y,c1.y,value)
    val u = ave(c0.u,c1.u,value)
    val v = ave(c0.v,c1.v,value)
    val g:Int = (y + u / 0.493f).toInt()
    val r:Int = (y + v / 0.877f).toInt()
    val b:Int = (1.7f * y - 0.509f * r - 0.194f * g).toInt()
    return Color.rgb(r,b,g)
}

private fun ave(src: Float, dst: Float, p:Float): Float {
    // The step is rounded to a whole number, so ave(10f, 20f, 0.25f) gives 10 + round(2.5) = 13.
    return src+Math.round((dst - src) * p)
}

fun clickableSpan(block: (widget: View) -> Unit):ClickableSpan{
    return object:ClickableSpan(){
        override fun onClick(widget: View) {
            block(widget)
        }

    }
}

/**
 * Any failure while reaching the clipboard returns false instead of throwing.
 */
fun Context.putClip(label:String, text:String):Boolean = try{
    getClipboard().setPrimaryClip(ClipData.newPlainText(label,text))
    true
}catch (th:Throwable){
    false
}
fun Context.getClipboard(): ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
fun Activity.shareFile(path: String) {
    try{
        // The FileProvider authority comes from the app's manifest meta-data, so a missing key
        // fails at the !! below.
        val authority = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData
            .getString("scout_file_provider_authorities")
        val file = FileProvider.getUriForFile(this,authority!!, File(path))
        startActivity(
                ShareCompat.IntentBuilder.from(this)
                        .setType("application/txt")
                        .setStream(file)
                        .setChooserTitle(getString(R.string.share_via))
                        .setType(contentResolver.getType(file))
                        .createChooserIntent()
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }catch (th:Throwable){}

}

fun Throwable?.formatLog(depth: Int = 5):String {
    this?: return ""
    val s = extractStackTrace(depth)
    return if (!message.isNullOrEmpty()) "$message $s" else s
}
fun Throwable?.extractMessage():String {
    return this?.message ?: ""
}
@JvmOverloads
fun Throwable?.extractStackTrace(depth:Int = 5):String {
    this?:return ""
    val buff = StringWriter()
    val errorWriter = PrintWriter(buff, true)
    printStackTrace(errorWriter)
    val cause = cause
    // Each nested cause is appended recursively with depth lowered by one, so the default of 5
    // stops after at most five cause levels, and a cause that is the same object is skipped.
    if(cause!=null && cause!=this && depth>0){
        errorWriter.print("\n")
        errorWriter.print("Cause error: ")
        errorWriter.print(cause.extractStackTrace(depth-1))
    }
    return buff.buffer.toString()
}
private const val KB_BYTES_COUNT = 1024L
private const val MB_BYTES_COUNT = 1024L*1024L;
fun File.getHumanReadableSize():String{
    val bytes = length()
    // For 3,150,000 bytes: mb = 3, the remainder 4,272 gives kb = 4, so the label is "3mb 4kb";
    // 500 bytes gives "500 bytes" and 2048 gives "2kb".
    val mb = bytes / MB_BYTES_COUNT
    val rbytes = bytes - mb* MB_BYTES_COUNT
    val kb = (rbytes / KB_BYTES_COUNT)
    return if(mb==0L){
        if(kb==0L){
            "$bytes bytes"
        }else "${kb}kb"
    }else "${mb}mb ${kb}kb"
}
private val HUMAN_READABLE_FILE_DATE_FORMAT = SimpleDateFormat("d MMM HH:mm:ss ", Locale.US)
fun File.getHumanReadableDate():String{
    // A missing file yields the literal text "null" rather than a date.
    return if (exists()) HUMAN_READABLE_FILE_DATE_FORMAT.format(lastModified()) else "null"
}
/**
 * Returns an empty file at dir/name, creating the directory if needed and deleting any existing
 * file first. It throws IOException when either argument is null or a step fails.
 */
fun createFileGuaranteed(name:String?, dir:File?):File{
    dir?: throw IOException("dir null!")
    name?: throw IOException("name null!")
    if(!dir.exists()){
        // A failed mkdirs is only an error if the directory still does not exist.
        if(!dir.mkdirs() && !dir.exists()){
            throw IOException("Не удалось создать дирректорию! $dir")
        }
    }
    if(!dir.isDirectory){
        throw IOException("Файл не является дирректорией! $dir")
    }
    val file = File(dir,name)
    if(file.exists()){
        val delete = file.delete()
        if(!delete && file.exists()){
            throw IOException("Не удалось удалить старый файл!$file")
        }
        val create = file.createNewFile()
        if(!create && !file.exists()){
            throw IOException("Не удалось создать файл! $file")
        }
    }else{
        val create = file.createNewFile()
        if(!create && !file.exists()){
            throw IOException("Не удалось создать файл! $file")
        }
    }
    return file
}
