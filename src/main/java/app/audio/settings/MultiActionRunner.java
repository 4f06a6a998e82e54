/*
 * Runs one of four click actions chosen by kind, reading first and second as different types per
 * kind and writing to the shared state. Kind 0 launches a MeetingTitleJob for a meeting on the
 * view model's scope and then clears state. Kind 1 stores a meeting type and clears an expanded
 * flag. Kind 2 launches a StateUpdateJob on a given scope, and any other kind stores a language
 * and applies it as the app locale. The objects passed in must match the casts of the chosen kind,
 * or invoke throws ClassCastException.
 */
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
  public final Object first;
  public final MutableState state;
  public final Object second;

  /**
   * Kind 2: scope is stored in second and the view model in first.
   */
  public MultiActionRunner(CoroutineScope scope, MainViewModel viewModel, MutableState state) {
    this.kind = 2;
    this.second = scope;
    this.first = viewModel;
    this.state = state;
  }

  /**
   * Kind 1: the type is stored in first and the expanded state in second.
   */
  public MultiActionRunner(MeetingType type, MutableState state, MutableState expanded) {
    this.kind = 1;
    this.first = type;
    this.state = state;
    this.second = expanded;
  }

  /**
   * first and second keep their arguments. The meaning of each field depends
   * on kind.
   */
  public MultiActionRunner(Object first, Object second, MutableState state, int kind) {
    // Used for kind 0 and the default kind. Kind 0 expects first as MainViewModel and second as
    // MeetingWithSegments. The default kind expects first as LanguageSetting and second as
    // Context.
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.state = state;
  }

  @Override
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        // In kind 0, second holds the MeetingWithSegments and first holds the view model.
        MeetingEntity meetingEntity = ((MeetingWithSegments) this.second).meeting;
        MainViewModel mainViewModel = (MainViewModel) this.first;
        String id = meetingEntity.id;
        Intrinsics.checkNotNullParameter(id, "id");
        // The job is given only the view model and the id. state is set to null as soon as launch
        // returns, without waiting for the job to finish.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MeetingTitleJob(mainViewModel, id).run(continuation));
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 1:
        this.state.setValue((MeetingType) this.first);
        ((MutableState) this.second).setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 2:
        StateUpdateJob job = new StateUpdateJob((MainViewModel) this.first, this.state);
        // The job runs on the caller's scope rather than the view model scope, so it is cancelled
        // together with that scope.
        BuildersKt.launch((CoroutineScope) this.second, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
        return Unit.INSTANCE;
      default:
        LanguageSetting language = (LanguageSetting) this.first;
        // The state is updated before the API check, so on API levels below 33 the choice is
        // stored even though no locale is applied.
        this.state.setValue(language);
        Context context = (Context) this.second;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(language, "language");
        // Per-app locales are only available from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
          LocaleManager localeManager = context.getSystemService(LocaleManager.class);
          if (localeManager != null) {
            String tag = language.tag;
            // A null tag falls back to the empty LocaleList, and passing that to
            // setApplicationLocales resets the app to the system locales.
            LocaleList forLanguageTags = tag == null ? null : LocaleList.forLanguageTags(tag);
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
