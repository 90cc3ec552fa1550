/*
 * Records whether the user has agreed to AI use, as one boolean in a private SharedPreferences
 * file. Callers pass any Context; grant sets the flag, revoke deletes it, and hasConsent reads it,
 * treating an absent key as no consent.
 */
package cn.soltavia.talk.data.privacy

import android.content.Context

object AIConsentStore {
    private const val PREFS_NAME = "ai_consent_prefs"
    private const val KEY_AI_CONSENT_GRANTED = "ai_consent_granted"

    fun hasConsent(context: Context): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_AI_CONSENT_GRANTED, false)
    }

    fun grant(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_AI_CONSENT_GRANTED, true)
            .apply()
    }

    fun revoke(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_AI_CONSENT_GRANTED)
            .apply()
    }
}
