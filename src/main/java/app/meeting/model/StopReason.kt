package app.meeting.model

/** Статус встречи; в БД хранится имя константы. */
enum class StopReason { RECORDING, LOCAL, INTERRUPTED, QUEUED, UPLOADING, UPLOADED, UPLOAD_ERROR }
