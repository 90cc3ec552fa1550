/*
 * Binds one agent to a detail-navigation callback, so calling it passes on that agent's id.
 */
package cn.soltavia.talk.ui.chat

import cn.soltavia.talk.data.model.SpiritAgent

internal class NavigateToDetailAction(
    private val onNavigateToDetail: (String) -> Unit,
    private val agent: SpiritAgent,
) : () -> Unit {
    override fun invoke() {
        onNavigateToDetail(agent.id)
    }
}
