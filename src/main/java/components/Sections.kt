/*
 * Wraps a settings section in a full-width Card and hands the title, the kind 2 and the content to
 * ExposedDropdownContent.
 */
@file:JvmName("Sections")

package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.audio.settings.ExposedDropdownContent

/** Карточка раздела настроек: заголовок, разделитель и [content]. */
@Composable
fun SectionCard(title: String, content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth()) { ExposedDropdownContent(title, 2, content).invoke(this, currentComposer, 0) }
}
