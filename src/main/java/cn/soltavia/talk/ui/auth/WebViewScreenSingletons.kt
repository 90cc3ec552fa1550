/*
 * Holds a close icon composable that can be shared.
 */
package cn.soltavia.talk.ui.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

object WebViewScreenSingletons {
  /**
   * Callers reuse this one lambda, but its description string is still resolved on each
   * composition.
   */
  internal val closeIcon: @Composable () -> Unit = { Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.common_close)
    ) }
}
