/*
 * Finds a non-trashed Drive file whose segmentKey app property equals the given key and returns
 * its id, or null when nothing matches. The key is escaped for the Drive query syntax, and the
 * search runs through DriveClient with the token. Only the first result is used.
 */
package app.destination.gdrive;

import org.json.JSONArray;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class FindSegmentFileAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriveClient driveClient;
    public final String segmentKey;
    public final String token;

    public FindSegmentFileAction(DriveClient driveClient, String segmentKey, String token, Continuation completion) {
        super(2, completion);
        this.driveClient = driveClient;
        this.segmentKey = segmentKey;
        this.token = token;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FindSegmentFileAction(this.driveClient, this.segmentKey, this.token, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts a fresh copy bound to the given completion, resumed with Unit.
        return ((FindSegmentFileAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            DriveClient driveClient = this.driveClient;
            // Uses the same escaping order as the folder lookup, backslashes first and then
            // quotes, so the key a'b gives value='a\'b'.
            String query = "appProperties has { key='segmentKey' and value='" +
                    StringsKt.replace(StringsKt.replace(this.segmentKey, "\\", "\\\\", false), "'", "\\'", false) + "' } and trashed=false";
            JSONArray files = DriveClient.listFilesNamed(driveClient, this.token, query).optJSONArray("files");
            // A missing or empty files array yields null rather than an error.
            if (files == null || files.length() <= 0) {
                return null;
            }
            return files.getJSONObject(0).getString("id");
        } catch (Throwable thrown) {
            // Rethrows the original exception, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
