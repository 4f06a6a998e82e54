package app.audio.settings;

import D.j1_2;

import G.c0_2;

import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;

public final class ToolbarContent implements B2.e_2 {
  public final MainViewModel viewModel;
  public final MeetingWithSegments recordings;
  public final c0_2 state;

  public ToolbarContent(MainViewModel viewModel, MeetingWithSegments recordings, c0_2 state) {
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.state = state;
  }

  @Override
  public final Object j(Object obj, Object obj2) {
    G.p_2 composer = (G.p_2) obj;
    if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
      composer.L();
    } else {
      composer.Q(-338022260);
      // The action is rebuilt when viewModel or recordings changes. The state is not compared, so
      // the cached action keeps its first state.
      boolean zChanged = composer.h(this.viewModel) | composer.h(this.recordings);
      Object objRememberedValue = composer.G();
      if (zChanged || objRememberedValue == G.l_2.a) {
        // recordings goes into the Context slot, which kind 0 reads back as MeetingWithSegments.
        objRememberedValue = new MultiActionRunner(this.viewModel, this.recordings, this.state, 0);
        composer.a0(objRememberedValue);
      }
      composer.p(false);
      // The click action comes from the remembered value, and the icon is the shared
      // toolbarIconContent.
      j1_2.e((B2.a_2) objRememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.toolbarIconContent, composer, 805306368);
    }
    return o2.n_2.a;
  }
}
