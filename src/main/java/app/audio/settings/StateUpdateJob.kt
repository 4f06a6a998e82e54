package app.audio.settings

import androidx.compose.runtime.MutableState
import app.meeting.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/** Находит (или создаёт) папку на Google Диске и кладёт её id в [state]. */
class StateUpdateJob(private val viewModel: MainViewModel, private val state: MutableState<String?>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadStringSetting(viewModel, state)
}
