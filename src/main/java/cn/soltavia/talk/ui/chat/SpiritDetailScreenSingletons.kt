/*
 * Supplies fixed Compose content for a detail screen: a top-bar title, a back icon, a delete
 * button label, and the title and buttons of a delete confirmation dialog. Each property holds one
 * lambda instance for the life of the process, and the text inside is resolved only at
 * composition. Lambdas with a RowScope receiver fit row-scoped slots such as button content.
 */
package cn.soltavia.talk.ui.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R

// Composable singleton lambdas hoisted for stable references.
internal object SpiritDetailScreenSingletons {
    val topBarTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.spirit_detail_title))
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, and its description is read from
     * settings_back.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            stringResource(R.string.settings_back),
        )
    }

    /**
     * The icon has no content description because the Text beside it already names the action.
     */
    val deleteAgentButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Delete, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.spirit_detail_delete_agent))
    }

    /**
     * The dialog title reuses the delete button's string, so both show the same wording.
     */
    val deleteAgentDialogTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.spirit_detail_delete_agent))
    }

    /**
     * The error color is read from MaterialTheme during composition, so it follows the active
     * theme and marks this as the destructive choice.
     */
    val confirmDeleteText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_delete),
            color = MaterialTheme.colorScheme.error,
        )
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }
}
