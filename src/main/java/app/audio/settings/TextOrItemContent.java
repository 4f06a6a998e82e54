package app.audio.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.meeting.viewmodel.MainViewModel;
import app.recording.RecordingStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import screens.ScreenComposables;

/**
 * One class for two item kinds, chosen by variant. Variant 0 draws item as a RecordingStatus, and
 * any other value draws it as a String. An item of the wrong type fails its cast.
 */
public final class TextOrItemContent implements Function2<Composer, Integer, Unit> {
    public final int variant;
    public final MainViewModel viewModel;
    public final Object item;
    public final boolean selected;
    public final Function0<Unit> onClick;
    public final int changed;

    public TextOrItemContent(MainViewModel mainViewModel, Object item, boolean selected, Function0<Unit> onClick, int changed, int variant) {
        this.variant = variant;
        this.viewModel = mainViewModel;
        this.item = item;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer incoming) {
        switch (this.variant) {
            case 0:
                // The stored changed value is passed on with bit 1 set, through RecomposeScopeImplKt.updateChangedFlags.
                int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenComposables.RecordingItem(this.viewModel, (RecordingStatus) this.item, this.selected, this.onClick, composer, updated);
                return Unit.INSTANCE;
            default:
                ScreenComposables.TextItem(this.viewModel, (String) this.item, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
