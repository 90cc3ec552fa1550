/*
 * Backs the account and security screen with one immutable state object that every action replaces
 * through a copy. Actions that reach the server launch in viewModelScope, set a busy flag, await a
 * Result from the auth repository, then fold success or failure into the same state. The change
 * sheet is mode-driven: startChangeFlow records the mode, and sendChangeCode and submitChange both
 * branch on it. Submissions run local checks first and stop at the first failure without any
 * request. Account deletion is staged: confirm, then pick a channel or go straight to requesting a
 * code, then submit the code.
 */
package cn.soltavia.talk.ui.profile.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.R
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.bindGoogleAccount
import cn.soltavia.talk.data.repository.auth.confirmContactChange
import cn.soltavia.talk.data.repository.auth.deleteAccount
import cn.soltavia.talk.data.repository.auth.requestContactChangeCode
import cn.soltavia.talk.data.repository.auth.requestDeleteAccountCode
import cn.soltavia.talk.data.repository.auth.setPassword
import cn.soltavia.talk.data.repository.auth.unbindGoogleAccount
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 账号与安全页面的 ViewModel：Google 账号绑定 / 解绑、修改邮箱 / 手机号 / 密码、
 * 清空本地数据以及注销账户。
 *
 *  - 修改密码：本地校验通过后调 [AuthRepository.setPassword]。
 *  - 修改邮箱 / 手机号：先用 [AuthRepository.requestContactChangeCode] 给新邮箱
 *    或新手机号请求验证码，再用 [AuthRepository.confirmContactChange] 提交新值 +
 *    验证码换绑。
 */
@HiltViewModel
class AccountSecurityViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    /**
     * The only writable state. Every change goes through update, which applies the copy
     * atomically, so coroutines finishing at the same time do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(AccountSecurityUiState())
    val uiState: StateFlow<AccountSecurityUiState> = _uiState.asStateFlow()

    /**
     * Runs at construction, so the user fields are already in uiState before the screen first
     * collects it.
     */
    init {
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // Read synchronously and only once; later changes reach the state only through the success
        // branches below. A null user gives empty strings and false for every has flag.
        val user = authRepository.getCurrentUser()
        _uiState.update {
            it.copy(
                email = user?.email ?: "",
                phoneNumber = user?.phoneNumber ?: "",
                hasPassword = user?.hasPassword == true,
                hasEmail = !user?.email.isNullOrBlank(),
                hasPhone = !user?.phoneNumber.isNullOrBlank(),
                hasGoogle = !user?.googleId.isNullOrEmpty(),
            )
        }
    }

    fun bindGoogleAccount(googleId: String, email: String?, displayName: String?, avatarUrl: String?) {
        viewModelScope.launch {
            // googleSuccess is not cleared here; only clearMessages resets it.
            _uiState.update { it.copy(isLoading = true, googleError = null) }
            val result = authRepository.bindGoogleAccount(googleId, email, displayName, avatarUrl)
            _uiState.update {
                // On failure the exception's message is shown, or the bind-failed string when the
                // exception or its message is null.
                if (result.isSuccess) it.copy(hasGoogle = true, isLoading = false, googleSuccess = appContext.getString(R.string.settings_google_bind_success))
                else it.copy(isLoading = false, googleError = result.exceptionOrNull()?.message
                    ?: appContext.getString(R.string.settings_bind_failed))
            }
        }
    }

    fun unbindGoogleAccount() {
        viewModelScope.launch {
            // Closing the confirmation dialog in the same update means it is already gone while
            // the request runs.
            _uiState.update { it.copy(isLoading = true, showUnbindGoogleDialog = false, googleError = null) }
            val result = authRepository.unbindGoogleAccount()
            _uiState.update {
                if (result.isSuccess) it.copy(hasGoogle = false, isLoading = false, googleSuccess = appContext.getString(R.string.settings_google_unbind_success))
                else it.copy(isLoading = false, googleError = result.exceptionOrNull()?.message
                    ?: appContext.getString(R.string.settings_unbind_failed))
            }
        }
    }

    fun showUnbindGoogleDialog() = _uiState.update { it.copy(showUnbindGoogleDialog = true) }
    fun dismissUnbindGoogleDialog() = _uiState.update { it.copy(showUnbindGoogleDialog = false) }
    /**
     * This is the only place googleSuccess is cleared, so a success message stays in state until
     * the UI calls it.
     */
    fun clearMessages() = _uiState.update { it.copy(googleError = null, googleSuccess = null) }

    // ════════════════════════════════════════════════════════
    //  修改流程
    // ════════════════════════════════════════════════════════

    fun startChangeFlow(mode: AccountChangeMode) {
        // The stored mode is what submitChange and sendChangeCode read later, so this must run
        // before either. The error and hint left over from a previous opening are cleared.
        _uiState.update {
            it.copy(
                showChangeSheet = true,
                changeMode = mode,
                changeError = null,
                changeHint = null,
            )
        }
    }

    fun dismissChangeFlow() {
        // Only hides the sheet; changeMode keeps its last value.
        _uiState.update {
            it.copy(
                showChangeSheet = false,
                changeError = null,
                changeHint = null,
            )
        }
    }

    /**
     * @param currentValue 当前邮箱 / 手机号；密码模式下为当前密码。
     * @param newValue 新邮箱 / 新手机号；密码模式下为新密码。
     * @param confirmValue 确认密码（密码模式下；邮箱/手机号模式下忽略）。
     * @param verificationCode 验证码（仅邮箱/手机号模式使用）。
     */
    fun submitChange(
        currentValue: String,
        newValue: String,
        confirmValue: String,
        verificationCode: String,
    ) {
        // Branches on the mode stored in state, not on a parameter, so the same four inputs mean
        // different things per mode.
        when (_uiState.value.changeMode) {
            AccountChangeMode.EMAIL -> submitEmailChange(currentValue, newValue, verificationCode)
            AccountChangeMode.PHONE -> submitPhoneChange(currentValue, newValue, verificationCode)
            AccountChangeMode.PASSWORD -> submitPasswordChange(currentValue, newValue, confirmValue)
        }
    }

    /**
     * 为新邮箱 / 新手机号请求验证码；成功后在 changeHint 里提示已发送到 [newValue]。
     * 密码模式下不做任何请求。
     */
    fun sendChangeCode(newValue: String) {
        viewModelScope.launch {
            // The busy flag and cleared error are set before the mode check below.
            _uiState.update { it.copy(isSendingCode = true, changeError = null) }
            val result = when (_uiState.value.changeMode) {
                // The channel is passed as a plain string, "email" or "phone", matching what
                // confirmContactChange receives.
                AccountChangeMode.EMAIL -> authRepository.requestContactChangeCode(
                    "email",
                    newValue,
                )
                AccountChangeMode.PHONE -> authRepository.requestContactChangeCode(
                    "phone",
                    newValue,
                )
                // Password mode sends no code request; the coroutine ends here.
                AccountChangeMode.PASSWORD -> return@launch
            }
            _uiState.update {
                if (result.isSuccess) {
                    it.copy(
                        isSendingCode = false,
                        changeHint = appContext.getString(R.string.account_change_code_sent_to, newValue),
                    )
                } else {
                    it.copy(
                        isSendingCode = false,
                        changeError = result.exceptionOrNull()?.message,
                    )
                }
            }
        }
    }

    private fun submitEmailChange(currentEmail: String, newEmail: String, code: String) {
        val storedEmail = _uiState.value.email.trim().lowercase()
        if (currentEmail.trim().lowercase() != storedEmail) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_current_email_wrong)) }
            return
        }
        // The checks run in a fixed order (current value, format, not the same as stored, code
        // present), and only the first failing one is reported.
        if (!isValidEmail(newEmail)) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_email_invalid)) }
            return
        }
        if (newEmail.trim().lowercase() == storedEmail) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_email_same)) }
            return
        }
        if (code.isBlank()) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_enter_code)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmittingChange = true) }
            // The new email is sent as typed, not trimmed or lower-cased.
            val result = authRepository.confirmContactChange(
                "email",
                newEmail,
                code,
            )
            _uiState.update {
                if (result.isSuccess) {
                    it.copy(
                        isSubmittingChange = false,
                        showChangeSheet = false,
                        email = result.getOrNull()?.email ?: newEmail,
                        changeSuccess = appContext.getString(R.string.account_change_email_success),
                        showResultDialog = true,
                    )
                } else {
                    it.copy(isSubmittingChange = false, changeError = result.exceptionOrNull()?.message)
                }
            }
        }
    }

    private fun submitPhoneChange(currentPhone: String, newPhone: String, code: String) {
        // Only digits are compared, so "+1 (555) 010-2030" and "15550102030" count as the same
        // number.
        val storedPhone = _uiState.value.phoneNumber.filter { it.isDigit() }
        if (currentPhone.filter { it.isDigit() } != storedPhone) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_current_phone_wrong)) }
            return
        }
        // Format is judged by digit count alone; see isValidPhone.
        if (!isValidPhone(newPhone)) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_phone_invalid)) }
            return
        }
        // A new number that differs from the stored one only in punctuation or spaces is rejected
        // as the same.
        if (newPhone.filter { it.isDigit() } == storedPhone) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_phone_same)) }
            return
        }
        if (code.isBlank()) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_enter_code)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmittingChange = true) }
            val result = authRepository.confirmContactChange(
                "phone",
                newPhone,
                code,
            )
            _uiState.update {
                if (result.isSuccess) {
                    // As with email, the phone number from the result wins over the typed one.
                    it.copy(
                        isSubmittingChange = false,
                        showChangeSheet = false,
                        phoneNumber = result.getOrNull()?.phoneNumber ?: newPhone,
                        changeSuccess = appContext.getString(R.string.account_change_phone_success),
                        showResultDialog = true,
                    )
                } else {
                    it.copy(isSubmittingChange = false, changeError = result.exceptionOrNull()?.message)
                }
            }
        }
    }

    private fun submitPasswordChange(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
    ) {
        // A current password is demanded only when the account already has one, and here it is
        // only checked for being blank; nothing in this method compares it with a stored password.
        if (_uiState.value.hasPassword && currentPassword.isBlank()) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_current_password_wrong)) }
            return
        }
        // Length counts UTF-16 characters: "abc12" (5) is rejected and "abc123" (6) passes.
        if (newPassword.length < 6) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_password_min_length)) }
            return
        }
        if (newPassword != confirmPassword) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_password_mismatch)) }
            return
        }
        // Accounts without a password skip this check, because their current-password field may be
        // anything.
        if (_uiState.value.hasPassword && newPassword == currentPassword) {
            _uiState.update { it.copy(changeError = appContext.getString(R.string.account_change_password_same)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmittingChange = true) }
            // The current password is passed through even when blank, which is the case for
            // accounts with no password yet.
            val result = authRepository.setPassword(newPassword, currentPassword)
            _uiState.update {
                if (result.isSuccess) {
                    it.copy(
                        isSubmittingChange = false,
                        showChangeSheet = false,
                        hasPassword = true,
                        changeSuccess = appContext.getString(R.string.account_change_password_success),
                        showResultDialog = true,
                    )
                } else {
                    it.copy(isSubmittingChange = false, changeError = result.exceptionOrNull()?.message)
                }
            }
        }
    }

    fun clearResult() {
        // changeSuccess and showResultDialog are shared by the change flow and the clear-data
        // flow, so one call resets the result dialog for both.
        _uiState.update { it.copy(changeSuccess = null, showResultDialog = false) }
    }

    // ════════════════════════════════════════════════════════
    //  清空本地数据
    // ════════════════════════════════════════════════════════

    fun onResetLocalDataClick() {
        _uiState.update { it.copy(showClearDataConfirm = true) }
    }

    fun dismissClearDataConfirm() {
        _uiState.update { it.copy(showClearDataConfirm = false) }
    }

    /**
     * 实际清理本地数据，逻辑在 [AuthRepository.clearLocalData]。完成后弹提示。
     */
    fun confirmClearData() {
        viewModelScope.launch {
            // No result is inspected; the done dialog appears once this call returns.
            authRepository.clearLocalData()
            _uiState.update {
                it.copy(
                    showClearDataConfirm = false,
                    changeSuccess = appContext.getString(R.string.common_done),
                    showResultDialog = true,
                )
            }
        }
    }

    // ════════════════════════════════════════════════════════
    //  注销账户
    // ════════════════════════════════════════════════════════

    fun onDeleteAccountClick() {
        _uiState.update { it.copy(showDeleteConfirm = true) }
    }

    fun dismissDeleteConfirm() {
        _uiState.update { it.copy(showDeleteConfirm = false) }
    }

    /**
     * 注销账户入口：
     *  - 同时绑定手机 + 邮箱 → 弹出渠道选择对话框，用户决定走哪条；
     *  - 仅绑定其中一个 → 直接向该渠道发验证码；
     *  - 都没绑定 → 显示 [AccountSecurityUiState.deleteErrorMessage] 错误对话框。
     */
    fun confirmDeleteAccount() {
        // Reads one snapshot. Because the both-bound case is matched first, the phone branch below
        // is reached only when email is absent.
        val state = _uiState.value
        when {
            state.hasPhone && state.hasEmail -> {
                _uiState.update {
                    it.copy(
                        showDeleteConfirm = false,
                        showDeleteChannelDialog = true,
                    )
                }
            }
            // With a single channel bound, no chooser is shown and the code is requested at once.
            state.hasPhone -> requestDeleteCode(AuthRepository.DeleteAccountChannel.PHONE)
            state.hasEmail -> requestDeleteCode(AuthRepository.DeleteAccountChannel.EMAIL)
            else -> _uiState.update {
                it.copy(
                    showDeleteConfirm = false,
                    showDeleteErrorDialog = true,
                    deleteErrorMessage = appContext.getString(R.string.settings_delete_account_no_channel),
                )
            }
        }
    }

    /** 渠道选择器内点击"手机"/"邮箱"时调用，关闭选择器并立即请求验证码。 */
    fun selectDeleteChannel(channel: AuthRepository.DeleteAccountChannel) {
        // The chooser is hidden before the request starts, so it cannot be tapped twice for one
        // request.
        _uiState.update { it.copy(showDeleteChannelDialog = false) }
        requestDeleteCode(channel)
    }

    private fun requestDeleteCode(channel: AuthRepository.DeleteAccountChannel) {
        viewModelScope.launch {
            // Hiding the confirm dialog here covers the direct path from confirmDeleteAccount,
            // which does not hide it itself. The empty message resets any previous error.
            _uiState.update {
                it.copy(
                    isDeletingAccount = true,
                    showDeleteConfirm = false,
                    deleteErrorMessage = "",
                )
            }
            val result = authRepository.requestDeleteAccountCode(channel)
            _uiState.update { current ->
                if (result.isSuccess) {
                    current.copy(
                        isDeletingAccount = false,
                        showDeleteCodeDialog = true,
                        deleteTargetHint = result.getOrNull().orEmpty(),
                    )
                } else {
                    current.copy(
                        isDeletingAccount = false,
                        showDeleteErrorDialog = true,
                        deleteErrorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.settings_send_code_failed),
                    )
                }
            }
        }
    }

    /**
     * 验证码对话框内点击"确认"时调用。空验证码直接显示错误对话框，不发请求。
     */
    fun submitDeleteCode(code: String) {
        // A blank code opens the error dialog and leaves the code dialog open, so the user can
        // enter a code and try again.
        if (code.isBlank()) {
            _uiState.update {
                it.copy(
                    showDeleteErrorDialog = true,
                    deleteErrorMessage = appContext.getString(R.string.settings_input_code_required),
                )
            }
            return
        }
        viewModelScope.launch {
            // While this flag is set, dismissDeleteCodeDialog ignores taps.
            _uiState.update { it.copy(isDeletingAccount = true) }
            val result = authRepository.deleteAccount(code)
            _uiState.update { current ->
                if (result.isSuccess) {
                    current.copy(
                        isDeletingAccount = false,
                        showDeleteCodeDialog = false,
                        showDeleteSuccessDialog = true,
                    )
                } else {
                    current.copy(
                        isDeletingAccount = false,
                        showDeleteErrorDialog = true,
                        deleteErrorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.settings_delete_account_failed),
                    )
                }
            }
        }
    }

    fun dismissDeleteChannelDialog() {
        _uiState.update { it.copy(showDeleteChannelDialog = false) }
    }

    /** 验证码对话框取消。删除请求进行中不允许 dismiss（点击被拦截）。 */
    fun dismissDeleteCodeDialog() {
        // Returns early while a delete request is in flight, so the dialog stays open until the
        // result arrives.
        if (_uiState.value.isDeletingAccount) return
        _uiState.update { it.copy(showDeleteCodeDialog = false) }
    }

    fun dismissDeleteSuccessDialog() {
        _uiState.update { it.copy(showDeleteSuccessDialog = false) }
    }

    fun dismissDeleteErrorDialog() {
        _uiState.update { it.copy(showDeleteErrorDialog = false) }
    }

    // ────────────────────────────────────────────────────────
    //  validation helpers
    // ────────────────────────────────────────────────────────

    private fun isValidEmail(value: String): Boolean {
        return EMAIL_PATTERN.matches(value.trim())
    }

    /** 宽松规则：只数数字位，6~20 位即可。 */
    private fun isValidPhone(value: String): Boolean {
        val digits = value.filter { it.isDigit() }
        // Counts digits only, so "123-45" (5 digits) fails and "(123) 456" (6 digits) passes;
        // letters and symbols are ignored rather than rejected.
        return digits.length in 6..20
    }

    private companion object {
        /**
         * Kept in the companion object, so the pattern is compiled once and shared by every
         * instance.
         */
        val EMAIL_PATTERN = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    }
}
