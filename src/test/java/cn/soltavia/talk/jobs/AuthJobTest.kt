/*
 * Drives the signed-out login screen against the backend, covering phone code, phone and email
 * password, Google failure, registration, password reset, and the terms pages. After each login
 * the test checks that the locally stored token maps to a live server session of the expected
 * user. The backend is shared for the whole class loader, so new phones and emails are made unique
 * with nanoTime.
 */
package cn.soltavia.talk.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.view.children
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.data.local.TokenManager
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthJobTest : JobTest(signedIn = false) {
    /**
     * This is 139 followed by the last eight digits of nanoTime, giving an 11-digit number that
     * differs from run to run.
     */
    private val phone = "139" + System.nanoTime().toString().takeLast(8)

    private fun tap(text: String) = node(text).performScrollTo().performClick()
    private fun type(label: String, text: String) = node(label).performTextInput(text)
    private fun agree() = compose.onNode(isToggleable()).performScrollTo().performClick()
    /**
     * Waits until no node carries the text, which confirms that a mode switch or dialog close has
     * taken effect.
     */
    private fun gone(text: String) = await { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    /**
     * Follows the stored access token to a user id and then to the server user. The result is null
     * if the token is not a known session.
     */
    private fun serverUser(): BackendServer.User? = synchronized(server) { server.users[server.tokens[TokenManager(context).getAccessToken()]] }
    /**
     * With signedIn false the base class does not register the user, so password tests add it here
     * with a phone number and password.
     */
    private fun addServerUser() = synchronized(server) { server.users[user.id] = user.apply { phoneNumber = phone; password = "secret1"; hasPassword = true } }

    /** After a login: the four tabs show, and the locally stored token is a server session of the returned user. */
    private fun assertSignedIn(): BackendServer.User {
        listOf(R.string.nav_scan, R.string.nav_story, R.string.nav_spirit, R.string.nav_profile).forEach { node(str(it)) }
        // The !! fails the test if the stored token is not a server session.
        return serverUser()!!.also { assertEquals(it.id, TokenManager(context).getUser()?.id) }
    }

    /** A code is sent (60 s countdown), logging in waits for the terms, then the code signs the new phone user in. */
    @Test fun phoneCodeLoginAfterTheTerms() {
        type(str(R.string.auth_input_phone), phone)
        tap(str(R.string.auth_get_code))
        node(str(R.string.auth_resend_countdown, 60))
        // Advancing the main looper's clock by one second moves the countdown from 60 to 59
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        node(str(R.string.auth_resend_countdown, 59))
        type(str(R.string.auth_input_code), server.lastCode(phone))
        tap(str(R.string.auth_login_or_register))
        // Logging in without agreeing shows the terms alert. Dismissing it leaves the user signed
        // out.
        node(str(R.string.common_i_know)).performClick()
        gone(str(R.string.agreement_alert_message))
        assertFalse(TokenManager(context).isLoggedIn())
        agree()
        tap(str(R.string.auth_login_or_register))
        assertEquals(phone, assertSignedIn().phoneNumber)
    }

    /** Code and password modes switch their field; the phone password logs the user in. */
    @Test fun phonePasswordLoginAfterSwitchingModes() {
        addServerUser()
        tap(str(R.string.auth_login_password_mode))
        // Waiting for the field to disappear ensures the switch has finished before the next tap.
        gone(str(R.string.auth_get_code))
        tap(str(R.string.auth_login_code_mode))
        gone(str(R.string.auth_input_password))
        node(str(R.string.auth_get_code))
        tap(str(R.string.auth_login_password_mode))
        type(str(R.string.auth_input_phone), phone)
        type(str(R.string.auth_input_password), "secret1")
        agree()
        tap(str(R.string.auth_login))
        assertEquals(user.id, assertSignedIn().id)
    }

    /** Phone and email modes switch the form; email and password log the user in. */
    @Test fun emailPasswordLoginAfterSwitchingToEmail() {
        addServerUser()
        tap(str(R.string.login_switch_to_email))
        gone(str(R.string.auth_input_phone))
        tap(str(R.string.login_switch_to_phone))
        gone(str(R.string.auth_input_email))
        tap(str(R.string.login_switch_to_email))
        type(str(R.string.auth_input_email), user.email)
        type(str(R.string.auth_input_password), "secret1")
        agree()
        tap(str(R.string.auth_login))
        assertEquals(user.id, assertSignedIn().id)
    }

    /** The play-services-auth sign-in intent goes out; a cancelled and a failed result each show the error, nobody is signed in. */
    @Test fun googleSignInFailedOrCancelledShowsTheError() {
        val users = synchronized(server) { server.users.size }
        agree()
        // The test runs two rounds: a cancel whose intent carries status 12501, and an OK result
        // with no data at all.
        for ((code, data) in listOf(Activity.RESULT_CANCELED to Intent().putExtra("googleSignInStatus", Status(12501)), Activity.RESULT_OK to null)) {
            tap(str(R.string.auth_sign_in_google))
            val started = shadowOf(compose.activity).nextStartedActivityForResult
            assertEquals(SignInHubActivity::class.java.name, started.intent.component?.className)
            shadowOf(compose.activity).receiveResult(started.intent, code, data)
            // The shown status is 12501 when the intent carries it, and 8 when there is no data.
            node("${str(R.string.login_error_google_failed)} (${data?.let { 12501 } ?: 8})")
        }
        assertFalse(TokenManager(context).isLoggedIn())
        // Neither failure created a server user.
        assertEquals(users, synchronized(server) { server.users.size })
    }

    /** Email, emailed code and password register the account, which is then signed in. */
    @Test fun registerWithEmailSignsIn() {
        // nanoTime keeps the address new on a server that has already registered earlier ones.
        val email = "new${System.nanoTime()}@test.local"
        tap(str(R.string.login_switch_to_email))
        tap(str(R.string.auth_no_account_register))
        type(str(R.string.auth_email_address), email)
        tap(str(R.string.auth_next))
        node(str(R.string.auth_code_sent_to, email))
        type(str(R.string.auth_email_code_hint), server.lastCode(email))
        tap(str(R.string.auth_next))
        type(str(R.string.auth_input_password), "secret1")
        type(str(R.string.auth_confirm_password), "secret1")
        tap(str(R.string.auth_finish_register))
        val registered = assertSignedIn()
        // The server stored exactly the email and the password that were typed.
        assertEquals(email to "secret1", registered.email to registered.password)
    }

    /** Email, 6-digit code and the new password twice reset it on the server and return to login. */
    @Test fun forgotPasswordResetsAndReturnsToLogin() {
        addServerUser()
        tap(str(R.string.login_switch_to_email))
        tap(str(R.string.auth_forgot_password))
        type(str(R.string.auth_email_address), user.email)
        tap(str(R.string.auth_next))
        node(str(R.string.auth_code_sent_to, user.email))
        type(str(R.string.auth_input_6_code), server.lastCode(user.email))
        tap(str(R.string.auth_next))
        type(str(R.string.auth_set_new_password), "new-secret")
        type(str(R.string.auth_confirm_password), "new-secret")
        tap(str(R.string.auth_finish_reset))
        // Waiting until the reset title disappears confirms the flow closed before checking the
        // login title.
        gone(str(R.string.auth_forgot_password_title))
        node(str(R.string.login_title))
        // The shared user object on the server now holds the new password.
        assertEquals("new-secret", synchronized(server) { user.password })
    }

    /** From login: the terms and the privacy links open their page in a WebView, and close returns to login. */
    @Test fun termsAndPrivacyPagesFromLogin() {
        // Searches the view tree depth-first and returns the first WebView found.
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }
        for ((link, url) in listOf(R.string.auth_terms to "https://app.example/terms", R.string.auth_privacy to "https://app.example/privacy")) {
            tap(str(link))
            await { compose.activity.window.decorView.webView() != null }
            // The shadow records the last URL loaded, which must be the page belonging to that
            // link.
            assertEquals(url, shadowOf(compose.activity.window.decorView.webView()).lastLoadedUrl)
            compose.onAllNodesWithText(str(link)).assertCountEquals(2)
            compose.onNodeWithContentDescription(str(R.string.common_close)).performClick()
            // The loop waits for the WebView to be removed, so the next round's wait cannot match
            // the old page.
            await { compose.activity.window.decorView.webView() == null }
        }
    }
}
