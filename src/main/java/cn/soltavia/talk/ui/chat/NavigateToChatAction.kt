/*
 * Binds one agent to a chat-navigation callback, so calling it passes on that agent's id.
 */
package cn.soltavia.talk.ui.chat

import cn.soltavia.talk.data.model.SpiritAgent

internal class NavigateToChatAction(
    private val onNavigateToChat: (String) -> Unit,
    private val agent: SpiritAgent,
) : () -> Unit {
    override fun invoke() {
        onNavigateToChat(agent.id)
    }
}
