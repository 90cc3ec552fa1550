/*
 * Draws the grid cell at an index as a SpiritAgentCard, looking up the agent in the list and
 * wiring its chat and detail clicks to the stored callbacks.
 */
package cn.soltavia.talk.ui.chat

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.soltavia.talk.data.model.SpiritAgent

internal class SpiritItemContent(
    private val items: List<SpiritAgent>,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToDetail: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val agent = items[index]
        // Click handlers are kept across recompositions while the callback and agent stay the same
        val chatAction = remember(onNavigateToChat, agent) { NavigateToChatAction(onNavigateToChat, agent) }
        // This action is remembered on its own keys, so a change to only the detail callback
        // rebuilds just this action.
        val detailAction = remember(onNavigateToDetail, agent) { NavigateToDetailAction(onNavigateToDetail, agent) }
        SpiritAgentCard(
            agent = agent,
            onNavigateToChat = chatAction,
            onNavigateToDetail = detailAction,
        )
    }
}
