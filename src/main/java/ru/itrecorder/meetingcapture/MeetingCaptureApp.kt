package ru.itrecorder.meetingcapture

import android.app.Application
import androidx.work.Configuration
import app.shutdown.AppComponent
import app.shutdown.RecordingShutdownJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MeetingCaptureApp : Application(), Configuration.Provider {
    /** WorkManager (выгрузка в Drive) запускается по первому обращению с этой настройкой. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /** Зависимости приложения, создаются один раз. */
    val component: AppComponent by lazy { AppComponent(this) }

    /** Восстановление прерванных записей; сервис ждёт его перед новой записью. */
    lateinit var recovery: Job
        private set

    override fun onCreate() {
        super.onCreate()
        recovery = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            RecordingShutdownJob(this@MeetingCaptureApp).run()
        }
    }
}
