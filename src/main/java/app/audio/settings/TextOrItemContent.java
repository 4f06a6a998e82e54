package app.audio.settings;

import app.meeting.viewmodel.MainViewModel;
import app.recording.RecordingEntry;

import screens.ScreenComposables;

/**
 * One class for two item kinds, chosen by variant. Variant 0 draws item as a RecordingEntry, and
 * any other value draws it as a String. An item of the wrong type fails its cast.
 */
public final class TextOrItemContent implements B2.e_2 {
    public final int variant;
    public final MainViewModel viewModel;
    public final Object item;
    public final boolean selected;
    public final B2.a_2 onClick;
    public final int changed;

    public TextOrItemContent(MainViewModel mainViewModel, Object obj, boolean selected, B2.a_2 onClick, int changed, int variant) {
        this.variant = variant;
        this.viewModel = mainViewModel;
        this.item = obj;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                G.p_2 composer = (G.p_2) obj;
                ((Integer) obj2).intValue();
                // The stored changed value is passed on with bit 1 set, through G.d_2.R.
                int updated = G.d_2.R(this.changed | 1);
                ScreenComposables.RecordingItem(this.viewModel, (RecordingEntry) this.item, this.selected, this.onClick, composer, updated);
                return o2.n_2.a;
            default:
                G.p_2 composer2 = (G.p_2) obj;
                ((Integer) obj2).intValue();
                ScreenComposables.TextItem(this.viewModel, (String) this.item, this.selected, this.onClick, composer2, G.d_2.R(this.changed | 1));
                return o2.n_2.a;
        }
    }
}
