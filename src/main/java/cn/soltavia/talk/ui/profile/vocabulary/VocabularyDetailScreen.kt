package cn.soltavia.talk.ui.profile.vocabulary

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

internal val detailTitleText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_detail_title)) }

internal val detailBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
}

/**
 * No size modifier, so Material3's default 24.dp icon size applies, not the 20.dp used by
 * pronounceIcon.
 */
internal val pronounceIconInCard: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.VolumeUp,
        stringResource(R.string.vocab_pronounce),
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * Built the same way as pronounceIconInCard; its size comes from Icon's default or the surrounding
 * layout.
 */
internal val pronounceIconLarge: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.VolumeUp,
        stringResource(R.string.vocab_pronounce),
        tint = MaterialTheme.colorScheme.primary
    )
}
