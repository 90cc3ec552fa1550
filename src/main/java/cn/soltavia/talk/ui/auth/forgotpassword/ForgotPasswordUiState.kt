package cn.soltavia.talk.ui.auth.forgotpassword

data class ForgotPasswordUiState(
    val email: String = "",
    val verificationCode: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val currentStep: Int = 0,
    val countdown: Int = 0,
    val isLoading: Boolean = false,
    val message: String? = null,
    val isSuccess: Boolean = false
)
