package app.audio.settings;

import androidx.compose.runtime.MutableState;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.lifecycle.ViewModelKt;

import app.meeting.data.MeetingEntity;
import app.meeting.data.MeetingWithSegments;
import app.meeting.model.MeetingType;
import app.meeting.viewmodel.LanguageSetting;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.viewmodel.MeetingTitleJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class MultiActionRunner implements Function0<Unit> {
  public final int kind;
  public final Object $context;
  public final MutableState $isSearchMode;
  public final Object $viewModel;

  /**
   * Kind 2: scope is stored in $viewModel and the view model in $context, which is the reverse of
   * what the names suggest.
   */
  public MultiActionRunner(CoroutineScope scope, MainViewModel viewModel, MutableState isSearchMode) {
    this.kind = 2;
    this.$viewModel = scope;
    this.$context = viewModel;
    this.$isSearchMode = isSearchMode;
  }

  /**
   * Kind 1: the type is stored in $context and the expanded state in $viewModel.
   */
  public MultiActionRunner(MeetingType type, MutableState isSearchMode, MutableState expanded) {
    this.kind = 1;
    this.$context = type;
    this.$isSearchMode = isSearchMode;
    this.$viewModel = expanded;
  }

  /**
   * viewModel goes to $context and context goes to $viewModel. The meaning of each field depends
   * on kind.
   */
  public MultiActionRunner(Object viewModel, Object context, MutableState isSearchMode, int i) {
    this.kind = i;
    this.$context = viewModel;
    this.$viewModel = context;
    this.$isSearchMode = isSearchMode;
  }

  @Override
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        // In kind 0, $viewModel holds the MeetingWithSegments and $context holds the view model.
        MeetingEntity meetingEntity = ((MeetingWithSegments) this.$viewModel).meeting;
        MainViewModel mainViewModel = (MainViewModel) this.$context;
        String id = meetingEntity.id;
        Intrinsics.checkNotNullParameter(id, "id");
        BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MeetingTitleJob(mainViewModel, id).run(continuation));
        // The state is cleared right after the job is launched, not when it finishes.
        this.$isSearchMode.setValue(null);
        return Unit.INSTANCE;
      case 1:
        // Stores the chosen type first, then collapses the expanded state.
        this.$isSearchMode.setValue((MeetingType) this.$context);
        ((MutableState) this.$viewModel).setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 2:
        StateUpdateJob job = new StateUpdateJob((MainViewModel) this.$context, this.$isSearchMode);
        BuildersKt.launch((CoroutineScope) this.$viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
        return Unit.INSTANCE;
      default:
        LanguageSetting language = (LanguageSetting) this.$context;
        // The state is updated before the API check, so the choice is kept even where the locale
        // cannot be applied.
        this.$isSearchMode.setValue(language);
        Context context = (Context) this.$viewModel;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(language, "language");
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
        return Unit.INSTANCE;
    }
  }
}
