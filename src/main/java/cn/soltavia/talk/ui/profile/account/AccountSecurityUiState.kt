/*
 * Holds in one immutable value what the account security screen shows: the user's email and phone,
 * which login methods exist, and the flags and messages for the change sheet, clear-data
 * confirmation, Google unbinding and the account-deletion dialogs.
 */
package cn.soltavia.talk.ui.profile.account

/**
 * Every field has a default, so the empty constructor gives a state with nothing loading and no
 * dialog open; messages use null or an empty string for "none".
 */
data class AccountSecurityUiState(
    val email: String = "",
    val phoneNumber: String = "",
    val hasPassword: Boolean = false,
    val hasEmail: Boolean = false,
    val hasPhone: Boolean = false,
    val hasGoogle: Boolean = false,
    val isLoading: Boolean = false,

    // Change flow
    val showChangeSheet: Boolean = false,
    val changeMode: AccountChangeMode = AccountChangeMode.EMAIL,
    val isSubmittingChange: Boolean = false,
    val isSendingCode: Boolean = false,
    val changeError: String? = null,
    val changeSuccess: String? = null,
    val changeHint: String? = null,
    val showResultDialog: Boolean = false,

    // Clear data
    val showClearDataConfirm: Boolean = false,

    // Unbind Google
    val showUnbindGoogleDialog: Boolean = false,

    // Shared
    val googleSuccess: String? = null,
    val googleError: String? = null,

    // Delete account
    val showDeleteConfirm: Boolean = false,
    val showDeleteChannelDialog: Boolean = false,
    val showDeleteCodeDialog: Boolean = false,
    val showDeleteSuccessDialog: Boolean = false,
    val showDeleteErrorDialog: Boolean = false,
    val isDeletingAccount: Boolean = false,
    val deleteTargetHint: String = "",
    val deleteErrorMessage: String = "",
)
