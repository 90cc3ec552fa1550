package cn.soltavia.talk.ui.profile.user

import cn.soltavia.talk.data.model.User

/**
 * 个人中心页面的 UI 状态。
 */
data class ProfileUiState(
    val user: User? = null,
    val isLoading: Boolean = false,
    val vocabularyCount: Int = 0,
    val agentCount: Int = 0,
    val daysInsistence: Int = 0
)
