package ru.itrecorder.meetingcapture

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.lifecycle.ViewModelProvider
import app.meeting.viewmodel.MainViewModel
import app.ui.AppScreen

/** Главная активность: экран записи и настройки. */
class MainActivity : ComponentActivity() {
    // The factory gets this activity's Application (the shared default factory keeps the first one).
    private val viewModel: MainViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { Surface { AppScreen(viewModel) } } }
    }
}
