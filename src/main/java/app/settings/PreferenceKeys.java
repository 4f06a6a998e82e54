package app.settings;

import I1.l_2;

import o2.n_2;

import ru.itrecorder.meetingcapture.MeetingCaptureApp;

public final class PreferenceKeys {
    /**
     * These strings are the persisted key names. Renaming one makes previously saved values
     * unreadable.
     */
    public static final f1.d_2 audioSourceKey = new f1.d_2("audio_source");
    public static final f1.d_2 sampleRateKey = new f1.d_2("sample_rate");
    public static final f1.d_2 channelsKey = new f1.d_2("channels");
    public static final f1.d_2 segmentMinutesKey = new f1.d_2("segment_minutes");
    public static final f1.d_2 preferredDeviceIdKey = new f1.d_2("preferred_device_id");
    public static final f1.d_2 uploadEnabledKey = new f1.d_2("upload_enabled");
    public static final f1.d_2 unmeteredOnlyKey = new f1.d_2("unmetered_only");
    public static final f1.d_2 driveFolderIdKey = new f1.d_2("drive_folder_id");
    public static final f1.d_2 driveFolderNameKey = new f1.d_2("drive_folder_name");
    public static final f1.d_2 driveAccountEmailKey = new f1.d_2("drive_account_email");
    public final MeetingCaptureApp app;
    public final l_2 repository;

    /**
     * The repository is built from the settings flow of the single store shared through
     * SettingsStore.
     */
    public PreferenceKeys(MeetingCaptureApp meetingCaptureApp) {
        this.app = meetingCaptureApp;
        P2.h_2 settingsFlow = ((b1.h_2) SettingsStore.getDataStore2(meetingCaptureApp).d).o();
        this.repository = new l_2(2, settingsFlow);
    }

    /**
     * Runs transform as one edit of the stored preferences. If the store suspends,
     * COROUTINE_SUSPENDED is passed up unchanged so the caller suspends too. Otherwise the edit
     * finished and n_2.a is returned.
     */
    public final Object updateSettings(B2.c_2 transform, s2.d_2 continuation) {
        T1.i_2 dataStore = SettingsStore.getDataStore2(this.app);
        SuspendFunctionRef editRef = new SuspendFunctionRef(2, transform, C2.i_2.class, "suspendConversion0",
                "edit$suspendConversion0(Lkotlin/jvm/functions/Function1;Landroidx/datastore/preferences/core/MutablePreferences;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0, 0);
        Object result = dataStore.p(new f1.f_2(editRef, null), continuation);
        if (result == t2.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return n_2.a;
    }
}
