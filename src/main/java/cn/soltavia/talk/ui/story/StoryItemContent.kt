/*
 * Renders one story row of a lazy list as a swipeable card. The invoke operator gets the row
 * index, takes that story from the shared list, and wires two gestures. A right-to-left swipe
 * writes the story's id and title into two MutableState holders owned by the caller. A tap passes
 * the id to the navigation callback. The swipe is refused, so the row stays in place and removal
 * is left to whoever reacts to the pending-delete state. DeleteSwipeBackground draws an
 * error-container fill with a delete icon at the end edge.
 */
package cn.soltavia.talk.ui.story

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.data.api.StoryData

/**
 * LazyColumn 的 itemContent 块。
 * 左滑时记录待删除的故事，点击卡片进入详情。
 */
class StoryItemContent(
    private val items: List<StoryData>,
    private val pendingDeleteStoryId: MutableState<String?>,
    private val pendingDeleteStoryTitle: MutableState<String?>,
    private val onNavigateToDetail: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, since the list lookup throws otherwise.
        val story = items[index]
        val dismissState = rememberSwipeToDismissBoxState(
            confirmValueChange = { value ->
                if (value == SwipeToDismissBoxValue.EndToStart) {
                    // Id and title are set together, so a later swipe on another row replaces any
                    // earlier pending pair.
                    pendingDeleteStoryId.value = story.id
                    pendingDeleteStoryTitle.value = story.title
                }
                false  // 不立即 dismiss，先记录待删除项
            }
        )
        // With start-to-end disabled, only the delete direction can settle and reach
        // confirmValueChange.
        SwipeToDismissBox(
            state = dismissState,
            enableDismissFromEndToStart = true,
            enableDismissFromStartToEnd = false,
            // Drawn only while the card is swiped, so its rounded corners show no delete colour at rest.
            backgroundContent = { if (dismissState.dismissDirection == SwipeToDismissBoxValue.EndToStart) deleteSwipeBackground() },
            content = {
                StoryCard(
                    story = story,
                    onClick = { onNavigateToDetail(story.id) }
                )
            }
        )
    }
}

@Composable
fun DeleteSwipeBackground() {
    // Padding follows background, so the colour fills the whole area while the icon sits 20dp in
    // from the end.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The text is the icon's accessibility description.
        Icon(Icons.Default.Delete, "删除", tint = MaterialTheme.colorScheme.onErrorContainer)
    }
}
