package cn.soltavia.talk.jobs

import android.content.Context
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import cn.soltavia.talk.MainActivity
import cn.soltavia.talk.TestBackend
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.model.User
import com.google.gson.Gson
import java.util.UUID
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/**
 * A job test: MainActivity with TalkApplication and the real Hilt graph, against the backend replacement.
 * With [signedIn] a fresh server user is saved as the local login before the activity starts.
 */
abstract class JobTest(private val signedIn: Boolean = true) {
    val server: BackendServer = TestBackend.server
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val user = BackendServer.User().apply {
        id = UUID.randomUUID().toString(); email = "$id@test.local"; displayName = "Tester"
    }
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            if (!signedIn) return
            val token = UUID.randomUUID().toString()
            synchronized(server) { server.users[user.id] = user; server.tokens[token] = user.id }
            TokenManager(context).saveTokens(token, "")
            TokenManager(context).saveUser(Gson().fromJson(Gson().toJson(user), User::class.java))
        }
    }).around(compose)

    fun str(id: Int, vararg args: Any): String = context.getString(id, *args)

    fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        await { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithText(text, substring)[0]
    }

    /** How many pixels of the screen now are [argb] (under native graphics). */
    fun pixelsOf(argb: Int): Int = compose.onRoot().captureToImage().asAndroidBitmap().let { b ->
        IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.count { it == argb }
    }

    /** Runs the main looper (view-model coroutines and server answers land there) until [condition] holds. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }
}
