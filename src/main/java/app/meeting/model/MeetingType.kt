package app.meeting.model

import ru.itrecorder.meetingcapture.R

/** Тип встречи. Порядок констант задаёт подпись в карточке записи (RecordingCard). */
enum class MeetingType(@JvmField val labelRes: Int) {
    GENERAL(R.string.meeting_type_general),
    DAILY(R.string.meeting_type_daily),
    DEMO(R.string.meeting_type_demo),
    RETRO(R.string.meeting_type_retro),
    PLANNING(R.string.meeting_type_planning),
    ONE_ON_ONE(R.string.meeting_type_one_on_one),
    CLIENT(R.string.meeting_type_client),
}
