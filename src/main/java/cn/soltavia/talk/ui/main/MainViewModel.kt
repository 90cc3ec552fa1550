/*
 * Exposes login state as a read-only StateFlow seeded from AuthRepository at construction;
 * updateLoginStatus re-reads it on demand and logout clears it inside viewModelScope.
 */
package cn.soltavia.talk.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.soltavia.talk.data.repository.auth.AuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Read once here, so later repository changes appear only after updateLoginStatus runs.
     */
    private val _isLoggedIn = MutableStateFlow(authRepository.isLoggedIn())
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    fun updateLoginStatus() {
        _isLoggedIn.value = authRepository.isLoggedIn()
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
            // Set only after logout returns; if it throws, the flag stays true.
            _isLoggedIn.value = false
        }
    }
}
