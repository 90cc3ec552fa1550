/*
 * Exposes the spirit agent list, a syncing flag and today's spirit quota counters to the UI as
 * read-only StateFlows, each backed by a private MutableStateFlow that only this view model
 * writes. On creation it starts collecting the repository's agent stream, launches a sync and
 * fetches the quota. Sync and create each refresh the quota only after their repository call
 * finishes. Deletion reports its outcome through callbacks rather than state, and all work runs in
 * viewModelScope.
 */
package cn.soltavia.talk.ui.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.SpiritAgent
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import cn.soltavia.talk.data.repository.common.QuotaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class SpiritViewModel @Inject constructor(
    private val spiritRepository: SpiritRepository,
    private val quotaRepository: QuotaRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    private val _agents = MutableStateFlow<List<SpiritAgent>>(emptyList())
    val agents: StateFlow<List<SpiritAgent>> = _agents.asStateFlow()

    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    private val _spiritUsed = MutableStateFlow(0)
    val spiritUsed: StateFlow<Int> = _spiritUsed.asStateFlow()
    private val _spiritLimit = MutableStateFlow(0)
    val spiritLimit: StateFlow<Int> = _spiritLimit.asStateFlow()
    private val _spiritTotal = MutableStateFlow(0)
    val spiritTotal: StateFlow<Int> = _spiritTotal.asStateFlow()
    private val _spiritTotalLimit = MutableStateFlow(0)
    val spiritTotalLimit: StateFlow<Int> = _spiritTotalLimit.asStateFlow()
    /**
     * Starts as true and keeps that value until a successful quota fetch overwrites it.
     */
    private val _isFreeUser = MutableStateFlow(true)
    val isFreeUser: StateFlow<Boolean> = _isFreeUser.asStateFlow()

    init {
        loadAgents()
        syncAgents()
        refreshQuotaOverview()
    }

    private fun loadAgents() {
        viewModelScope.launch {
            // Collecting keeps this coroutine alive for the view model's lifetime, so it runs in
            // its own launch and does not hold up the sync or quota calls started in init.
            spiritRepository.getAllAgents().collect { _agents.value = it }
        }
    }

    fun syncAgents() {
        viewModelScope.launch {
            _isSyncing.value = true
            spiritRepository.syncAgents()
            _isSyncing.value = false
            refreshQuotaOverview()
        }
    }

    fun createAgent(name: String, description: String, persona: String) {
        viewModelScope.launch {
            spiritRepository.createAgent(name, description, persona)
            refreshQuotaOverview()
        }
    }

    fun deleteAgent(agent: SpiritAgent, onSuccess: () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            // On failure the exception's message is passed on, and the localized fallback text is
            // used only when that message is null.
            spiritRepository.deleteAgent(agent)
                .onSuccess { onSuccess() }
                .onFailure { onError(it.message ?: appContext.getString(R.string.spirit_error_delete_failed)) }
        }
    }

    fun getMessageCount(agentId: String): Flow<Int> {
        // Emits the list size again each time the agent's message list emits, so a list of 3
        // messages yields 3.
        return spiritRepository.getMessagesByAgent(agentId).map { list -> list.size }
    }

    fun refreshQuotaOverview() {
        viewModelScope.launch {
            // When the fetch fails, the counters keep their previous values, which are 0 before
            // the first success.
            quotaRepository.fetchTodayQuota().onSuccess {
                _isFreeUser.value = it.isFreeUser
                _spiritUsed.value = it.spirit.used
                _spiritLimit.value = it.spirit.limit
                _spiritTotal.value = it.total.spirit.total
                _spiritTotalLimit.value = it.total.spirit.limit
            }
        }
    }
}
