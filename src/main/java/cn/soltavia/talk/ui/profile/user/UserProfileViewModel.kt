/*
 * Lets a profile screen update the signed-in user's display name and avatar through the auth
 * repository on the view model's coroutine scope, and reads the current user from that repository
 * again on each access.
 */
package cn.soltavia.talk.ui.profile.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.data.model.User
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.updateProfile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    fun updateProfile(displayName: String?, avatarUrl: String?, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = authRepository.updateProfile(displayName, avatarUrl)
            // The callback receives only whether the update succeeded; any error inside the result
            // is dropped.
            onResult(result.isSuccess)
        }
    }

    val currentUser: User? get() = authRepository.getCurrentUser()
}
