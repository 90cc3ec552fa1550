/*
 * Tests two rules against the test backend: the join-day count in ProfileViewModel and vocabulary
 * sync in VocabularyBookViewModel. joinedDays edits the server user's createdAt, builds a fresh
 * ProfileViewModel and waits until it has loaded that value. Each call therefore reads the count
 * derived from exactly one createdAt. The sync test seeds both the server and the local card
 * table, runs one sync, and reads the table back to see which rows were replaced, added or kept.
 */
package cn.soltavia.talk.ui.profile

import backend.BackendServer
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.model.VocabularyCard
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import cn.soltavia.talk.di.NetworkModule
import cn.soltavia.talk.ui.TestSession
import cn.soltavia.talk.ui.profile.user.ProfileViewModel
import cn.soltavia.talk.ui.profile.vocabulary.VocabularyBookViewModel
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileRulesTest {
    private val s = TestSession()
    private val vocabulary = VocabularyRepository(NetworkModule.provideScanApi(s.retrofit), s.db.vocabularyCardDao())

    @Test fun joinedDaysCountWholeDaysSinceCreatedAtPlusOne() {
        val auth = AuthRepository(NetworkModule.provideAuthApi(s.retrofit), TokenManager(s.context), s.db, s.context)
        val spirits = SpiritRepository(NetworkModule.provideSpiritApi(s.retrofit), s.db.spiritAgentDao(), s.db.chatMessageDao())
        fun joinedDays(createdAt: String?): Int {
            synchronized(s.server) { s.user.createdAt = createdAt }
            val vm = ProfileViewModel(auth, vocabulary, spirits)
            // Waiting on the echoed createdAt as well as isLoading keeps a state left over from a
            // previous value from being read.
            s.await { vm.uiState.value.let { it.user?.createdAt == createdAt && !it.isLoading } }
            return vm.uiState.value.daysInsistence
        }
        val now = Instant.now()
        // Nine days and a minute ago is nine whole days, plus one gives 10. A minute ago is zero
        // whole days, plus one gives 1.
        assertEquals(10, joinedDays(now.minus(Duration.ofDays(9)).minusSeconds(60).toString()))
        assertEquals(1, joinedDays(now.minusSeconds(60).toString()))
        // A date-only string and null both give the minimum of 1.
        assertEquals(1, joinedDays("2024-01-01"))
        assertEquals(1, joinedDays(null))
    }

    @Test fun syncReplacesLocalCopiesWithTheServerCards() {
        val apple = BackendServer.Vocab().apply {
            id = "v-apple"; word = "apple"; learningLanguage = "en-US"; translation = "苹果"; proficiency = 2; createdAt = "2024-05-01T00:00:00Z"
            exampleSentences = listOf("An apple a day."); exampleTranslations = listOf("一天一苹果。")
        }
        val pear = BackendServer.Vocab().apply { id = "v-pear"; word = "pear"; translation = "梨"; learningLanguage = "en-US" }
        synchronized(s.server) { s.server.vocabulary[s.user.id] = linkedMapOf(apple.id to apple, pear.id to pear) }
        val dao = s.db.vocabularyCardDao()
        runBlocking {
            // Has the same id as the server card but a stale translation, so sync must overwrite
            // it. The plum row has no server counterpart and is expected to stay.
            dao.insertCard(VocabularyCard(id = apple.id, word = "apple", translation = "stale", createdAt = 1))
            dao.insertCard(VocabularyCard(id = "local-only", word = "plum", translation = "李子", createdAt = 2))
            VocabularyBookViewModel(vocabulary).syncVocabularyNow()
        }
        val cards = runBlocking { dao.getAllCards().first() }.associateBy { it.id }
        assertEquals(setOf(apple.id, pear.id, "local-only"), cards.keys)
        val synced = cards.getValue(apple.id)
        // The server's ISO-8601 createdAt is stored as epoch milliseconds in UTC, and proficiency
        // is copied unchanged.
        assertEquals(listOf("苹果", "2", "1714521600000"), listOf(synced.translation, "${synced.proficiency}", "${synced.createdAt}"))
        assertEquals(listOf("An apple a day.") to listOf("一天一苹果。"), synced.exampleSentences to synced.exampleTranslations)
        assertEquals("梨", cards.getValue(pear.id).translation)
    }
}
