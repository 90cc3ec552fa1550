/*
 * Exercises the Room DAOs against an in-memory AppDatabase. The tests cover replace-on-conflict,
 * the sort order of each query, deletes scoped by key, and count and Flow reads taken with
 * first().
 */
package cn.soltavia.talk.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import cn.soltavia.talk.data.model.ChatMessage
import cn.soltavia.talk.data.model.MessageSender
import cn.soltavia.talk.data.model.SpiritAgent
import cn.soltavia.talk.data.model.Story
import cn.soltavia.talk.data.model.VocabularyCard
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DaoTest {
    /**
     * Each test instance gets its own empty in-memory database. Main-thread queries are allowed
     * because the tests run the suspend DAO calls inside runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After fun close() = db.close()

    @Test fun agentsAndMessages() = runBlocking {
        val agents = db.spiritAgentDao()
        val old = SpiritAgent(name = "Cat", description = "d", persona = "p", remoteId = "r1", updatedAt = 1)
        agents.insertAgent(old)
        // An update with the same id keeps the row and changes only its fields, so the lookup by
        // remoteId sees d2.
        agents.updateAgent(old.copy(description = "d2", updatedAt = 5))
        assertEquals("d2", agents.getAgentByRemoteId("r1")?.description)
        // A second row with the same remoteId replaces the first (unique index).
        val new = SpiritAgent(name = "Dog", description = "d", persona = "p", remoteId = "r1", updatedAt = 2)
        agents.insertAgent(new)
        // The replace removed the old row instead of merging into it, so the old id no longer
        // resolves.
        assertNull(agents.getAgentById(old.id))
        agents.insertAgent(SpiritAgent(name = "Local", description = "d", persona = "p", updatedAt = 9))
        // The expected order puts the higher updatedAt first: Local with 9 comes before Dog with
        // 2.
        assertEquals(listOf("Local", "Dog"), agents.getAllAgents().first().map { it.name })

        val messages = db.chatMessageDao()
        messages.insertMessage(ChatMessage(content = "b", sender = MessageSender.AI, timestamp = 2, agentId = new.id))
        // These are inserted out of order, so the assertion below shows that the query sorts by
        // ascending timestamp, not by insertion order.
        messages.insertMessage(ChatMessage(content = "a", sender = MessageSender.USER, timestamp = 1, agentId = new.id))
        // A message for a different agent checks that both the query and the delete are limited to
        // one agentId.
        messages.insertMessage(ChatMessage(content = "x", sender = MessageSender.USER, agentId = "other"))
        assertEquals(listOf("a", "b"), messages.getMessagesByAgent(new.id).first().map { it.content })
        messages.deleteMessagesByAgent(new.id)
        assertEquals(0, messages.getMessagesByAgent(new.id).first().size)
        // The other agent's single message survives the delete.
        assertEquals(1, messages.getMessagesByAgent("other").first().size)
        agents.deleteAgent(new)
        assertEquals(listOf("Local"), agents.getAllAgentsSync().map { it.name })
    }

    @Test fun cardsAndStories() = runBlocking {
        val cards = db.vocabularyCardDao()
        val card = VocabularyCard(id = "c1", word = "cup", translation = "杯", exampleSentences = listOf("A cup."))
        // c2 gets a createdAt one higher than c1, which fixes the expected order below.
        cards.insertCards(listOf(card, card.copy(id = "c2", createdAt = card.createdAt + 1)))
        // Inserting the same id c1 replaces the row, so the count stays at 2.
        cards.insertCard(card.copy(translation = "杯子"))
        assertEquals(2, cards.getCardCount().first())
        // The newer card comes first, so the list is ordered by descending createdAt.
        assertEquals(listOf("c2", "c1"), cards.getAllCards().first().map { it.id })
        // The whole replaced card compares equal after the round trip, including the
        // exampleSentences list that is stored through the converters.
        assertEquals(card.copy(translation = "杯子"), cards.getAllCards().first().last())
        cards.deleteCard(card)
        assertEquals(1, cards.getCardCount().first())

        val stories = db.storyDao()
        stories.insertStories(listOf(Story("s1", "t", "c", "tr", 1), Story("s2", "t", "c", "tr", 2)))
        // This replaces s1 with a new title and a last argument of 3.
        stories.insertStory(Story("s1", "t2", "c", "tr", 3))
        // s1, now carrying 3, is listed before s2 with 2. Together with the initial values this
        // shows the stories are ordered by that last argument, descending.
        assertEquals(listOf("t2", "t"), stories.getAllStories().first().map { it.title })
        stories.deleteStoryById("s1")
        assertEquals(listOf("s2"), stories.getAllStories().first().map { it.id })
    }
}
