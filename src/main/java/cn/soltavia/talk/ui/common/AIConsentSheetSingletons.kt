/*
 * Holds the composable pieces of an AI consent bottom sheet as lambdas: the drag handle, the title
 * icon, and the labels for the privacy link, agree and decline actions. Because they are fields of
 * an object, each lambda is built once and every caller gets that same instance.
 */
package cn.soltavia.talk.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.soltavia.talk.R

/**
 * The opt-in is for BottomSheetDefaults.DragHandle, which is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
object AIConsentSheetSingletons {
  internal val dragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
  }

  internal val titleIcon: @Composable () -> Unit = {
    Box(
      modifier = Modifier,
      contentAlignment = Alignment.Center
    ) {
      // With a null contentDescription, accessibility services skip the icon, so the sheet title
      // text must carry the meaning.
      Icon(
        imageVector = Icons.Default.AutoAwesome,
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.primary
      )
    }
  }

  /**
   * The RowScope receiver lets these labels fill Row-based content slots, such as those of Button
   * or TextButton.
   */
  internal val privacyLinkText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.ai_consent_privacy_link),
      color = MaterialTheme.colorScheme.primary,
      fontSize = 14.sp
    )
  }

  /**
   * The white color is fixed, so it does not follow the theme or dark mode.
   */
  internal val agreeText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.ai_consent_agree),
      color = Color.White,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
  }

  /**
   * No color is set here, so the text takes the surrounding content color.
   */
  internal val declineText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.ai_consent_decline),
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold
    )
  }
}
