/*
 * Drives ScanViewModel from a photo through recognition to saving a word, and checks how quota
 * limits surface. Instead of TestSession, it builds its own setup: a fresh user and token
 * registered on the shared TestBackend server, and a TokenManager holding that token for the
 * OkHttp client. The repositories use an in-memory Room database that is closed after each test.
 * waitFor advances the main looper in small steps so view-model work posted there can complete
 * while the backend answers. Server state is touched only under the server's lock.
 */
package cn.soltavia.talk.ui.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.TalkApplication
import cn.soltavia.talk.TestBackend
import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.local.AppDatabase
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import cn.soltavia.talk.data.repository.common.QuotaLimitType
import cn.soltavia.talk.data.repository.common.QuotaRepository
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import cn.soltavia.talk.di.NetworkModule
import cn.soltavia.talk.utils.ImageProcessor
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TalkApplication::class)
class ScanViewModelTest {
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries lets the test read DAOs directly from the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val user = BackendServer.User().apply { id = UUID.randomUUID().toString(); email = "$id@scan.test" }
    private val vm: ScanViewModel

    init {
        val token = UUID.randomUUID().toString()
        // Mapping the token to this user makes every authenticated call act as this user.
        synchronized(server) { server.users[user.id] = user; server.tokens[token] = user.id }
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(TokenManager(context).apply { saveTokens(token, "r") }))
        vm = ScanViewModel(
            context,
            VocabularyRepository(NetworkModule.provideScanApi(retrofit), db.vocabularyCardDao()),
            SpiritRepository(NetworkModule.provideSpiritApi(retrofit), db.spiritAgentDao(), db.chatMessageDao()),
            QuotaRepository(NetworkModule.provideQuotaApi(retrofit))
        )
    }

    @After fun close() = db.close()

    /**
     * Polls for up to ten seconds and fails with "timed out" after that. Each round idles the main
     * looper by 50 ms of shadow time and sleeps 10 ms of real time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** A blue square on white: the subject the extraction should cut out. */
    private fun photo(): File {
        // A 200×100 bitmap with a blue square over x 120..159 and y 30..69, which is 40×40 pixels.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 100) bitmap.setPixel(x, y, if (x in 120..159 && y in 30..69) Color.BLUE else Color.WHITE)
        return ImageProcessor.saveBitmap(context, bitmap)
    }

    @Test fun recognizedWordIsExtractedAndSavedWithItsFields() = runBlocking {
        LanguagePreferences.setUserLanguageDisplay(context, context.getString(R.string.language_zh_cn))
        val subject = ImageProcessor.extractSubject(context, android.graphics.BitmapFactory.decodeFile(photo().path))!!
        // Rect's right and bottom are exclusive, so the square's last column 159 and last row 69
        // give 160 and 70.
        assertEquals(android.graphics.Rect(120, 30, 160, 70), subject.bounds)
        val blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // An all-white image has no subject, so extraction must return null.
        assertNull(ImageProcessor.extractSubject(context, blank))

        vm.processImage(photo())
        waitFor { vm.showResultSheet.value }
        // The cut-out shown in the sheet is the 40-pixel-wide square, not the whole photo.
        assertEquals(40, vm.extractedSubjectBitmap.value!!.width)
        val r = vm.recognitionResult.value!!
        // One successful scan is expected to count once against the quota.
        waitFor { vm.scanUsed.value == 1 }

        var saved = false
        // As the result sheet calls it.
        vm.saveToVocabulary(
            word = r.objectName, definition = r.translations.first().translation, examples = r.exampleSentences,
            exampleTranslations = r.exampleTranslations, pronunciation = r.pronunciation, objectDescription = r.description,
            onSuccess = { saved = true }, onError = { throw AssertionError(it) }
        )
        waitFor { saved }
        val remote = synchronized(server) { server.vocabulary[user.id]!!.values.single() }
        val local = db.vocabularyCardDao().getAllCards().first().single()
        // Destructures two four-element lists so the same checks run against the server copy and
        // the local card.
        for ((word, translation, examples, pronunciation) in listOf(
            listOf(remote.word, remote.translation, remote.exampleSentences, remote.pronunciation),
            listOf(local.word, local.translation, local.exampleSentences, local.pronunciation)
        )) {
            assertEquals(r.objectName, word)
            assertEquals(r.translations.first().translation, translation)
            assertEquals(r.exampleSentences, examples)
            assertEquals(r.pronunciation, pronunciation)
        }
        // The local card must carry the id the server assigned.
        assertEquals(remote.id, local.id)
        assertEquals(r.description, local.objectDescription)
    }

    @Test fun overQuotaShowsTheQuotaStateNotAnError() {
        synchronized(server) {
            // Sets today's scan use, keyed by the UTC date, to the daily limit, and fills the
            // spirit map up to the total limit.
            server.dailyUse[user.id + "/scan/" + LocalDate.now(ZoneOffset.UTC)] = BackendServer.SCAN_DAILY
            server.spirits[user.id] = (1..BackendServer.SPIRIT_TOTAL).associate { "s$it" to BackendServer.Spirit() }.toMutableMap()
        }
        vm.processImage(photo())
        waitFor { vm.quotaExceeded.value != null }
        val daily = vm.quotaExceeded.value!!
        // A quota failure is expected to set quotaExceeded with the limit type and number, leaving
        // errorMessage, the sheet and the cut-out untouched.
        assertEquals(QuotaLimitType.DAILY to BackendServer.SCAN_DAILY, daily.limitType to daily.limit)
        assertNull(vm.errorMessage.value)
        assertFalse(vm.showResultSheet.value)
        assertNull(vm.extractedSubjectBitmap.value)

        // Cleared first so the next wait passes only on the state that createSpirit sets.
        vm.clearQuotaExceeded()
        var called = false
        vm.createSpirit("shoe", "A covering for the foot.", onSuccess = { called = true }, onError = { called = true })
        waitFor { vm.quotaExceeded.value != null }
        assertEquals(QuotaLimitType.TOTAL, vm.quotaExceeded.value!!.limitType)
        // Neither callback may run when the total limit blocks creation.
        assertFalse(called)
    }
}
