/*
 * Builds the profile screen state from the signed-in user, the vocabulary card count and the agent
 * count, all kept in one MutableStateFlow of ProfileUiState. Construction first seeds the user
 * from the auth repository's current user. It then starts collectors for the two counts and
 * requests a fresh profile whose result replaces the seeded user. The days-since-registration
 * figure is computed from createdAt after seeding and again after each successful refresh.
 */
package cn.soltavia.talk.ui.profile.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.fetchProfile
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val vocabularyRepository: VocabularyRepository,
    private val spiritRepository: SpiritRepository,
) : ViewModel() {
    /**
     * Each writer changes only its own fields through update, so the collectors and the refresh
     * coroutine keep each other's values.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * Keeps the mapping active for 5 seconds after the last collector leaves, and reports null
     * until the first value arrives.
     */
    val currentUser = _uiState.map { it.user }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    init {
        //初始化用户信息
        _uiState.update { it.copy(user = authRepository.getCurrentUser()) }
        // Must run after the user is seeded above, because it reads the current user synchronously
        // to compute the day count.
        loadStatistics()
        refreshProfile()
    }

    private fun loadStatistics() {
        viewModelScope.launch {
            // These child collectors run until viewModelScope is cancelled; launching them does
            // not delay the day calculation below.
            launch {
                vocabularyRepository.getCardCount().collect { count ->
                    _uiState.update { it.copy(vocabularyCount = count) }
                }
            }
            launch {
                spiritRepository.getAllAgents().collect { agents ->
                    _uiState.update { it.copy(agentCount = agents.size) }
                }
            }
            
            // 计算坚持天数
            _uiState.value.user?.createdAt?.let { createdAtStr ->
                try {
                    val createdInstant = Instant.parse(createdAtStr)
                    val now = Instant.now()
                    // Counts whole 24-hour periods plus one, so an account created 36 hours ago
                    // gives 1 + 1 = 2. A null createdAt leaves the default unchanged.
                    val days = ChronoUnit.DAYS.between(createdInstant, now).toInt() + 1
                    _uiState.update { it.copy(daysInsistence = days) }
                } catch (e: Exception) {
                    // Any createdAt that Instant.parse rejects, such as one without a zone offset,
                    // counts as day 1.
                    _uiState.update { it.copy(daysInsistence = 1) }
                }
            }
        }
    }

    fun refreshProfile() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = authRepository.fetchProfile()
            // On success the fetched user replaces the seeded one even when it is null, and days
            // then falls back to 1. On failure only the loading flag is cleared, so the previous
            // user and day count stay.
            _uiState.update { state ->
                if (result.isSuccess) {
                    val user = result.getOrNull()
                    
                    // 计算坚持天数
                    val days = user?.createdAt?.let { createdAtStr ->
                        try {
                            val createdInstant = Instant.parse(createdAtStr)
                            val now = Instant.now()
                            ChronoUnit.DAYS.between(createdInstant, now).toInt() + 1
                        } catch (e: Exception) {
                            1
                        }
                    } ?: 1

                    state.copy(
                        isLoading = false,
                        user = user,
                        daysInsistence = days
                    )
                } else {
                    state.copy(
                        isLoading = false
                    )
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
        }
    }
}
