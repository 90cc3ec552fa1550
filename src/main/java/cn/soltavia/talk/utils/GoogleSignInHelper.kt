package cn.soltavia.talk.utils

import android.content.Context
import android.content.Intent
import cn.soltavia.talk.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in through play-services-auth's GoogleSignIn: the client's sign-in intent goes out, and its
 * result gives the signed-in account, or the status code of a cancelled or failed sign-in.
 */
class GoogleSignInHelper(private val context: Context) {
    private val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.default_web_client_id))
        .requestEmail()
        .build()

    fun getSignInIntent(): Intent = GoogleSignIn.getClient(context, options).signInIntent

    fun handleSignInResult(
        data: Intent?,
        onSuccess: (googleId: String, email: String?, name: String?, photoUrl: String?) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            onSuccess(account.id.orEmpty(), account.email, account.displayName, account.photoUrl?.toString())
        } catch (e: ApiException) {
            onError("${context.getString(R.string.login_error_google_failed)} (${e.statusCode})")
        }
    }
}
