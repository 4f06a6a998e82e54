package app.destination.gdrive

/** Итог загрузки одного сегмента: Skipped, Success(id), Retry(причина) или Failure(причина). */
interface UploadOutcome {
    /** Загрузка выключена в настройках. */
    object Skipped : UploadOutcome {
        override fun toString() = "Skipped"
    }

    companion object {
        fun Success(remoteId: String): UploadOutcome = UploadSuccess(remoteId)

        fun Retry(reason: String): UploadOutcome = UploadRetry(reason)

        fun Failure(reason: String): UploadOutcome = UploadFailure(reason)
    }
}
