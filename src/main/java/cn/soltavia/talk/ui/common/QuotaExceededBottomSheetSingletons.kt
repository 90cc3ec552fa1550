/*
 * Holds the upgrade and later button labels of a quota-exceeded bottom sheet as single
 * object-level lambdas; neither sets style, so both use the enclosing button's text styling.
 */
package cn.soltavia.talk.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

object QuotaExceededBottomSheetSingletons {
  internal val upgradeText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.quota_upgrade))
  }

  internal val laterText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.quota_later))
  }
}
