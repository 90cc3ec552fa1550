package cn.soltavia.talk.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.soltavia.talk.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

/**
 * Google sign-in on play-services-auth 22.0.0, which no longer ships GoogleSignIn/GoogleSignInClient:
 * the intent is the one GoogleSignInClient.signInIntent built (the SDK's SignInHubActivity with its
 * configuration), and the result is read as GoogleSignIn.getSignedInAccountFromIntent read it.
 */
class GoogleSignInHelper(private val context: Context) {
    private val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.default_web_client_id))
        .requestEmail()
        .build()

    fun getSignInIntent(): Intent = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
        .setClass(context, SignInHubActivity::class.java)
        .putExtra("config", Bundle().apply { putParcelable("config", SignInConfiguration(context.packageName, options)) })

    @Suppress("DEPRECATION")
    fun handleSignInResult(
        data: Intent?,
        onSuccess: (googleId: String, email: String?, name: String?, photoUrl: String?) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val account = data?.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                ?: throw ApiException(data?.getParcelableExtra<Status>("googleSignInStatus") ?: Status.RESULT_INTERNAL_ERROR)
            onSuccess(account.id.orEmpty(), account.email, account.displayName, account.photoUrl?.toString())
        } catch (e: ApiException) {
            onError("${context.getString(R.string.login_error_google_failed)} (${e.statusCode})")
        }
    }
}
