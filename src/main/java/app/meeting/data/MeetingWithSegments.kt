package app.meeting.data

/** Встреча вместе с её сегментами. */
data class MeetingWithSegments(
    @JvmField val meeting: MeetingEntity,
    @JvmField val segments: List<SegmentEntity>,
)
