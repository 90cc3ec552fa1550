package cn.soltavia.talk.ui

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import cn.soltavia.talk.TestBackend
import cn.soltavia.talk.data.local.AppDatabase
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.di.NetworkModule
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/** A fresh user signed in on the backend replacement, the app's Retrofit on its token, and an in-memory database. */
class TestSession {
    val server: BackendServer = TestBackend.server
    val context: Context = ApplicationProvider.getApplicationContext()
    val user = BackendServer.User().apply { id = UUID.randomUUID().toString(); email = "$id@test.local" }
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    init {
        val token = UUID.randomUUID().toString()
        synchronized(server) { server.users[user.id] = user; server.tokens[token] = user.id }
        TokenManager(context).saveTokens(token, "")
    }

    val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(TokenManager(context)))

    /** Runs the main looper until [condition] holds (view-model coroutines run there). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
