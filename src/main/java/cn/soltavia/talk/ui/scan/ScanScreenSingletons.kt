/*
 * Holds one reusable camera icon for the scan screen. It is created once, on first use of the
 * object, so recompositions share a single lambda.
 */
package cn.soltavia.talk.ui.scan

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.soltavia.talk.R

object ScanScreenSingletons { 
  val cameraIcon: @Composable (() -> Unit) = composableLambdaInstance(
     -1776926430, false
  ) @Composable { 
    // The fixed 40 dp size and the hard-coded opaque blue tint ignore the theme, while the
    // description string keeps the icon accessible.
    Icon(Icons.Default.CameraAlt, stringResource(R.string.scan_camera_content_desc), Modifier.size(
            40.dp), Color(0xFF2196F3))
  } as @Composable (() -> Unit)
}
