package cn.soltavia.talk

import backend.BackendServer

/** One backend replacement per test class loader; the app is pointed at it before BuildConfig is read. */
object TestBackend {
    val server: BackendServer = BackendServer.start(0).also {
        System.setProperty("talk.apiBaseUrl", it.baseUrl())
    }
}
