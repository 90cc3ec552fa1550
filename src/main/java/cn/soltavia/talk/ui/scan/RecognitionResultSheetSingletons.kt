/*
 * Holds fixed composable pieces that the recognition result sheet reuses: a gray close icon and
 * several text labels. Each is built once, on first use of the object, so every recomposition gets
 * the same lambda instance. Labels come from string resources, so they follow the device locale.
 * Lambdas with a RowScope receiver can only fill slots that expect RowScope content; the others
 * fit plain no-argument slots.
 */
package cn.soltavia.talk.ui.scan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

object RecognitionResultSheetSingletons { 
  /**
   * The integer is the lambda's key.
   */
  val closeIcon: @Composable (() -> Unit) = composableLambdaInstance(
     808432662, false
  ) @Composable { 
    // Color.Gray overrides the theme's content color for the tint, and the content description is
    // loaded from resources for accessibility.
    Icon(Icons.Default.Close, stringResource(R.string.common_close), Modifier, Color.Gray)
  } as @Composable (() -> Unit)
  /**
   * This is a plain lambda with a RowScope receiver, not a keyed instance, but it is still created
   * only once per object.
   */
  val iKnowText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_i_know))
  }
  val doneText: @Composable (() -> Unit) = composableLambdaInstance(
     14668095, false
  ) @Composable { 
    Text(stringResource(R.string.common_done))
  } as @Composable (() -> Unit)
  val savedVocabText: @Composable (() -> Unit) = composableLambdaInstance(
     -659398690, false
  ) @Composable { 
    Text(stringResource(R.string.recognition_saved_vocab))
  } as @Composable (() -> Unit)
  val startChatText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.create_agent_start_chat))
  }
  val goListText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.create_agent_go_list))
  }
  val successTitleText: @Composable (() -> Unit) = composableLambdaInstance(
     -92970442, false
  ) @Composable { 
    Text(stringResource(R.string.create_agent_success_title))
  } as @Composable (() -> Unit)
}
