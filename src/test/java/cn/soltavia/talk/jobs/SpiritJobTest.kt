/*
 * Checks the spirit list, chat and detail screens against spirits put straight into the server,
 * and defines two JobTest extensions that other job tests also call. spirit() stores a Spirit
 * under the user with the name plus "-id" as its id. When history is given, it also stores a
 * message list alternating user and assistant, which serverMessages reads back as contents. Each
 * test compares the screen with the server maps (under synchronized(server)) and with the app's
 * local tables through local { }.
 */
package cn.soltavia.talk.jobs

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.data.local.AppDatabase
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reads the app's own database file through a second Room instance. */
fun <T> JobTest.local(read: suspend AppDatabase.() -> T): T {
    // Each call opens a new handle on the same database file and closes it in finally, even when
    // the read throws, so no handle stays open between reads.
    val db = Room.databaseBuilder(context, AppDatabase::class.java, "talk_database").build()
    try { return runBlocking { db.read() } } finally { db.close() }
}

/** Clicks the text itself (not the merged card around it). */
fun JobTest.tap(text: String) { node(text); compose.onNodeWithText(text, useUnmergedTree = true).performClick() }

@RunWith(RobolectricTestRunner::class)
class SpiritJobTest : JobTest() {
    private fun spirit(name: String, vararg history: String) = BackendServer.Spirit().apply {
        id = "$name-id"; this.name = name; description = "The $name"; persona = "A calm $name."; learningLanguage = "en-US"; userId = user.id
    }.also { s ->
        synchronized(server) {
            server.spirits.getOrPut(user.id) { LinkedHashMap() }[s.id] = s
            // Even indices are user messages and odd ones assistant replies. createdAt is second i
            // of one fixed minute, so indices 0 to 9 give rising times that keep the given order.
            if (history.isNotEmpty()) server.messages[s.id] = history.mapIndexed { i, text ->
                BackendServer.Message().apply { id = "${s.id}-$i"; role = if (i % 2 == 0) "user" else "assistant"; content = text; createdAt = "2024-01-01T00:00:0${i}Z" }
            }.toMutableList()
        }
    }
    /**
     * Null when the spirit has no message list on the server.
     */
    private fun serverMessages(s: BackendServer.Spirit) = synchronized(server) { server.messages[s.id]?.map { it.content } }

    /** The list shows the server's spirits and today's quota; Sync brings in added and drops removed ones. */
    @Test fun spiritListIsSyncedFromTheServerWithTodaysQuota() {
        spirit("Cat"); val dog = spirit("Dog")
        // Records one spirit use for today's UTC date, so the list shows daily 1/3. Total usage
        // follows the spirit count: 2/3 here, 1/3 with one spirit, and 0/3 after deleting it.
        synchronized(server) { server.dailyUse["${user.id}/spirit/${LocalDate.now(ZoneOffset.UTC)}"] = 1 }
        node(str(R.string.nav_spirit)).performClick()
        node("Cat"); node("Dog")
        node(str(R.string.spirit_daily_usage, "1/3")); node(str(R.string.spirit_total_usage, "2/3"))

        // The server drops Dog and gains Owl; the Sync button must bring the list and local store
        // in line.
        synchronized(server) { server.spirits[user.id]!!.remove(dog.id) }
        spirit("Owl")
        compose.onNodeWithContentDescription(str(R.string.spirit_sync_content_desc)).performClick()
        node("Owl")
        await { compose.onAllNodesWithText("Dog").fetchSemanticsNodes().isEmpty() }
        // The local agents' remote ids must equal the server's set, so the removed spirit is gone
        // locally too.
        assertEquals(setOf("Cat-id", "Owl-id"), local { spiritAgentDao().getAllAgentsSync().map { it.remoteId }.toSet() })
    }

    /** The chat shows the server's history; a sent message and its reply show and are stored on both sides. */
    @Test fun chatSyncsHistoryAndStoresTheReply() {
        val cat = spirit("Cat", "Hello cat", "Meow, hello")
        node(str(R.string.nav_spirit)).performClick()
        tap("Cat")
        node("Hello cat"); node("Meow, hello")
        compose.onNode(hasSetTextAction()).performTextInput("Where do you sleep?")
        compose.onNodeWithContentDescription(str(R.string.chat_send)).performClick()
        // Four server messages means the sent text and its reply followed the two seeded ones:
        // index 2 is the user's text and index 3 the reply.
        await { serverMessages(cat)?.size == 4 }
        val reply = serverMessages(cat)!![3]
        node(reply)
        assertEquals("Where do you sleep?", serverMessages(cat)!![2])
        // Finds the local agent by the server id, then its messages. The lambda re-reads on each
        // call because the local write may land after the screen updates.
        val stored = { local { chatMessageDao().getMessagesByAgent(spiritAgentDao().getAgentByRemoteId(cat.id)!!.id).first().map { it.content } } }
        await { stored().size == 4 }
        // The same contents in the same order on both sides.
        assertEquals(serverMessages(cat), stored())
    }

    /** The detail (from the chat) shows the spirit and its message count; deleting it removes it and its messages on both sides, and the list shows with fresh counts. */
    @Test fun spiritDetailAndDelete() {
        val cat = spirit("Cat", "Hi", "Meow")
        node(str(R.string.nav_spirit)).performClick()
        node(str(R.string.spirit_total_usage, "1/3"))
        tap("Cat")
        node("Meow")
        compose.onNodeWithContentDescription(str(R.string.chat_detail)).performClick()
        node(str(R.string.spirit_detail_title)); node("The Cat"); node(str(R.string.spirit_detail_messages_count, 2))
        // Taken before deleting, since the lookup by remote id has nothing to find afterwards.
        val localId = local { spiritAgentDao().getAgentByRemoteId(cat.id)!!.id }

        tap(str(R.string.spirit_detail_delete_agent))
        node(str(R.string.spirit_detail_delete_confirm, "Cat"))
        tap(str(R.string.common_delete))
        node(str(R.string.spirit_empty_title)); node(str(R.string.spirit_total_usage, "0/3"))
        // No chat input remains, so the flow ended on the list and not in the deleted spirit's
        // chat.
        compose.onAllNodesWithText(str(R.string.chat_input_placeholder)).assertCountEquals(0)
        synchronized(server) { assertEquals(0, server.spirits[user.id]!!.size); assertNull(server.messages[cat.id]) }
        assertNull(local { spiritAgentDao().getAgentById(localId) })
        assertEquals(0, local { chatMessageDao().getMessagesByAgent(localId).first().size })
    }
}
