/*
 * Turns Cicerone navigation commands into FragmentManager transactions on one container view. Each
 * call to applyCommands runs the commands in order and fetches the FragmentManager from the
 * provider again for each command. Screens are built by createFragment, and subclasses can hook in
 * through animate, exit, showSystemMessage and backToUnexisting. A Throwable from one command is
 * logged to Crashlytics, and the loop goes on to the next command. Forward and Replace name their
 * back-stack entries by screen key, and BackTo searches for those names.
 */
package com.braririx.app.navigation

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.crashlytics.android.Crashlytics
import com.braririx.app.R
import com.braririx.app.base.BaseFragment
import com.braririx.app.navigation.commands.Finish
import com.braririx.app.navigation.commands.Substitute

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class CustomFragmentNavigator : Navigator {
    companion object {
        private const val TAG = "LocalFragmentNavigator"
        const val DEFAULT_CONTAINER_ID = R.id.fragment_container
    }

    /**
     * Invoked once per command, so a lambda can supply a different FragmentManager over time; the
     * first constructor wraps a fixed instance.
     */
    private val fragmentManagerProvider: () -> FragmentManager
    private val containerId: Int

    constructor(
        fragmentManager: FragmentManager,
        containerId: Int = DEFAULT_CONTAINER_ID
    ) {
        this.fragmentManagerProvider = { fragmentManager }
        this.containerId = containerId
    }

    constructor(
        fragmentManagerProvider: () -> FragmentManager,
        containerId: Int = DEFAULT_CONTAINER_ID
    ) {
        this.fragmentManagerProvider = fragmentManagerProvider
        this.containerId = containerId
    }

    /**
     * screenKey is used as a fully qualified Fragment class name with a no-arg constructor;
     * non-null data must be a Bundle, otherwise the cast throws and applyCommands logs the error.
     * Overrides may return null to route the command to unknownScreen.
     */
    protected open fun createFragment(screenKey: String, data: Any?): Fragment? {
        return (Class.forName(screenKey).newInstance() as Fragment).apply {
            data?.let { arguments = it as Bundle }
        }
    }

    /**
     * Returns Nothing, so `?: return unknownScreen(command)` type-checks; the exception it throws
     * is caught and logged by the loop in applyCommands.
     */
    protected open fun unknownScreen(command: Command): Nothing {
        throw RuntimeException("Can't create a screen for passed screenKey.")
    }

    protected abstract fun exit(resultCode: Int)

    protected open fun showSystemMessage(message: String) {}

    /**
     * A null array does nothing.
     */
    override fun applyCommands(commands: Array<Command>?) {
        commands?.forEach { command ->
            try {
                val fragmentManager = fragmentManagerProvider()
                when (command) {
                    is Forward -> {
                        val screenKey = command.screenKey
                        val nextFragment = createFragment(screenKey, command.transitionData)
                            ?: return unknownScreen(command)
                        fragmentManager
                            .beginTransaction()
                            .replace(containerId, nextFragment)
                            .let { animate(it, screenKey, command.transitionData) }
                            .addToBackStack(command.screenKey)
                            .commit()
                    }
                    is Back -> {
                        // With an empty back stack, Back exits instead of popping.
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStackImmediate()
                        } else {
                            exit(Finish.NONE_RESULT_CODE)
                        }
                    }
                    is Replace -> {
                        val screenKey = command.screenKey
                        val nextFragment = createFragment(screenKey, command.transitionData)
                            ?: return unknownScreen(command)
                        // A non-empty stack keeps its depth: the top entry is popped synchronously
                        // and the new screen is pushed, so [A, B] plus Replace C gives [A, C]. An
                        // empty stack only swaps the root fragment and adds no entry.
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStackImmediate()
                            fragmentManager
                                .beginTransaction()
                                .let { animate(it, screenKey, command.transitionData) }
                                .replace(containerId, nextFragment)
                                .addToBackStack(command.screenKey)
                                .commit()
                        } else {
                            fragmentManager
                                .beginTransaction()
                                .let { animate(it, screenKey, command.transitionData) }
                                .replace(containerId, nextFragment)
                                .commit()
                        }
                    }
                    is BackTo -> {
                        // A null screen key means going back to the root.
                        command.screenKey?.let {
                            var needToCreateRoot = true
                            // Scans the named back-stack entries from the bottom until one matches
                            // the key.
                            for (i in 0 until fragmentManager.backStackEntryCount) {
                                if (it == fragmentManager.getBackStackEntryAt(i).name) {
                                    val fragmentsManager = fragmentManager.fragments
                                    // Sets the flag on fragments at list positions count-1 down to
                                    // i+1; with 4 entries and a match at i = 1, that is positions
                                    // 3 and 2. getOrNull skips positions past the end of the
                                    // fragment list.
                                    for (ci in fragmentManager.backStackEntryCount - 1 downTo i + 1) {
                                        val fragment = fragmentsManager.getOrNull(ci)
                                        if (fragment is BaseFragment) {
                                            fragment.skipLifecycleStates = true
                                        }
                                    }
                                    // Flag 0 keeps the named entry and pops only the entries above
                                    // it.
                                    fragmentManager.popBackStackImmediate(it, 0)
                                    needToCreateRoot = false
                                    break
                                }
                            }
                            // No entry matched, so the subclass hook decides; by default the stack
                            // is cleared to the root.
                            if (needToCreateRoot) {
                                backToUnexisting()
                            }
                        } ?: backToRoot()
                    }
                    is Substitute -> {
                        val fragment: Fragment = createFragment(command.screenKey, command.transitionData) ?: return unknownScreen(
                            command
                        )
                        // Substitute adds no back-stack entry, so Back does not undo this swap by
                        // itself.
                        fragmentManager
                            .beginTransaction()
                            .replace(containerId, fragment)
                            .let { animate(it, command.screenKey, command.transitionData) }
                            .commit()
                    }
                    is Finish -> exit(command.resultCode)
                    is SystemMessage -> showSystemMessage(command.message)
                    else -> {
                        // Unsupported command types end up logged by the catch below and are not
                        // rethrown.
                        throw UnsupportedOperationException("command [${command::class.java.simpleName}]: $command")
                    }
                }
            } catch (e: Throwable) {
                // Catching every Throwable keeps one failed command from stopping the commands
                // after it.
                Crashlytics.logException(e)
            }
        }
    }

    /**
     * Called by BackTo when no back-stack entry has the requested name; the return value is not
     * used there.
     */
    protected open fun backToUnexisting(): Boolean {
        return backToRoot()
    }

    /**
     * Flags every BaseFragment so they skip lifecycle states, then pops every entry (a null name
     * with the inclusive flag). Returns whether anything was popped.
     */
    private fun backToRoot(): Boolean {
        val fragmentManager = fragmentManagerProvider()
        fragmentManager.fragments.forEach {
            if(it is BaseFragment) {
                it.skipLifecycleStates = true
            }
        }
        return fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Default leaves the transaction unchanged; overrides must return a transaction so the builder
     * chain continues.
     */
    protected open fun animate(transaction: FragmentTransaction, screenKey: String, data: Any?): FragmentTransaction {
        return transaction
    }
}
