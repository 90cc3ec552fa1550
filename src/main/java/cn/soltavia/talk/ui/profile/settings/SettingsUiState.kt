/*
 * Immutable settings screen state; every flag defaults to false and both messages to null.
 */
package cn.soltavia.talk.ui.profile.settings

data class SettingsUiState(
    val isLoading: Boolean = false,
    val isGoogleBound: Boolean = false,
    val isAppleBound: Boolean = false,
    val hasPhone: Boolean = false,
    val hasEmail: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
