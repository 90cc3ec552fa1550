package cn.soltavia.talk.ui.profile.vocabulary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

/**
 * Each slot here is a top-level val, created once, so callers pass the same lambda instance on
 * every recomposition.
 */
internal val bookTitleText: @Composable () -> Unit = { Text(stringResource(R.string.profile_menu_vocab_book)) }

internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
}

internal val syncIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Refresh, stringResource(R.string.spirit_sync_content_desc))
}

internal val searchPlaceholderText: @Composable () -> Unit = {
    Text(stringResource(R.string.vocab_search_placeholder))
}

/**
 * A null description makes accessibility services skip this icon.
 */
internal val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, null)
}

internal val clearIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, stringResource(R.string.vocab_clear))
}

internal val levelNewText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_level_new)) }

internal val levelLearningText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_level_learning)) }

internal val levelMasteredText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_level_mastered)) }

/**
 * The RowScope receiver lets this lambda fit slot parameters typed as RowScope content.
 */
internal val deleteSwipeBackground: @Composable RowScope.() -> Unit = {
    DeleteVocabularySwipeBackground()
}

internal val deleteTitleText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_delete_title)) }

/**
 * Red text uses the same colour as the swipe-to-delete background.
 */
internal val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_delete), color = Color.Red)
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}
