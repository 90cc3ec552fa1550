/*
 * Stores the learning language and the user's interface language in private SharedPreferences as
 * ISO codes, and converts between those codes and the localized names shown in settings. Reads and
 * writes both go through resolveIsoFromValue, so a value may be a code or a display name. Unknown
 * input falls back to en-US for the learning language, or to a device-locale guess for the user
 * language. The user language may also hold a system sentinel meaning follow the device. Methods
 * without a Context read through the TalkApplication instance.
 */
package cn.soltavia.talk.config

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.StringRes

import cn.soltavia.talk.R
import cn.soltavia.talk.TalkApplication

import java.util.Locale

object LanguagePreferences {

    private const val PREFS_NAME = "language_prefs"
    private const val KEY_LEARNING_LANGUAGE = "learning_language"
    private const val KEY_USER_LANGUAGE = "user_language"
    /**
     * Written when the system label is chosen; every reader treats it the same as a missing key.
     */
    private const val SYSTEM_USER_LANGUAGE_VALUE = "system"

    data class LanguageOption(
        @param:StringRes val displayNameRes: Int,
        val isoCode: String
    )

    /**
     * List order is the order the options are shown in; userLanguageOptions puts the system label
     * first, so its index i+1 matches learningOptions[i].
     */
    private val learningOptions = listOf(
        LanguageOption(R.string.language_zh_cn, "zh-CN"),
        LanguageOption(R.string.language_en_us, "en-US"),
        LanguageOption(R.string.language_en_gb, "en-GB"),
        LanguageOption(R.string.language_ja_jp, "ja-JP"),
        LanguageOption(R.string.language_ko_kr, "ko-KR"),
        LanguageOption(R.string.language_fr_fr, "fr-FR"),
        LanguageOption(R.string.language_de_de, "de-DE"),
        LanguageOption(R.string.language_ru_ru, "ru-RU"),
        LanguageOption(R.string.language_it_it, "it-IT"),
        LanguageOption(R.string.language_es_es, "es-ES"),
        LanguageOption(R.string.language_pt_pt, "pt-PT")
    )

    private fun prefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private fun appContext(): Context = TalkApplication.getInstance().applicationContext

    fun learningLanguageOptions(context: Context): List<String> {
        return learningOptions.map { context.getString(it.displayNameRes) }
    }

    fun userLanguageOptions(context: Context): List<String> {
        // For example, with eleven learning options this returns twelve entries, and entry 0 is
        // the system label.
        return listOf(context.getString(R.string.settings_user_language_system)) + learningLanguageOptions(context)
    }

    fun getLearningLanguageDisplay(context: Context): String {
        return displayNameForIso(context, getLearningLanguageIsoCode(context))
    }

    fun setLearningLanguageDisplay(context: Context, displayName: String) {
        // A name that matches no option, such as an empty string, is stored as en-US.
        val iso = resolveIsoFromValue(context, displayName, fallbackIso = "en-US")
        prefs(context).edit().putString(KEY_LEARNING_LANGUAGE, iso).apply()
    }

    fun getUserLanguageDisplay(context: Context): String {
        // A missing key defaults to the sentinel, so a fresh install reports the system label.
        val stored = prefs(context).getString(KEY_USER_LANGUAGE, SYSTEM_USER_LANGUAGE_VALUE)
        if (stored == null || stored == SYSTEM_USER_LANGUAGE_VALUE) {
            return context.getString(R.string.settings_user_language_system)
        }
        // A stored value matching no option becomes the device-locale guess, which then maps back
        // to its display name.
        return displayNameForIso(context, resolveIsoFromValue(context, stored, fallbackIso = systemPreferredIsoCode()))
    }

    fun setUserLanguageDisplay(context: Context, displayName: String) {
        val systemLabel = context.getString(R.string.settings_user_language_system)
        // The label is read in the current locale, so this matches only when the caller passes the
        // same localized string.
        val toStore = if (displayName == systemLabel) {
            SYSTEM_USER_LANGUAGE_VALUE
        } else {
            resolveIsoFromValue(context, displayName, fallbackIso = systemPreferredIsoCode())
        }
        prefs(context).edit().putString(KEY_USER_LANGUAGE, toStore).apply()
    }

    fun currentLearningLanguageIsoCode(): String = getLearningLanguageIsoCode(appContext())

    fun currentUserLanguageIsoCode(): String {
        val stored = prefs(appContext()).getString(KEY_USER_LANGUAGE, SYSTEM_USER_LANGUAGE_VALUE)
        if (stored == null || stored == SYSTEM_USER_LANGUAGE_VALUE) {
            return systemPreferredIsoCode()
        }
        return resolveIsoFromValue(appContext(), stored, fallbackIso = systemPreferredIsoCode())
    }

    fun displayNameForIsoCode(isoCode: String): String {
        return displayNameForIso(appContext(), isoCode)
    }

    /**
     * Returns null for follow-system, whereas currentUserLanguageIsoCode substitutes the
     * device-locale guess in that case.
     */
    fun getStoredUserLanguageIsoOrNull(context: Context): String? {
        val stored = prefs(context).getString(KEY_USER_LANGUAGE, SYSTEM_USER_LANGUAGE_VALUE)
        if (stored == null || stored == SYSTEM_USER_LANGUAGE_VALUE) {
            return null
        }
        return resolveIsoFromValue(context, stored, fallbackIso = systemPreferredIsoCode())
    }

    private fun getLearningLanguageIsoCode(context: Context): String {
        val stored = prefs(context).getString(KEY_LEARNING_LANGUAGE, null)
        // A blank or missing value skips the lookup and returns en-US directly.
        if (stored.isNullOrBlank()) return "en-US"
        return resolveIsoFromValue(context, stored, fallbackIso = "en-US")
    }

    // Accepts either an ISO code or a localized display name, matched case-insensitively.
    private fun resolveIsoFromValue(context: Context, value: String, fallbackIso: String): String {
        // Codes are checked before names, so a value equal to a code always wins over a name
        // match.
        learningOptions.firstOrNull { it.isoCode.equals(value, ignoreCase = true) }?.let {
            return it.isoCode
        }
        // Names are read in the context's current locale, so a name saved under another interface
        // language may not match and yields the fallback.
        learningOptions.firstOrNull { context.getString(it.displayNameRes).equals(value, ignoreCase = true) }?.let {
            return it.isoCode
        }
        return fallbackIso
    }

    private fun displayNameForIso(context: Context, isoCode: String): String {
        // An unknown code is shown with the en-US option's label.
        return learningOptions.firstOrNull { it.isoCode.equals(isoCode, ignoreCase = true) }
            ?.let { context.getString(it.displayNameRes) }
            ?: context.getString(R.string.language_en_us)
    }

    private fun systemPreferredIsoCode(): String {
        // Only the tag's prefix is used: "pt-BR" gives pt-PT, "zh-Hant-TW" gives zh-CN, "en-GB"
        // lowercased to "en-gb" gives en-GB, and "en-AU" falls through to en-US.
        val lang = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)
        return when {
            lang.startsWith("zh") -> "zh-CN"
            lang.startsWith("ja") -> "ja-JP"
            lang.startsWith("ko") -> "ko-KR"
            lang.startsWith("fr") -> "fr-FR"
            lang.startsWith("de") -> "de-DE"
            lang.startsWith("ru") -> "ru-RU"
            lang.startsWith("it") -> "it-IT"
            lang.startsWith("es") -> "es-ES"
            lang.startsWith("pt") -> "pt-PT"
            lang.startsWith("en-gb") -> "en-GB"
            else -> "en-US"
        }
    }
}
