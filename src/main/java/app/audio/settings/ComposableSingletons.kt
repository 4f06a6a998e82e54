package app.audio.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.itrecorder.meetingcapture.R

/** Подписи кнопок диалогов записи (Java читает их как статические поля). */
object ComposableSingletons {
    /** «Отмена» в диалоге удаления. */
    @JvmField
    val cancelDeleteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

    /** «Отмена» в диалоге переименования. */
    @JvmField
    val cancelRenameLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

    /** Подтверждение удаления. */
    @JvmField
    val deleteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.delete)) }

    /** Подтверждение переименования. */
    @JvmField
    val saveLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }
}

object ComposableLambdas {
    /** Подпись поля «Тип встречи». */
    @JvmField
    val label: @Composable () -> Unit = { Text(stringResource(R.string.meeting_type)) }
}
