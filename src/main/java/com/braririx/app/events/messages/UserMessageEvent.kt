/*
 * Packs a message text, a display type (dialog or snackbar), an optional action and an optional
 * tag into one Serializable event; @JvmOverloads lets Java callers omit the trailing optional
 * arguments.
 */
package com.braririx.app.events.messages

import android.view.View

import java.io.Serializable

/**
 * Событие для отправки сообщений пользователю (Диалоги, Snackbar)
 */
data class UserMessageEvent @JvmOverloads constructor(val message: String,
                            val type: MessageType,
                            val action: Action? = null,
                            val tag: String? = null) : Serializable
{
    enum class MessageType {
        DIALOG,
        SNACKBAR
    }

    data class Action(val actionText: CharSequence,
                      val action: View.OnClickListener)
    {
        companion object {
            /**
             * Wraps a plain Kotlin lambda in a View.OnClickListener that ignores which view was
             * clicked.
             */
            fun create(text: CharSequence, action: () -> Unit): Action {
                return Action(text, View.OnClickListener { action() })
            }
        }
    }
}
