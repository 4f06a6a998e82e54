package app.audio.settings;

import G.c0_2;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.lifecycle.U_2;

import app.meeting.data.MeetingEntity;
import app.meeting.data.MeetingWithSegments;
import app.meeting.model.MeetingType;
import app.meeting.viewmodel.LanguageSetting;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.viewmodel.MeetingTitleJob;

public final class MultiActionRunner implements B2.a_2 {
  public final int kind;
  public final Object $context;
  public final c0_2 $isSearchMode;
  public final Object $viewModel;

  /**
   * Kind 2: scope is stored in $viewModel and the view model in $context, which is the reverse of
   * what the names suggest.
   */
  public MultiActionRunner(R2.e_2 scope, MainViewModel viewModel, c0_2 isSearchMode) {
    this.kind = 2;
    this.$viewModel = scope;
    this.$context = viewModel;
    this.$isSearchMode = isSearchMode;
  }

  /**
   * Kind 1: the type is stored in $context and the expanded state in $viewModel.
   */
  public MultiActionRunner(MeetingType type, c0_2 isSearchMode, c0_2 expanded) {
    this.kind = 1;
    this.$context = type;
    this.$isSearchMode = isSearchMode;
    this.$viewModel = expanded;
  }

  /**
   * viewModel goes to $context and context goes to $viewModel. The meaning of each field depends
   * on kind.
   */
  public MultiActionRunner(Object viewModel, Object context, c0_2 isSearchMode, int i) {
    this.kind = i;
    this.$context = viewModel;
    this.$viewModel = context;
    this.$isSearchMode = isSearchMode;
  }

  @Override
  public final Object c() {
    switch (this.kind) {
      case 0:
        // In kind 0, $viewModel holds the MeetingWithSegments and $context holds the view model.
        MeetingEntity meetingEntity = ((MeetingWithSegments) this.$viewModel).meeting;
        MainViewModel mainViewModel = (MainViewModel) this.$context;
        String id = meetingEntity.id;
        C2.j_2.e(id, "id");
        M2.y_2.t(U_2.h(mainViewModel), null, 0, new MeetingTitleJob(mainViewModel, id, null), 3);
        // The state is cleared right after the job is launched, not when it finishes.
        this.$isSearchMode.setValue(null);
        return o2.n_2.a;
      case 1:
        // Stores the chosen type first, then collapses the expanded state.
        this.$isSearchMode.setValue((MeetingType) this.$context);
        ((c0_2) this.$viewModel).setValue(Boolean.FALSE);
        return o2.n_2.a;
      case 2:
        StateUpdateJob job = new StateUpdateJob((MainViewModel) this.$context, this.$isSearchMode, null);
        M2.y_2.t((R2.e_2) this.$viewModel, null, 0, job, 3);
        return o2.n_2.a;
      default:
        LanguageSetting language = (LanguageSetting) this.$context;
        // The state is updated before the API check, so the choice is kept even where the locale
        // cannot be applied.
        this.$isSearchMode.setValue(language);
        Context context = (Context) this.$viewModel;
        C2.j_2.e(context, "context");
        C2.j_2.e(language, "language");
        // Per-app locales are only available from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
          LocaleManager localeManager = context.getSystemService(LocaleManager.class);
          if (localeManager != null) {
            String str2 = language.tag;
            LocaleList forLanguageTags = str2 == null ? null : LocaleList.forLanguageTags(str2);
            // A null tag yields the empty locale list, which returns the app to the system
            // locales.
            if (forLanguageTags == null) {
              forLanguageTags = LocaleList.getEmptyLocaleList();
            }
            localeManager.setApplicationLocales(forLanguageTags);
          }
        }
        return o2.n_2.a;
    }
  }
}
