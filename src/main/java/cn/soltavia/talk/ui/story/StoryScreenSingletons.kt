/*
 * Defines fixed pieces of screen chrome, dialog text and button content as top-level composable
 * lambda values that read only string resources and the Material theme. Each value is created
 * once, so every caller gets the same lambda instance, and all text goes through stringResource so
 * it follows the current locale.
 */
package cn.soltavia.talk.ui.story

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.soltavia.talk.R

/**
 * Stateless `@Composable` lambdas used by [StoryScreen], kept here so the
 * main screen body can focus on input handlers + structural composition.
 */

internal val topBar: @Composable () -> Unit = {
    TopAppBar(
        title = {
            Text(
                stringResource(R.string.story_screen_title),
            )
        },
    )
}

/**
 * Wraps DeleteSwipeBackground in a RowScope receiver so it fits a row-scoped slot; the body does
 * not use that receiver.
 */
internal val deleteSwipeBackground: @Composable RowScope.() -> Unit = {
    DeleteSwipeBackground()
}

/**
 * Uses 24 dp padding and a 16 dp gap between spinner and label, with no size modifier, so its size
 * comes from its content.
 */
internal val generatingOverlay: @Composable () -> Unit = {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .padding(24.dp),
    ) {
        // Has no progress argument, so it shows indefinite activity rather than a fraction.
        CircularProgressIndicator()
        Text(
            stringResource(R.string.story_generating_overlay),
        )
    }
}

internal val generateTodayButtonText: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.story_generate_today_button),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Puts an 18 dp icon and an 8 dp gap before the label, which uses the same 14 sp bold style as
 * generateTodayButtonText so the two buttons match.
 */
internal val customButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.Keyboard,
        contentDescription = null, // decorative; the button label describes the action
        modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.width(8.dp))
    Text(
        stringResource(R.string.story_generate_custom_button),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}

internal val deleteTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.story_delete_title))
}

/**
 * Uses the theme's error color to mark the action as destructive, while cancelButtonText keeps the
 * default text color.
 */
internal val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.common_delete),
        color = MaterialTheme.colorScheme.error,
    )
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

internal val actionFailedText: @Composable () -> Unit = {
    Text(stringResource(R.string.common_action_failed))
}

internal val knowButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_i_know))
}
