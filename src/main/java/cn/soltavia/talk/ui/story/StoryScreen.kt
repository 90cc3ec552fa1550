/*
 * Renders the story list screen: two usage counters, a pull-to-refresh list of stories, a progress
 * overlay while a story is generated, and two buttons at the bottom that start generation. Lists,
 * counters, flags, errors and quota state come from StoryViewModel flows collected as Compose
 * state, while dialog visibility, the typed words and the pending delete target live in local
 * remembered state. Both buttons go through requireConsentAndExecute, which either runs the action
 * at once or parks it in pendingConsentAction and opens the consent sheet, whose agree handler
 * later runs it. The dialogs and sheets are composed after the Scaffold, each gated by its own
 * state.
 */
package cn.soltavia.talk.ui.story

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.StoryData
import cn.soltavia.talk.data.privacy.AIConsentStore
import cn.soltavia.talk.ui.common.AIConsentSheet
import cn.soltavia.talk.ui.common.QuotaExceededBottomSheet

/**
 * The navigation callbacks default to no-ops and the view model comes from Hilt, so the screen can
 * be composed with no arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoryScreen(
    onNavigateToDetail: (String) -> Unit = {},
    onNavigateToSubscription: () -> Unit = {},
    viewModel: StoryViewModel = hiltViewModel()
) {
    val stories by viewModel.stories.collectAsState()
    val isGenerating by viewModel.isGenerating.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val quotaExceeded by viewModel.quotaExceeded.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val storyUsed by viewModel.storyUsed.collectAsState()
    val storyLimit by viewModel.storyLimit.collectAsState()
    val storyTotal by viewModel.storyTotal.collectAsState()
    val storyTotalLimit by viewModel.storyTotalLimit.collectAsState()
    val isFreeUser by viewModel.isFreeUser.collectAsState()
    // Free users see used over limit; others see an infinity sign, e.g. storyUsed 2 and storyLimit
    // 3 give "2/3" for a free user and "2/∞" otherwise.
    val dailyUsage = if (isFreeUser) "$storyUsed/$storyLimit" else "$storyUsed/∞"
    val totalUsage = if (isFreeUser) "$storyTotal/$storyTotalLimit" else "$storyTotal/∞"

    var showManualInput by remember { mutableStateOf(false) }
    var customInput by remember { mutableStateOf("") }
    // The MutableState object itself is passed to StoryItemContent, so it is kept as a value
    // rather than only a delegate.
    val pendingDeleteStoryId = remember { mutableStateOf<String?>(null) }
    // deleteTargetId reads and writes the same state, so a non-null id set through either handle
    // opens the delete dialog below.
    var deleteTargetId by pendingDeleteStoryId
    val pendingDeleteStoryTitle = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    var showConsent by remember { mutableStateOf(false) }
    // Holds the action waiting for consent; it is run and cleared on agree, or just cleared on
    // dismiss.
    var pendingConsentAction: (() -> Unit)? by remember { mutableStateOf<(() -> Unit)?>(null) }

    // Keyed on Unit, so stories load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadStories() }

    Scaffold(topBar = topBar) {
        Column(modifier = Modifier.fillMaxSize().padding(it)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.story_daily_usage, dailyUsage),
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The weighted spacer takes the leftover width, pushing the total counter to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.story_total_usage, totalUsage),
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // weight(1f) lets the list area fill the height between the usage row and the bottom
            // button panel.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { viewModel.refreshStories() },
                modifier = Modifier.weight(1f)
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // The empty view is skipped while generating, so the first generation shows
                    // the overlay over an empty list instead.
                    if (stories.isEmpty() && !isGenerating) {
                        EmptyStateView()
                    } else {
                        LazyColumn(
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Rows are keyed by each StoryData id, so a row keeps its identity and
                            // state when stories are added or deleted.
                            items(stories.size, key = ItemKeyAt({ (it as StoryData).id }, stories), contentType = ItemContentTypeAt(NullItemContentType, stories)) {
                                StoryItemContent(stories, pendingDeleteStoryId, pendingDeleteStoryTitle, onNavigateToDetail)(this, it)
                            }
                        }
                    }
                    // Composed after the list inside the same Box, so the overlay is drawn on top
                    // of it.
                    if (isGenerating) {
                        Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                            Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.surface, shadowElevation = 10.dp, content = generatingOverlay)
                        }
                    }
                }
            }

            Surface(color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Disabled while generating, so a second generation cannot start before the
                    // first finishes.
                    Button(
                        onClick = { requireConsentAndExecute(context, { pendingConsentAction = it }, { showConsent = it }) { viewModel.generateStoryFromTodayWords() } },
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        enabled = !isGenerating,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9C27B0))
                    ) { generateTodayButtonText() }
                    // Only opens the manual input dialog; generation itself starts from the
                    // dialog's confirm.
                    OutlinedButton(
                        onClick = { requireConsentAndExecute(context, { pendingConsentAction = it }, { showConsent = it }) { showManualInput = true } },
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        enabled = !isGenerating,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF9C27B0)),
                        border = BorderStroke(1.5.dp, Color(0xFF9C27B0))
                    ) { customButtonContent() }
                }
            }
        }
    }

    if (showManualInput) {
        // Confirm with empty text does nothing and leaves the dialog open; both confirm and
        // dismiss reset the text so the next open starts blank.
        ManualInputDialog(value = customInput, onValueChange = { customInput = it }, onConfirm = {
            if (customInput.isNotEmpty()) { viewModel.generateStoryFromCustomWords(customInput); showManualInput = false; customInput = "" }
        }, onDismiss = { showManualInput = false; customInput = "" })
    }

    // The dialog stays up while deleteTargetId is non-null; confirm deletes that id and both
    // buttons clear it, and a null title falls back to an empty string.
    deleteTargetId?.let { id ->
        AlertDialog(
            onDismissRequest = { deleteTargetId = null },
            title = deleteTitle,
            text = { Text(stringResource(R.string.story_delete_confirm, pendingDeleteStoryTitle.value.orEmpty())) },
            confirmButton = { TextButton(onClick = { viewModel.deleteStory(id); deleteTargetId = null }, content = deleteButtonText) },
            dismissButton = { TextButton(onClick = { deleteTargetId = null }, content = cancelButtonText) }
        )
    }

    // Blank messages show nothing; the dialog goes away only when clearError resets the view
    // model's message.
    errorMessage?.takeIf { it.isNotBlank() }?.let {
        AlertDialog(
            onDismissRequest = { viewModel.clearError() },
            title = actionFailedText,
            text = { Text(errorMessage ?: "") },
            confirmButton = { TextButton(onClick = { viewModel.clearError() }, content = knowButtonText) }
        )
    }

    // On upgrade the quota state is cleared before navigating, so the sheet is not shown again
    // when the user comes back.
    quotaExceeded?.let {
        QuotaExceededBottomSheet(
            error = it,
            onDismiss = { viewModel.clearQuotaExceeded() },
            onUpgrade = { viewModel.clearQuotaExceeded(); onNavigateToSubscription() }
        )
    }

    // Consent is stored before the parked action runs, so the action and later clicks see
    // hasConsent as true; dismissing drops the action without running it.
    if (showConsent) {
        AIConsentSheet(
            onAgree = {
                AIConsentStore.grant(context)
                showConsent = false
                pendingConsentAction?.invoke()
                pendingConsentAction = null
            },
            onDismiss = {
                showConsent = false
                pendingConsentAction = null
            }
        )
    }
}

/** Runs [action] right away if AI consent was given; otherwise keeps it pending and shows the consent sheet. */
private fun requireConsentAndExecute(context: Context, setAction: ((() -> Unit)?) -> Unit, setShow: (Boolean) -> Unit, action: () -> Unit) {
    // The setters write state owned by StoryScreen; the action is stored before the sheet is
    // shown, so it is already in place when agree is pressed.
    if (AIConsentStore.hasConsent(context)) { action() } else { setAction(action); setShow(true) }
}
