/*
 * Wraps the Google Identity authorization client in a coroutine so callers can request the
 * drive.file scope and then read either a consent intent or an access token from the result. Each
 * public method runs its own authorize call, so calling getConsentIntent and then getAccessToken
 * sends two separate requests.
 */
package app.destination.gdrive

import android.app.Application
import android.app.PendingIntent
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

object DriveAuthorizer {
    private val DRIVE_FILE_SCOPE = Scope("https://www.googleapis.com/auth/drive.file")

    // Запрашивает у Google доступ к скоупу drive.file.
    suspend fun authorize(application: Application): AuthorizationResult? = suspendCancellableCoroutine { continuation ->
        val request = AuthorizationRequest.builder().setRequestedScopes(listOf(DriveAuthorizer.DRIVE_FILE_SCOPE)).build()
        // On success the coroutine resumes with the result; on failure the task's exception is
        // thrown in the caller.
        Identity.getAuthorizationClient(application)
            .authorize(request)
            .addOnSuccessListener { continuation.resumeWith(Result.success(it)) }
            .addOnFailureListener { continuation.resumeWithException(it) }
    }

    // PendingIntent для консента пользователя, если он требуется.
    suspend fun getConsentIntent(application: Application): PendingIntent? {
        val result = authorize(application)
        return if (result != null && result.pendingIntent != null) result.pendingIntent else null
    }

    // Токен доступа; пока требуется консент пользователя, его нет.
    suspend fun getAccessToken(application: Application): String? {
        val result = authorize(application)
        // A non-null pendingIntent means consent is still pending, so no token is returned in that
        // case.
        if (result != null && result.pendingIntent != null) return null
        return if (result != null) result.accessToken else null
    }
}
