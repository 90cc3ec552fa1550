/*
 * Supplies fixed Compose content for an agent-creation screen: a title, a close icon, and text or
 * icon-plus-text labels for buttons. Each property is assigned once, so callers get the same
 * lambda instance on every recomposition. Strings are looked up through stringResource only when a
 * lambda runs, so they follow the current configuration. Lambdas with a RowScope receiver fit
 * slots that expect RowScope content, such as Material3 button content.
 */
package cn.soltavia.talk.ui.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R

// Composable singleton lambdas hoisted for stable references.
internal object CreateAgentScreenSingletons {
    /**
     * This shows the same title string as titleTextSecond.
     */
    val titleText: @Composable () -> Unit = {
        Text(stringResource(R.string.spirit_screen_title))
    }

    /**
     * The content description comes from common_close, so accessibility services announce the icon
     * even without visible text.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            stringResource(R.string.common_close),
        )
    }

    /**
     * The RowScope receiver goes unused in the body; it is there only so the lambda's type matches
     * a row-scoped slot.
     */
    val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    val titleTextSecond: @Composable () -> Unit = {
        Text(stringResource(R.string.spirit_screen_title))
    }

    val closeText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_close))
    }

    /**
     * The icon's content description is null because the Text beside it already names the action;
     * the 8.dp Spacer keeps the icon and label apart.
     */
    val startChatButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.AutoAwesome, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.create_agent_start_chat))
    }

    val goToListText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.create_agent_go_list))
    }
}
