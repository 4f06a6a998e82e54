package app.destination.gdrive;

import org.json.JSONArray;
import org.json.JSONObject;

import async.Resumable;

import concurrent.WorkScope;

import coroutines.SuspendBlock;

import errors.Failures;

import util.Outlines;

/**
 * Yields the id of a non-trashed Drive folder named folderName, reusing the first match or
 * creating one.
 */
public final class FindOrCreateFolderAction extends SuspendBlock implements functions.BinaryFunction {
    public final DriveClient driveClient;
    public final String folderName;
    public final String parentId;

    public FindOrCreateFolderAction(DriveClient driveClient, String folderName, String parentId, Resumable completion) {
        super(2, completion);
        this.driveClient = driveClient;
        this.folderName = folderName;
        this.parentId = parentId;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new FindOrCreateFolderAction(this.driveClient, this.folderName, this.parentId, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts a fresh copy bound to the given completion, then runs it once with VoidResult.
        return ((FindOrCreateFolderAction) create((WorkScope) obj, (Resumable) obj2)).resumeStep(core.VoidResult.INSTANCE);
    }

    @Override
    public final Object resumeStep(Object obj) {
        try {
            Failures.throwIfFailure(obj);
            DriveClient driveClient = this.driveClient;
            // Throws NullPointerException here when driveClient is null, before any request is
            // made.
            driveClient.getClass();
            String folderName = this.folderName;
            // Backslashes are escaped before quotes, because the reverse order would double each
            // backslash added for a quote. For example, a\b's becomes a\\b\'s.
            String query = Outlines.concat("mimeType='application/vnd.google-apps.folder' and name='",
                    text.Strings.replace(text.Strings.replace(folderName, "\\", "\\\\"), "'", "\\'"), "' and trashed=false");
            String parentId = this.parentId;
            JSONArray files = DriveClient.listFilesNamed(driveClient, parentId, query).optJSONArray("files");
            if (files != null && files.length() > 0) {
                // When several folders match, the first listed one wins.
                return files.getJSONObject(0).getString("id");
            }
            JSONObject folder = new JSONObject();
            // The new folder gets the raw name, since escaping applies only to the query.
            folder.put("name", folderName);
            folder.put("mimeType", "application/vnd.google-apps.folder");
            // A reply with no "id" throws JSONException, which the catch rethrows unchanged.
            return DriveClient.sendRequest("POST", "https://www.googleapis.com/drive/v3/files", parentId, folder).getString("id");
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
