/*
 * Checks two pieces of local storage. TokenManager persists tokens and the user so that a fresh
 * instance can read them, and the Room converters round-trip lists and dates, including null.
 */
package cn.soltavia.talk.data.local

import androidx.test.core.app.ApplicationProvider
import cn.soltavia.talk.data.model.User
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalStoreTest {
    /**
     * A second TokenManager built from the same context proves the data is persisted, not just
     * held in the first instance.
     */
    @Test fun tokenManagerSavesAndClears() {
        val tokens = TokenManager(ApplicationProvider.getApplicationContext())
        assertFalse(tokens.isLoggedIn())
        val user = User(id = "u1", email = "a@b.c", hasPassword = true, createdAt = "2024-01-01T00:00:00Z")
        tokens.saveTokens("acc", "ref")
        tokens.saveUser(user)
        val reread = TokenManager(ApplicationProvider.getApplicationContext())
        assertTrue(reread.isLoggedIn())
        assertEquals("acc", reread.getAccessToken())
        assertEquals(user, reread.getUser())
        // clear() removes both the login state and the saved user.
        reread.clear()
        assertFalse(reread.isLoggedIn())
        assertNull(reread.getUser())
    }

    @Test fun convertersRoundTrip() {
        val c = SpiritAgentConverters()
        // The quotes, the comma and the non-Latin entry test that the list encoding survives
        // characters that a naive join would break on.
        val list = listOf("a \"quoted\", one", "二")
        assertEquals(list, c.toStringList(c.fromStringList(list)))
        // A null list stays null through both directions instead of becoming an empty list.
        assertNull(c.toStringList(c.fromStringList(null)))
        // Date(42) round-trips through its millisecond value.
        assertEquals(Date(42), c.toDate(c.fromDate(Date(42))))
        assertNull(c.fromDate(null))
    }
}
