package cn.soltavia.talk.ui.auth.login

enum class LoginMode { PHONE, EMAIL }

data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val phoneNumber: String = "",
    val verificationCode: String = "",
    val phonePassword: String = "",
    val isCodeMode: Boolean = true,
    val isLoading: Boolean = false,
    val isSendingCode: Boolean = false,
    val countdown: Int = 0,
    val errorMessage: String? = null,
    val isLoggedIn: Boolean = false
)
