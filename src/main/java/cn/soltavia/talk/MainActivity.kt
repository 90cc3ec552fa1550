/*
 * Hosts the Compose UI. attachBaseContext may replace the base context with one carrying the
 * stored language. onCreate renders MainScreen inside TalkTheme and recomposes whenever the
 * theme-mode flow emits a new mode.
 */
package cn.soltavia.talk

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.ui.main.MainScreen
import cn.soltavia.talk.ui.theme.TalkTheme
import cn.soltavia.talk.ui.theme.ThemeManager

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Applies the stored app language; with none stored the device locale stays. Changing it in
     * Settings recreates the activity, which comes back through here.
     */
    override fun attachBaseContext(newBase: Context) {
        val iso = LanguagePreferences.getStoredUserLanguageIsoOrNull(newBase)
        if (iso == null) {
            super.attachBaseContext(newBase)
            return
        }
        // The current configuration is copied, so the incoming context's own configuration stays
        // untouched. For example, a stored "fr" gives Locale fr, and resources then resolve
        // against French.
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale.forLanguageTag(iso))
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // initial supplies a mode for the first frame, before the flow's first emission
            // arrives.
            val themeMode by ThemeManager.getThemeModeFlow(this).collectAsState(initial = ThemeManager.currentThemeMode)
            TalkTheme(themeMode) {
                MainScreen()
            }
        }
    }
}
