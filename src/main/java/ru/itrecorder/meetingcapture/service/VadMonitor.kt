package ru.itrecorder.meetingcapture.service

/** События речи текущего сегмента; сбрасываются, когда сегмент сохранён. */
class VadMonitor {
    private val events = ArrayList<Long>()

    @Synchronized
    fun clearEvents() = events.clear()
}
