package app.meeting.viewmodel

/** Язык приложения: тег BCP 47, null — как в системе. */
class LanguageSetting(@JvmField val tag: String?)
