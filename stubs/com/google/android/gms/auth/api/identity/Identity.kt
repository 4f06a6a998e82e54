// Stand-in for play-services-auth's authorization API (Identity, AuthorizationClient,
// AuthorizationRequest, AuthorizationResult), no Google account involved. Identity.stubAnswer
// chooses the answer: TOKEN grants Identity.stubToken, CONSENT gives a PendingIntent and no token,
// FAILURE fails the task.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task

enum class StubAnswer { TOKEN, CONSENT, FAILURE }

object Identity {
    @JvmField @Volatile var stubAnswer = StubAnswer.TOKEN
    @JvmField @Volatile var stubToken = "stand-in-token"

    @JvmStatic
    fun getAuthorizationClient(context: Context) = AuthorizationClient(context.applicationContext)
}

class AuthorizationClient(private val context: Context) {
    /**
     * This stub ignores the request's scopes and answers at once from Identity.stubAnswer. The
     * real client asks Google for the requested scopes and completes its task later.
     */
    fun authorize(request: AuthorizationRequest): Task<AuthorizationResult> =
        when (Identity.stubAnswer) {
            StubAnswer.TOKEN -> Task.succeeded(AuthorizationResult(Identity.stubToken, null))
            StubAnswer.CONSENT -> Task.succeeded(
                AuthorizationResult(
                    null,
                    PendingIntent.getActivity(context, 0, Intent("standin.DRIVE_CONSENT"), PendingIntent.FLAG_IMMUTABLE),
                ),
            )
            StubAnswer.FAILURE -> Task.failed(IllegalStateException("stand-in: authorization failed"))
        }
}

class AuthorizationRequest private constructor(val requestedScopes: List<Scope>) {
    class Builder {
        private var scopes: List<Scope> = emptyList()
        fun setRequestedScopes(scopes: List<Scope>) = apply { this.scopes = scopes }
        fun build() = AuthorizationRequest(scopes)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class AuthorizationResult(val accessToken: String?, val pendingIntent: PendingIntent?)
