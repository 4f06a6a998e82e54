package app.meeting.model

/** Статус выгрузки сегмента; в БД хранится имя константы. */
enum class UploadStatus { QUEUED, UPLOADING, ERROR, UPLOADED }
