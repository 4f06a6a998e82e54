/*
 * Finds a non-trashed Google Drive folder with an exact name and returns its id, or creates the
 * folder when none matches. It builds a Drive search query, lists the matches through DriveClient
 * with the given token and takes the first hit's id. Otherwise it POSTs a new folder resource to
 * the files endpoint and returns the id from the response. Errors, including a failed resume value
 * and JSON errors, propagate unchecked.
 */
package app.destination.gdrive;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class FindOrCreateFolderAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriveClient driveClient;
    public final String folderName;
    public final String token;

    public FindOrCreateFolderAction(DriveClient driveClient, String folderName, String token, Continuation completion) {
        super(2, completion);
        this.driveClient = driveClient;
        this.folderName = folderName;
        this.token = token;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FindOrCreateFolderAction(this.driveClient, this.folderName, this.token, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create returns a fresh copy bound to the new completion, and that copy runs from the
        // start with Unit as its resumed value.
        return ((FindOrCreateFolderAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Throws at once if the value this step resumes with is a failure.
            ResultKt.throwOnFailure(obj);
            DriveClient driveClient = this.driveClient;
            // Dereferences driveClient, so a null client fails here with a NullPointerException.
            driveClient.getClass();
            String folderName = this.folderName;
            // Backslashes are doubled before quotes are escaped, so it's\ becomes it\'s\\ inside
            // the quotes. Escaping the quotes first would double the backslashes that escaping had
            // just added.
            String query = "mimeType='application/vnd.google-apps.folder' and name='" +
                    StringsKt.replace(StringsKt.replace(folderName, "\\", "\\\\", false), "'", "\\'", false) + "' and trashed=false";
            JSONArray files = DriveClient.listFilesNamed(driveClient, this.token, query).optJSONArray("files");
            // When several folders match, the first listed id wins. A missing or empty files array
            // falls through to creation.
            if (files != null && files.length() > 0) {
                return files.getJSONObject(0).getString("id");
            }
            JSONObject folder = new JSONObject();
            folder.put("name", folderName);
            folder.put("mimeType", "application/vnd.google-apps.folder");
            return DriveClient.sendRequest("POST", DriveClient.baseUrl + "/drive/v3/files", this.token, folder).getString("id");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
