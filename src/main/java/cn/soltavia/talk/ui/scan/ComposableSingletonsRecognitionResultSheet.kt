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

/**
 * Each lambda is built once when this object loads and is shared by every caller, so no
 * composition allocates a fresh one.
 */
object RecognitionResultSheetSingletons { 
  /**
   * The integer is the lambda's key and is repeated in the matching getter's name; keep the two in
   * step when editing.
   */
  private val closeIcon: @Composable (() -> Unit) = composableLambdaInstance(
     808432662, false
  ) @Composable { 
    Icon(Icons.Default.Close, stringResource(R.string.common_close), Modifier, Color.Gray)
  } as @Composable (() -> Unit)
  /**
   * RowScope receivers fit row-scoped slots such as a Material 3 Button's content; the plain
   * lambdas fit slots without a receiver.
   */
  private val iKnowText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_i_know))
  }
  private val doneText: @Composable (() -> Unit) = composableLambdaInstance(
     14668095, false
  ) @Composable { 
    Text(stringResource(R.string.common_done))
  } as @Composable (() -> Unit)
  private val savedVocabText: @Composable (() -> Unit) = composableLambdaInstance(
     -659398690, false
  ) @Composable { 
    Text(stringResource(R.string.recognition_saved_vocab))
  } as @Composable (() -> Unit)
  private val startChatText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.create_agent_start_chat))
  }
  private val goListText: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.create_agent_go_list))
  }
  private val successTitleText: @Composable (() -> Unit) = composableLambdaInstance(
     -92970442, false
  ) @Composable { 
    Text(stringResource(R.string.create_agent_success_title))
  } as @Composable (() -> Unit)

  public val lambda_808432662: @Composable (() -> Unit)
    @JvmName("getLambda\$808432662\$app")
    get() = closeIcon  

  public val lambda_1906476902: @Composable (RowScope.() -> Unit)
    @JvmName("getLambda\$1906476902\$app")
    get() = iKnowText  

  public val lambda_14668095: @Composable (() -> Unit)
    @JvmName("getLambda\$14668095\$app")
    get() = doneText  

  /**
   * A negative key drops its sign in the property name and shows as a leading underscore in the
   * JVM name, as with -659398690 here.
   */
  public val lambda_659398690: @Composable (() -> Unit)
    @JvmName("getLambda\$_659398690\$app")
    get() = savedVocabText  

  public val lambda_1164126877: @Composable (RowScope.() -> Unit)
    @JvmName("getLambda\$1164126877\$app")
    get() = startChatText  

  public val lambda_1607077797: @Composable (RowScope.() -> Unit)
    @JvmName("getLambda\$_1607077797\$app")
    get() = goListText  

  public val lambda_92970442: @Composable (() -> Unit)
    @JvmName("getLambda\$_92970442\$app")
    get() = successTitleText  
}
