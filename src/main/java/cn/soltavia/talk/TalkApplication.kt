/*
 * Exposes the running application through getInstance(). It is assigned in onCreate before super
 * runs injection.
 */
package cn.soltavia.talk

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class TalkApplication : Hilt_TalkApplication() {

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        /**
         * Because this is lateinit, calling getInstance() before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: TalkApplication

        @JvmStatic
        fun getInstance(): TalkApplication = instance
    }
}
