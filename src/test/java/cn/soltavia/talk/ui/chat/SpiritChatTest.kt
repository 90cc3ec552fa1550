/*
 * Exercises the spirit list and chat screens against the in-process backend held by TestSession.
 * Both tests share one SpiritRepository built over the session's Retrofit client and Room DAOs.
 * Each test seeds server state under the server's lock and local rows through the DAOs, then
 * builds the view models. It polls with s.await until their flows settle before asserting. The
 * first test covers how sync merges local agents with server ones; the second follows one agent
 * from loading its history, through sending a message, to deletion.
 */
package cn.soltavia.talk.ui.chat

import androidx.lifecycle.SavedStateHandle
import backend.BackendServer
import cn.soltavia.talk.data.model.ChatMessage
import cn.soltavia.talk.data.model.MessageSender
import cn.soltavia.talk.data.model.SpiritAgent
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import cn.soltavia.talk.data.repository.common.QuotaRepository
import cn.soltavia.talk.di.NetworkModule
import cn.soltavia.talk.ui.TestSession
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpiritChatTest {
    private val s = TestSession()
    private val repo = SpiritRepository(NetworkModule.provideSpiritApi(s.retrofit), s.db.spiritAgentDao(), s.db.chatMessageDao())
    private fun spiritViewModel() = SpiritViewModel(repo, QuotaRepository(NetworkModule.provideQuotaApi(s.retrofit)), s.context)

    /**
     * Adds a new spirit to the session user's server map, creating that user's LinkedHashMap on
     * first use. It returns the spirit so tests can match its random id against local remoteId
     * values.
     */
    private fun serverSpirit(name: String) = BackendServer.Spirit().apply {
        id = UUID.randomUUID().toString(); this.name = name; description = "$name here"; persona = "A $name."
        learningLanguage = "en-US"; userId = s.user.id
    }.also { synchronized(s.server) { s.server.spirits.getOrPut(s.user.id) { LinkedHashMap() }[it.id] = it } }

    @Test fun syncMergesServerAgentsByRemoteId() {
        val cat = serverSpirit("Cat")
        val dog = serverSpirit("Dog")
        // Shares the Cat spirit's remoteId, so sync is expected to update this row in place: the
        // later assert checks that it keeps its local id but takes the server's description.
        val stale = SpiritAgent(name = "Old cat", description = "", persona = "", remoteId = cat.id)
        runBlocking {
            s.db.spiritAgentDao().insertAgent(stale)
            // Points at an id the server does not hold, so this row is expected to disappear after
            // sync.
            s.db.spiritAgentDao().insertAgent(SpiritAgent(name = "Gone", description = "", persona = "", remoteId = "removed-on-server"))
            // Has no remoteId and is expected to survive sync, though spiritTotal counts only the
            // two server spirits.
            s.db.spiritAgentDao().insertAgent(SpiritAgent(name = "Local", description = "", persona = ""))
        }
        val vm = spiritViewModel()
        // Waits until sync has finished: the names match and the server-side count is 2.
        s.await { vm.agents.value.map { it.name }.toSet() == setOf("Cat", "Dog", "Local") && vm.spiritTotal.value == 2 }
        val synced = vm.agents.value.first { it.name == "Cat" }
        assertEquals(stale.id to "Cat here", synced.id to synced.description)
        assertEquals(dog.id, vm.agents.value.first { it.name == "Dog" }.remoteId)
        assertEquals(3, vm.spiritTotalLimit.value)
    }

    @Test fun historyIsReplacedBySyncSendIsStoredAndDeleteTakesMessagesAlong() {
        val cat = serverSpirit("Cat")
        // Indices 0 and 1 give ids m0 and m1 and createdAt seconds 0 and 1, which fixes the order
        // of the history.
        val history = listOf("user" to "Hi", "assistant" to "Meow").mapIndexed { i, (role, text) ->
            BackendServer.Message().apply { id = "m$i"; this.role = role; content = text; createdAt = "2024-01-01T00:00:0${i}Z" }
        }
        synchronized(s.server) { s.server.messages[cat.id] = ArrayList(history) }
        val spirits = spiritViewModel()
        s.await { spirits.agents.value.size == 1 }
        val agent = spirits.agents.value.single()
        // Inserted after sync, so opening the chat must replace it with the server history rather
        // than append to it.
        runBlocking { s.db.chatMessageDao().insertMessage(ChatMessage(content = "stale", sender = MessageSender.USER, agentId = agent.id)) }

        // The agentId entry in SavedStateHandle selects which agent's chat opens.
        val chat = ChatViewModel(repo, SavedStateHandle(mapOf("agentId" to agent.id)))
        s.await { chat.messages.value.map { it.content } == listOf("Hi", "Meow") }
        assertEquals(listOf(MessageSender.USER, MessageSender.AI), chat.messages.value.map { it.sender })
        assertEquals("Cat", chat.agentName.value)

        // Surrounding spaces are expected to be trimmed; the stored user message is the inner text
        // only.
        chat.updateInputText("  How big is the garden?  ")
        chat.sendMessage()
        s.await { chat.messages.value.size == 4 && !chat.isSending.value }
        // The reply is whatever the server appended last, so the assertion does not depend on its
        // wording.
        val reply = synchronized(s.server) { s.server.messages[cat.id]!!.last().content }
        assertEquals(listOf("How big is the garden?" to MessageSender.USER, reply to MessageSender.AI),
            chat.messages.value.drop(2).map { it.content to it.sender })
        assertEquals("", chat.inputText.value)

        var deleted = false
        spirits.deleteAgent(agent, onSuccess = { deleted = true }, onError = {})
        // Deleting the agent must also empty the open chat. On the server it must drop both the
        // spirit and its message list.
        s.await { deleted && chat.messages.value.isEmpty() && spirits.agents.value.isEmpty() }
        synchronized(s.server) {
            assertTrue(s.server.spirits[s.user.id]!!.isEmpty())
            assertNull(s.server.messages[cat.id])
        }
    }
}
