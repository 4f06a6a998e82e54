/*
 * Orders segments by ascending index, so 2 comes before 5; equal indexes compare as 0.
 */
package app.meeting.viewmodel

import app.meeting.data.SegmentEntity

/** Сегменты по порядку записи. */
class SegmentOrder : Comparator<SegmentEntity> {
    override fun compare(a: SegmentEntity, b: SegmentEntity) = a.index.compareTo(b.index)
}
