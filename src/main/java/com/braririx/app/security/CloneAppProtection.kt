/*
 * Decides whether the running app looks like a cloned copy by running a chain of checks and
 * returning true as soon as one of them reports true. The process named gainProcessName is exempt
 * and always gets false. Each check extends Test, whose wrapper logs any thrown error through
 * Scout and counts it as not cloned, so one failing check does not stop the others. The checks
 * compare Shell's process data and the context's package name against the sets given to the
 * constructor.
 */
package com.braririx.app.security

import android.content.Context
import android.os.Build
import com.torbelia.scout.Scout
import com.braririx.app.utils.Shell

/**
 * Производится проверка на клонирование приложения
 *
 * @param originalPackageNames - Оригинальные имена пакета.
 *
 * @param mainProcessNames - Список допустимых имен основного процесса.
 *
 * @param gainProcessName - Имя процесса, в котором проверка не выполняется.
 */
internal class CloneAppProtection(
    private val originalPackageNames: Set<String>,
    private val mainProcessNames: Set<String>,
    private val gainProcessName: String,
    private val context: Context
) {

    /**
     * any stops at the first check that reports true, so later checks, including the shell
     * command, may never run.
     */
    private val chains: List<Test> = listOf(
        CheckRunningProcessCount(),
        CheckPackageNameOriginal(),
        CheckMainProcessName(),

        //Особый случай для Xiaomi
        CheckCloneOnXiomi()
    )

    fun cloned(): Boolean {
        if (Shell.processName == gainProcessName) return false

        return chains.any(Test::cloned)
    }

    private abstract inner class Test(private val name: String) {
        fun cloned(): Boolean {
            try {
                return _cloned()
            } catch (thr: Throwable) {
                Scout.e(TAG, name, thr)
            }
            return false
        }

        abstract fun _cloned(): Boolean
    }

    private inner class CheckRunningProcessCount : Test("") {

        override fun _cloned(): Boolean {
            // Two or more matching running processes count as a clone; one or zero does not.
            val count = Shell.runningEqualsProcessCount
            return count > 1
        }

    }

    private inner class CheckPackageNameOriginal : Test("") {
        override fun _cloned(): Boolean {
            return context.packageName !in originalPackageNames
        }
    }

    private inner class CheckMainProcessName : Test("") {
        override fun _cloned(): Boolean {
            return Shell.processName !in mainProcessNames
        }
    }

    private inner class CheckCloneOnXiomi: Test("") {
        override fun _cloned(): Boolean {
            return try {
                // Shell errors are caught in this block and logged with their own message, so this
                // check returns false instead of reaching the outer wrapper.
                val defaultUserId = Shell.exec("whoami").trim()
                Build.MANUFACTURER.contains("xiaomi", true) && defaultUserId.startsWith("u999_")
            } catch (thr: Throwable) {
                Scout.e(TAG, "Проверка на \"клонировано ли приложение\" на Xiomi", thr)
                false
            }
        }
    }

    companion object {
        private const val TAG = "CloneAppProtection"
    }

}
