package app.service

import ru.itrecorder.meetingcapture.service.RecordingService

/** Связь потока записи с сервисом: сообщения пользователю, сервис и id встречи. */
interface RecordingHost {
    val service: RecordingService
    val sessionId: String

    fun report(msg: String)
}
