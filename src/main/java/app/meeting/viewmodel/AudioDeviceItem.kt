package app.meeting.viewmodel

/** Входное аудиоустройство в списке настроек: id устройства, подпись типа и название. */
data class AudioDeviceItem(val id: Int, val labelRes: Int, val name: String)
