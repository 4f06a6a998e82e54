package app.audio

// Источник звука записи; в настройках хранится по name().
enum class AudioSource(val label: String) {
    AUTO("Авто (лучший доступный)"),
    UNPROCESSED("Без обработки (UNPROCESSED)"),
    VOICE_RECOGNITION("Распознавание речи (VOICE_RECOGNITION)"),
    MIC("Микрофон (MIC)"),
}
