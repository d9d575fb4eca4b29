package com.torbelia.scout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.torbelia.scout.tools.createFileGuaranteed
import com.torbelia.scout.tools.extractMessage
import com.torbelia.scout.tools.extractStackTrace
import com.torbelia.scout.tools.formatLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import kotlin.concurrent.withLock

@Suppress("unused")
object Scout {

    private const val TAG: String = "Scout"

    /** Список "деревьев" для логирования! */
    @Volatile
    private var FOREST: Array<Tree> = arrayOf()

    /** Лочка для изменения списка! */
    private val FOREST_LOCK: ReentrantLock = ReentrantLock()

    @Volatile
    private var _context: Context? = null
    /**
     * Throws IllegalStateException until init has been called.
     */
    private val context: Context get() = _context ?: error("Context not initialized!")

    interface LibraryLogger {
        fun i(tag: String, msg: String)
        fun i(tag: String, msg: String, thr: Throwable)
        fun e(tag: String, msg: String)
        fun e(tag: String, msg: String, thr: Throwable)
    }

    object StubLibraryLogger : LibraryLogger {
        override fun i(tag: String, msg: String) {
            /*stub*/
        }

        override fun i(tag: String, msg: String, thr: Throwable) {
            /*stub*/
        }

        override fun e(tag: String, msg: String) {
            /*stub*/
        }

        override fun e(tag: String, msg: String, thr: Throwable) {
            /*stub*/
        }
    }

    object LogCatLibraryLogger : LibraryLogger {
        override fun i(tag: String, msg: String) { Log.i(tag, msg) }
        override fun i(tag: String, msg: String, thr: Throwable) { Log.i(tag, msg, thr) }
        override fun e(tag: String, msg: String) { Log.e(tag, msg) }
        override fun e(tag: String, msg: String, thr: Throwable) { Log.e(tag, msg, thr) }
    }

    @Volatile
    private var logger: LibraryLogger = StubLibraryLogger

    @Synchronized
    fun installLibraryLogger(logger: LibraryLogger) {
        this.logger = logger
    }

    @Volatile
    private var crashHandlerInstalled = false

    @JvmStatic
    @Synchronized
    fun installCrashHandler(context: Context = this.context) {
        // Prevents wrapping the handler around itself, which would write every crash file twice.
        if (crashHandlerInstalled) return
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is called after the crash file is written, so the
        // platform's normal crash behaviour still happens. crash swallows its own errors, so the
        // previous handler is always reached.
        Thread.setDefaultUncaughtExceptionHandler { thread, th ->
            crash(context, th)
            defaultHandler?.uncaughtException(thread, th)
        }
        crashHandlerInstalled = true
    }

    /**
     * Устанавливаем [Context] приложения.
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        // The application context is kept, so no Activity is held beyond its life.
        this._context = context.applicationContext
    }

    /** Log a throwable at verbose level. */
    @JvmStatic
    fun tv(thr: Throwable? = null) { TreeOfSouls.tv(thr) }

    /** Log a throwable at info level. */
    @JvmStatic
    fun ti(thr: Throwable? = null) { TreeOfSouls.ti(thr) }

    /** Log a throwable at debug level. */
    @JvmStatic
    fun td(thr: Throwable? = null) { TreeOfSouls.td(thr) }

    /** Log a throwable at error level. */
    @JvmStatic
    fun te(thr: Throwable? = null) { TreeOfSouls.te(thr) }

    /** Log a throwable at warn level. */
    @JvmStatic
    fun tw(thr: Throwable? = null) { TreeOfSouls.tw(thr) }

    @Suppress("unused")
    @JvmStatic
    fun twtf(thr: Throwable? = null) { TreeOfSouls.twtf(thr) }

    /** Log a verbose message. */
    @JvmStatic
    @JvmOverloads
    fun tv(message: String?, thr: Throwable? = null) { TreeOfSouls.tv(message, thr) }

    /** Log an info message. */
    @JvmStatic
    @JvmOverloads
    fun ti(message: String?, thr: Throwable? = null) { TreeOfSouls.ti(message, thr) }

    /** Log a debug message. */
    @JvmStatic
    @JvmOverloads
    fun td(message: String?, thr: Throwable? = null) { TreeOfSouls.td(message, thr) }

    /** Log an error message. */
    @JvmStatic
    @JvmOverloads
    fun te(message: String?, thr: Throwable? = null) { TreeOfSouls.te(message, thr) }

    /** Log a warn message. */
    @JvmStatic
    @JvmOverloads
    fun tw(message: String?, thr: Throwable? = null) { TreeOfSouls.tw(message, thr) }

    @Suppress("unused")
    @JvmStatic
    @JvmOverloads
    fun twtf(message: String?, thr: Throwable? = null) { TreeOfSouls.twtf(message, thr) }

    /** Log a verbose message. */
    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, message: String?, thr: Throwable? = null) { TreeOfSouls.v(tag, message, thr) }

    /** Log a verbose message. */
    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, msgProvider: () -> String, thr: Throwable? = null) { TreeOfSouls.v(tag, msgProvider, thr) }

    /** Log an info message. */
    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msgProvider: () -> String, thr: Throwable? = null) { TreeOfSouls.i(tag, msgProvider, thr) }

    /** Log an info message. */
    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, message: String?, thr: Throwable? = null) { TreeOfSouls.i(tag, message, thr) }

    /** Log a debug message. */
    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msgProvider: () -> String, thr: Throwable? = null) { TreeOfSouls.d(tag, msgProvider, thr) }

    /** Log a debug message. */
    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, message: String?, thr: Throwable? = null) { TreeOfSouls.d(tag, message, thr) }

    /** Log an error message. */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msgProvider: () -> String, thr: Throwable? = null) { TreeOfSouls.e(tag, msgProvider, thr) }

    /** Log an error message. */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, message: String?, thr: Throwable? = null) { TreeOfSouls.e(tag, message, thr) }

    /** Log a warn message. */
    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msgProvider: () -> String, thr: Throwable? = null) { TreeOfSouls.w(tag, msgProvider, thr) }

    /** Log a warn message. */
    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, message: String?, thr: Throwable? = null) { TreeOfSouls.w(tag, message, thr) }

    /**
     * Log a WTF message.
     */
    @JvmStatic
    @JvmOverloads
    fun wtf(tag: String?, message: String?, thr: Throwable? = null) { TreeOfSouls.wtf(tag, message, thr) }

    @JvmStatic
    @JvmOverloads
    fun crash(context: Context = this.context, thr: Throwable) {
        try {
            // Crash logs go to the same __logs__ folder as FileTree output, with "crash" as the
            // file prefix.
            val out = FileTree.createLogOutput(context, "crash")
            val crashLogMsg = thr.formatLog(42)
            out.write(crashLogMsg)
            out.close()
        } catch (ex: Throwable) {
            /*stub*/
        }
    }

    @JvmStatic
    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, HostActivity::class.java))
    }

    /**
     * Добавляем [DebugTree]. Его тоже можно будет убрать
     * вызвав [Scout.uprootAll]!
     */
    @JvmStatic
    fun withDebugTree(debug: Boolean) {
        FOREST_LOCK.withLock {
            // If a DebugTree is already planted, this returns even when debug is false. It never
            // removes the tree.
            if (FOREST.any { (it == DebugTree) }) return
            if (debug) {
                plant(DebugTree)
            }
        }
    }

    /**
     * Добавляем [FileTree]. Его тоже можно будет убрать
     * вызвав [Scout.uprootAll]!
     */
    @JvmStatic
    fun withFileTree(
        context: Context = this.context,
        filePrefix: String = "",
        blocking: Boolean = false
    ) {
        FOREST_LOCK.withLock {
            // At most one FileTree is planted. Further calls are ignored whatever their prefix.
            if (FOREST.any { (it::class.java == FileTree::class.java) }) return
            try {
                // If the constructor throws, the error goes to logger and nothing is planted.
                plant(FileTree(context = context, filePrefix = filePrefix, blocking = blocking))
            }catch (ex:Throwable){
                logger.e(TAG, "", ex)
                //todo: fallback ?
            }
        }
    }

    /** Add new [trees][Tree] to the forest. */
    @JvmStatic
    fun plant(vararg trees: Tree) {
        FOREST_LOCK.withLock {
            FOREST += trees
        }
    }

    /** Remove all [Tree] instances from the forest. */
    @JvmStatic
    fun uprootAll() {
        FOREST_LOCK.withLock {
            FOREST.forEach {
                // Each FileTree's executor is shut down before the array is dropped, so its worker
                // thread can finish.
                if (it is FileTree) it.shutdown()
            }
            FOREST = arrayOf()
        }
    }

    /** Return a copy of all planted [trees][Tree]. */
    @JvmStatic
    fun tree(): List<Tree> {
        // Returns a snapshot. Later plant or uprootAll calls do not change the list.
        return FOREST_LOCK.withLock { FOREST.toList() }
    }

    @JvmStatic
    fun treeCount(): Int {
        return FOREST_LOCK.withLock { FOREST.size }
    }

    /**
     * A [Tree] is a place to send your logs, such as Android's [Log].
     *
     * Implement this class and [plant] an instance to log your messages. See [DebugTree] for an
     * implementation that automatically determines the tag from the call site.
     */
    abstract class Tree {

        /**
         * These throwable-only variants log nothing for null.
         */
        open fun tv(thr: Throwable? = null) { if (thr != null) log(Log.VERBOSE, getTag(), "", thr) }

        open fun ti(thr: Throwable? = null) { if (thr != null) log(Log.INFO, getTag(), "", thr) }

        open fun td(thr: Throwable? = null) { if (thr != null) log(Log.DEBUG, getTag(), "", thr) }

        open fun te(thr: Throwable? = null) { if (thr != null) log(Log.ERROR, getTag(), "", thr) }

        open fun tw(thr: Throwable? = null) { if (thr != null) log(Log.WARN, getTag(), "", thr) }

        @Suppress("unused")
        open fun twtf(thr: Throwable? = null) { if (thr != null) log(Log.ASSERT, getTag(), "", thr) }

        /** Log a verbose message. */
        open fun tv(message: String?, thr: Throwable? = null) {
            // Logs only when there is a message or a throwable. A null message with a throwable is
            // logged as "", and an empty message alone is still logged.
            if (message == null && thr == null) return
            log(Log.VERBOSE, getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log an info message. */
        open fun ti(message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.INFO, getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log a debug message. */
        open fun td(message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.DEBUG, getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log an error message. */
        open fun te(message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.ERROR, getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log a warn message. */
        open fun tw(message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.WARN, getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /**
         * Log a WTF message.
         */
        @Suppress("unused")
        open fun twtf(message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.ASSERT, getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log a verbose message. */
        open fun v(tag: String?, message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            // An explicit tag wins. getTag is consulted only when tag is null.
            log(Log.VERBOSE, tag ?: getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log an info message. */
        open fun i(tag: String?, message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.INFO, tag ?: getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log a debug message. */
        open fun d(tag: String?, message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.DEBUG, tag ?: getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log an error message. */
        open fun e(tag: String?, message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.ERROR, tag ?: getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Log a warn message. */
        open fun w(tag: String?, message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.WARN, tag ?: getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /**
         * Log a WTF message.
         */
        open fun wtf(tag: String?, message: String?, thr: Throwable? = null) {
            if (message == null && thr == null) return
            log(Log.ASSERT, tag ?: getTag(), message.takeIf { !TextUtils.isEmpty(it) }.orEmpty(), thr)
        }

        /** Return the tag to use for this log message. */
        protected open fun getTag(): String = ""

        /**
         * Write a log message to its destination. Called for all level-specific methods by default.
         * NEVER call SCOUT methods in this method! (no recursive calls!)
         *
         * @param priority Log level. See [Log] for constants.
         * @param tag Explicit or inferred tag.
         * @param msg Log message, empty when only [thr] is given.
         * @param thr Accompanying exception. May be `null`.
         */
        protected abstract fun log(priority: Int, tag: String?, msg: String, thr: Throwable?)
    }

    /** A [Tree] for debug builds. Automatically infers the tag from the calling class. */
    object DebugTree : Tree() {
        override fun getTag(): String {
            val stackTrace = Throwable().stackTrace
            // If the synthetic stack is too shallow for CALL_STACK_INDEX, this throws instead of
            // returning a tag. The throw reaches the logging call site.
            if (stackTrace.size <= CALL_STACK_INDEX) throw IllegalStateException(
                "Synthetic stacktrace didn't have enough elements: are you using proguard?"
            )
            return createStackElementTag(stackTrace[CALL_STACK_INDEX])
        }

        /**
         * Extract the tag which should be used for the message from the `element`. By default
         * this will use the class name without any anonymous class suffixes (e.g., `Foo$1`
         * becomes `Foo`).
         *
         * Note: This will not be called if a manual tag was specified.
         */
        private fun createStackElementTag(element: StackTraceElement): String {
            var tag = element.className
            val m = ANONYMOUS_CLASS.matcher(tag)
            if (m.find()) {
                tag = m.replaceAll("")
            }
            // Keeps the simple class name after the last '.'. For example, "com.a.Foo$1$2" becomes
            // "Foo".
            tag = tag.substring(tag.lastIndexOf('.') + 1)
            // Tag length limit was removed in API 24.
            return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tag
            } else tag.substring(0, MAX_TAG_LENGTH)
        }

        override fun log(priority: Int, tag: String?, msg: String, thr: Throwable?) {
            // Only messages strictly shorter than 400 characters take the fast path. A message of
            // exactly 400 goes through the splitting loop and still prints as one chunk.
            if (msg.length < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, msg)
                } else {
                    Log.println(priority, tag, msg)
                }
                return
            }

            // Split by line, then ensure each line can fit into Log's maximum length.
            var i = 0
            val length = msg.length
            // Long messages are split at every newline, and each line is split again into chunks
            // of at most MAX_LOG_LENGTH. For example, 1000 characters with no newline go out as
            // 0-400, 400-800 and 800-1000. Then i becomes 1000, i++ makes it 1001, and the loop
            // ends.
            while (i < length) {
                var newline = msg.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, i + MAX_LOG_LENGTH)
                    val part = msg.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part)
                    } else {
                        Log.println(priority, tag, part)
                    }
                    i = end
                } while (i < newline)
                // Skips the '\n' itself, so no printed chunk begins with a line break. An empty
                // line between two newlines prints one empty chunk.
                i++
            }
        }

        /**
         * Matches one or more trailing "$<digits>" groups of anonymous classes.
         */
        private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

        /**
         * This is the number of frames between getTag and the code that called Scout. Adding or
         * removing any wrapper layer in Scout, TreeOfSouls or Tree shifts the caller to another
         * index and yields the wrong tag.
         */
        private const val CALL_STACK_INDEX = 5
        private const val MAX_LOG_LENGTH = 400
        private const val MAX_TAG_LENGTH = 23
    }

    /** Forwards every call to all planted trees. */
    private object TreeOfSouls : Tree() {
        override fun tv(thr: Throwable?) {
            // FOREST is read here without the lock. This works only because the array is never
            // changed in place: plant, uprootAll and removeLogs always assign a new array, so each
            // loop walks one consistent snapshot.
            FOREST.forEach { it.tv(thr) }
        }

        override fun ti(thr: Throwable?) {
            FOREST.forEach { it.ti(thr) }
        }

        override fun td(thr: Throwable?) {
            FOREST.forEach { it.td(thr) }
        }

        override fun te(thr: Throwable?) {
            FOREST.forEach { it.te(thr) }
        }

        override fun tw(thr: Throwable?) {
            FOREST.forEach { it.tw(thr) }
        }

        override fun twtf(thr: Throwable?) {
            FOREST.forEach { it.twtf(thr) }
        }

        override fun tv(message: String?, thr: Throwable?) {
            FOREST.forEach { it.tv(message, thr) }
        }

        override fun ti(message: String?, thr: Throwable?) {
            FOREST.forEach { it.ti(message, thr) }
        }

        override fun td(message: String?, thr: Throwable?) {
            FOREST.forEach { it.td(message, thr) }
        }

        override fun te(message: String?, thr: Throwable?) {
            FOREST.forEach { it.te(message, thr) }
        }

        override fun tw(message: String?, thr: Throwable?) {
            FOREST.forEach { it.tw(message, thr) }
        }

        override fun twtf(message: String?, thr: Throwable?) {
            FOREST.forEach { it.twtf(message, thr) }
        }

        override fun v(tag: String?, message: String?, thr: Throwable?) {
            FOREST.forEach { it.v(tag, message, thr) }
        }

        override fun i(tag: String?, message: String?, thr: Throwable?) {
            FOREST.forEach { it.i(tag, message, thr) }
        }

        override fun d(tag: String?, message: String?, thr: Throwable?) {
            FOREST.forEach { it.d(tag, message, thr) }
        }

        override fun e(tag: String?, message: String?, thr: Throwable?) {
            FOREST.forEach { it.e(tag, message, thr) }
        }

        override fun w(tag: String?, message: String?, thr: Throwable?) {
            FOREST.forEach { it.w(tag, message, thr) }
        }

        override fun wtf(tag: String?, message: String?, thr: Throwable?) {
            FOREST.forEach { it.wtf(tag, message, thr) }
        }

        @JvmStatic
        fun v(tag: String?, msgProvider: () -> String, thr: Throwable? = null) {
            // The provider runs at most once per call, however many trees are planted, and only
            // when some tree reads msg. With an empty forest it never runs.
            val msg: String by lazy(msgProvider)
            FOREST.forEach { it.v(tag, msg, thr) }
        }

        @JvmStatic
        fun i(tag: String?, msgProvider: () -> String, thr: Throwable? = null) {
            val msg: String by lazy(msgProvider)
            FOREST.forEach { it.i(tag, msg, thr) }
        }

        @JvmStatic
        fun d(tag: String?, msgProvider: () -> String, thr: Throwable? = null) {
            val msg: String by lazy(msgProvider)
            FOREST.forEach { it.d(tag, msg, thr) }
        }

        @JvmStatic
        fun e(tag: String?, msgProvider: () -> String, thr: Throwable? = null) {
            val msg: String by lazy(msgProvider)
            FOREST.forEach  { it.e(tag, msg, thr) }
        }

        @JvmStatic
        fun w(tag: String?, msgProvider: () -> String, thr: Throwable? = null) {
            val msg: String by lazy(msgProvider)
            FOREST.forEach { it.w(tag, msg, thr) }
        }

        /**
         * TreeOfSouls overrides every level method to forward to the forest, so log and getTag are
         * never reached. A new level method added to Tree without a forwarding override here would
         * end in this throw.
         */
        override fun log(priority: Int, tag: String?, msg: String, thr: Throwable?): Nothing {
            throw NotImplementedError()
        }

        override fun getTag(): Nothing {
            throw NotImplementedError()
        }
    }

    /** A [Tree] that writes logs to files. */
    class FileTree constructor(
        context: Context,
        private val filePrefix: String? = null,
        private val blocking: Boolean = false
    ) : Tree() {

        companion object {

            const val TAG: String = "FileTree"

            /**
             * Trees are shut down before the folder is deleted, so no writer still holds a file in
             * it. The same FileTrees are then replanted with their prefix and blocking flag, and
             * logging resumes in fresh files.
             */
            fun removeLogs(context: Context) {
                val ft = mutableListOf<FileTree>()
                FOREST_LOCK.withLock {
                    FOREST.asSequence().filter { it is FileTree }.forEach {
                        ft.add(it as FileTree)
                        try {
                            it.shutdown()
                        } catch (ex: Throwable) {
                            logger.e(TAG, "", ex)
                        }
                    }
                    // Only FileTree instances are dropped. Every other planted tree keeps its
                    // place.
                    FOREST = FOREST.filter { it !is FileTree }.toTypedArray()
                }
                try {
                    val logsFolder = File("${getRootDirPathOrThrow(context)}/__logs__")
                    logsFolder.deleteRecursively()
                }catch (ex:Throwable){
                    logger.e(TAG, "", ex)
                    //todo: fallback ?
                }
                ft.forEach {
                    // Called after the lock is released, because withFileTree takes FOREST_LOCK
                    // itself.
                    withFileTree(
                        context = context,
                        filePrefix = it.filePrefix.orEmpty(),
                        blocking = it.blocking
                    )
                }
            }

            fun removeLog(path:String){
                try {
                    File(path).delete() //todo: удаляем напрямую!
                }catch (ex:Throwable){
                    logger.e(TAG, "", ex)
                    //todo: fallback ?
                }
            }

            fun removeLogs(context: Context, oldThenTime: Long, unit:TimeUnit = TimeUnit.MILLISECONDS) {
                try {
                    val logsFolder = File("${getRootDirPathOrThrow(context)}/__logs__")
                    if (logsFolder.exists() && logsFolder.isDirectory) {
                        val currentMillis = System.currentTimeMillis()
                        logsFolder.listFiles().forEach {
                            try {
                                // The age is converted with unit. For example, removeLogs(ctx, 7,
                                // TimeUnit.DAYS) deletes files last modified more than 604,800,000
                                // ms ago.
                                if (it.lastModified() < currentMillis - unit.toMillis(oldThenTime) ) {
                                    //старее заданного возраста
                                    it.delete()
                                }
                            }catch (ex:Throwable){
                                logger.e(TAG, "", ex)
                                //todo: fallback ?
                            }
                        }
                    }else{
                        // A path with the folder's name that is not a directory is removed.
                        logsFolder.delete()
                    }
                }catch (ex:Throwable){
                    logger.e(TAG, "", ex)
                    //todo: fallback ?
                }
            }

            fun getRootDirPathOrThrow(context: Context): String {
                // getExternalFilesDir returns null when shared storage is unavailable. That null
                // becomes an exception here, which callers catch.
                return getRootDir(context)?.absolutePath ?: throw NullPointerException()
            }

            fun getRootDir(context: Context): File? {
                return context.getExternalFilesDir(null)
            }

            fun createLogOutput(
                context: Context,
                filePrefix:String? = null
            ): Output {
                val parentDir = getRootDir(context) ?: throw IOException("Внутренняя директория null!")
                logger.i(TAG, "Путь к внутреннему хранилищу: ${parentDir.toString()}")
                val dir = File("${parentDir.absolutePath}/__logs__")
                if (!dir.exists()){
                    // mkdirs returning false is accepted when the folder exists anyway, for
                    // instance when another thread created it first.
                    if (!dir.mkdirs() && !dir.exists()){
                        throw IOException("Не удалось создать папку для логов!")
                    }
                    if(!dir.exists()) throw IOException("Папка для логов не создана!")
                }else if(!dir.isDirectory){
                    logger.i(TAG, "Папка с логами вовсе и не папка!")
                    if (!dir.delete()) {
                        if (dir.exists()) throw IOException("Не удалось удалить файл с именем папки для логов!")
                    } else if(!dir.exists()) throw IOException("Папка для логов не создана!")
                }
                val currentMillis = System.currentTimeMillis()
                val SDF = SimpleDateFormat("d_MMM-HH:mm:ss", Locale.US)
                // File names have one-second resolution in the form logs_<d>_<MMM>-<HH:mm:ss>.txt,
                // with English month abbreviations from Locale.US. A non-empty prefix is added in
                // front with an underscore.
                val fileName = String.format("logs_%s.txt", SDF.format(currentMillis))
                val logFile = createFileGuaranteed(
                    name = if (!TextUtils.isEmpty(filePrefix)) "${filePrefix}_$fileName" else fileName,
                    dir = dir
                )
                return Output(
                    dir = dir,
                    file = logFile,
                    writer = OutputStreamWriter(
                        FileOutputStream(logFile, true), Charsets.UTF_8
                    ),
                )
            }

            data class Output(
                val dir: File,
                val file: File,
                val writer: OutputStreamWriter
            ) {
                /**
                 * Every write is flushed at once, so a record reaches the file even if the process
                 * dies right after.
                 */
                @Synchronized
                fun write(text: String) {
                    try {
                        writer.write(text)
                        writer.flush()
                    }catch (ex:Throwable){
                        throw ex
                    }
                }

                @Synchronized
                fun close() {
                    writer.flush()
                    writer.close()
                }
            }
        }

        @Volatile
        private var closed = false
        /**
         * Holds the application context only, so the tree can outlive the caller's Activity.
         */
        private val context = context.applicationContext
        private var output: Output? = null
        /**
         * A single thread runs every write, so builder, output and the non-thread-safe dateFormat
         * are only touched by that one thread. The order of records in the file matches the order
         * of submission.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private val builder: StringBuilder = StringBuilder()
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("d-MMM HH:mm:ss", Locale.US)


        override fun log(priority: Int, tag: String?, msg: String, thr: Throwable?) {
            // Once closed, calls are dropped before anything is queued.
            if (closed) return
            try {
                executor.submit(Runnable {
                    if (closed) return@Runnable
                    var output = output
                    // A new file is opened when none is open yet, when the current one is over 5
                    // MiB (5 * 1024 * 1024 = 5,242,880 bytes), or when it has been deleted
                    // underneath, for example by removeLog or removeLogs.
                    if (output == null || output.file.length() > 1024 * 1024 * 5 || !output.file.exists()) {
                        try {
                            output?.close()
                            output = createLogOutput(context, filePrefix)
                            this.output = output
                        }catch (ex:Throwable){
                            logger.e(TAG, "", ex)
                            // If a file cannot be opened, the tree goes silent for good. It stays
                            // planted, and every later log call returns at the closed check.
                            closed = true
                            return@Runnable
                        }
                    }
                    builder
                        .append("<[[START]]>")
                        .append(when(priority){
                            Log.VERBOSE -> 'V'
                            Log.DEBUG -> 'D'
                            Log.INFO -> 'I'
                            Log.WARN -> 'W'
                            Log.ERROR -> 'S'
                            Log.ASSERT -> 'A'
                            else -> throw IllegalArgumentException("Unsupported $priority!")
                        })
                        .append(dateFormat.format(System.currentTimeMillis()))
                        .append(' ')
                        .append(when(priority){
                            Log.VERBOSE -> "VERBOSE"
                            Log.DEBUG -> "DEBUG"
                            Log.INFO -> "INFO"
                            Log.WARN -> "WARN"
                            Log.ERROR -> "ERROR"
                            Log.ASSERT -> "ASSERT"
                            else -> throw IllegalArgumentException("Unsupported $priority!")
                        })
                        .append('/')
                        .append(if (TextUtils.isEmpty(tag)) "." else tag)
                        .append(": ")
                        .append(if (TextUtils.isEmpty(msg)) "\n" else msg)
                        .append(thr.extractMessage())
                        .append(thr.extractStackTrace())
                        .appendLine()
                    try {
                        output.write(builder.toString())
                    }catch (ex:Throwable){
                        logger.e(TAG, "", ex)
                        //todo: fallback
                    }
                    // The builder is reused for every record and must be emptied after each one.
                    builder.setLength(0)
                })
            } catch (ex: Throwable){
                logger.e(TAG, "", ex)
            }
        }

        fun shutdown() {
            closed = true
            try {
                executor.submit(Runnable {
                    output?.close()
                    output = null
                })
            } catch (ex: Throwable) {
                logger.e(TAG, "", ex)
            }
            executor.shutdown()
        }
    }
}
