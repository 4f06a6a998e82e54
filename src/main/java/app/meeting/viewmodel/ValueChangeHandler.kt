/*
 * A text-field callback that replaces the state's value with each string it receives, so anything
 * reading state sees the latest text.
 */
package app.meeting.viewmodel

import androidx.compose.runtime.MutableState

/** Записывает введённый текст в [state]. */
class ValueChangeHandler(val state: MutableState<String>, val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
