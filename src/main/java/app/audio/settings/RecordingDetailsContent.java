package app.audio.settings;

import D.j1_2;

import G.c0_2;

import app.actions.RecordingDetailsAction;
import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;

public final class RecordingDetailsContent implements B2.e_2 {
  public final MainViewModel viewModel;
  public final MeetingWithSegments recordings;
  public final c0_2 isPlaying;
  public final c0_2 showMenu;

  public RecordingDetailsContent(MainViewModel viewModel, MeetingWithSegments recordings, c0_2 isPlaying, c0_2 showMenu) {
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.isPlaying = isPlaying;
    this.showMenu = showMenu;
  }

  @Override
  public final Object j(Object obj, Object obj2) {
    G.p_2 composer = (G.p_2) obj;
    // Skips the body when the flags are 2 under mask 3 and composer.x() holds.
    if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
      composer.L();
    } else {
      composer.Q(-338053066);
      // The cached action is rebuilt when viewModel, recordings or isPlaying changes, or when
      // nothing is stored yet.
      boolean zChanged = composer.h(this.viewModel) | composer.h(this.recordings) | composer.f(this.isPlaying);
      Object objRememberedValue = composer.G();
      if (zChanged || objRememberedValue == G.l_2.a) {
        // showMenu is not compared above, so the cached action keeps the showMenu it was built
        // with.
        objRememberedValue = new RecordingDetailsAction(this.viewModel, this.recordings, this.isPlaying, this.showMenu, 1);
        composer.a0(objRememberedValue);
      }
      composer.p(false);
      // The click action comes from the remembered value, and the button content is the shared
      // detailsButtonContent.
      j1_2.e((B2.a_2) objRememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.detailsButtonContent, composer, 805306368);
    }
    return o2.n_2.a;
  }
}
