/*
 * Reads the stored mode lazily on the first flow request and from then on serves it from one
 * process-wide MutableStateFlow. setThemeMode writes the preference on the IO dispatcher first and
 * publishes the new value only after commit returns, so collectors see a mode whose write has
 * already run.
 */
package cn.soltavia.talk.ui.theme

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * Keeps the chosen theme mode in SharedPreferences and shares it as a flow, so every screen that
 * collects it follows a change at once.
 */
object ThemeManager {

    private const val PREFS_NAME = "theme_prefs"
    private const val KEY_THEME_MODE = "theme_mode"

    /**
     * Null means "not yet read from preferences". filterNotNull keeps this unloaded state from
     * reaching collectors.
     */
    private val themeMode = MutableStateFlow<ThemeMode?>(null)

    /**
     * Reports SYSTEM until getThemeModeFlow or setThemeMode has filled the flow, whatever is
     * stored.
     */
    val currentThemeMode: ThemeMode
        get() = themeMode.value ?: ThemeMode.SYSTEM

    fun getThemeModeFlow(context: Context): Flow<ThemeMode> {
        if (themeMode.value == null) {
            val stored = prefs(context).getString(KEY_THEME_MODE, null)
            // An absent or unrecognised stored name falls back to SYSTEM.
            themeMode.value = ThemeMode.entries.firstOrNull { it.name == stored } ?: ThemeMode.SYSTEM
        }
        return themeMode.filterNotNull()
    }

    suspend fun setThemeMode(context: Context, mode: ThemeMode) {
        withContext(Dispatchers.IO) {
            prefs(context).edit().putString(KEY_THEME_MODE, mode.name).commit()
        }
        themeMode.value = mode
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
