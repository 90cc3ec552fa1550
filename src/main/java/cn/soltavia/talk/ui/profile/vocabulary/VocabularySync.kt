package cn.soltavia.talk.ui.profile.vocabulary

import androidx.compose.runtime.MutableState

/**
 * Runs a vocabulary sync and marks the screen as refreshing while it runs.
 */
suspend fun syncVocabularyRefreshing(viewModel: VocabularyBookViewModel, isRefreshing: MutableState<Boolean>) {
    // Set before the sync starts so the indicator covers the whole call.
    isRefreshing.value = true
    viewModel.syncVocabularyNow()
    isRefreshing.value = false
}
