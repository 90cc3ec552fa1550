/*
 * Renders the profile tab as a scrollable column with a user summary card, a subscription promo
 * and a menu whose entries call navigation callbacks supplied by the caller. Profile data comes
 * from the view model's uiState flow, and the screen asks the view model to refresh every time the
 * lifecycle owner resumes. The learning-language choice is local state seeded from
 * LanguagePreferences. The dialog edits a draft, and only confirming writes it back to preferences
 * and to that state. A missing user or subscription status is treated as "free" throughout, which
 * decides both the banner and the manage-subscription entry.
 */
package cn.soltavia.talk.ui.profile.user

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import cn.soltavia.talk.R
import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.ui.profile.components.ProfileMenuItem
import cn.soltavia.talk.ui.profile.components.SubscriptionPromoBanner
import cn.soltavia.talk.ui.profile.components.UserInfoCard

@Composable
fun ProfileScreen(
    onLogout: () -> Unit,
    onNavigateToUserProfile: () -> Unit,
    onNavigateToVocabulary: () -> Unit,
    onNavigateToSubscription: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToHelp: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // collectAsState recomposes the screen on each new uiState; user can be null, so every use
    // below falls back to a default.
    val uiState by viewModel.uiState.collectAsState()
    val user = uiState.user
    var showLanguageDialog by remember { mutableStateOf(false) }
    // remember has no keys, so preferences are read only when the screen enters composition;
    // afterwards this value changes only through the dialog's onConfirm.
    var learningLanguage by remember {
        mutableStateOf(LanguagePreferences.getLearningLanguageDisplay(context))
    }

    // Keyed on lifecycleOwner and viewModel, so if either changes the old observer is removed and
    // a new one is attached to the current pair.
    DisposableEffect(lifecycleOwner, viewModel) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // A newly added observer is brought up to the lifecycle's current state, so this
                // also runs on first display, not only when the user returns to the screen.
                viewModel.refreshProfile()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer stops refreshProfile calls after the screen leaves composition and
        // keeps the lifecycle from holding this lambda.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Scaffold(
        topBar = {
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The counts are passed through unchanged; only name and status get fallbacks when
            // user is null.
            UserInfoCard(
                name = user?.displayName ?: stringResource(R.string.profile_default_name),
                joinedDays = uiState.daysInsistence,
                vocabularyCount = uiState.vocabularyCount,
                agentCount = uiState.agentCount,
                subscriptionStatus = user?.subscriptionStatus ?: "free",
                subscriptionExpireAt = user?.subscriptionExpireAt
            )

            // 只有免费用户才显示订阅入口卡片
            if (user?.subscriptionStatus == null || user.subscriptionStatus == "free") {
                // The null check covers both a null user and a null status, so the banner also
                // shows when no user is loaded yet.
                SubscriptionPromoBanner(onClick = onNavigateToSubscription)
            }

            // 菜单列表
            ProfileMenuSection(
                subscriptionStatus = user?.subscriptionStatus ?: "free",
                learningLanguage = learningLanguage,
                onSelectLearningLanguage = { showLanguageDialog = true },
                onNavigateToUserProfile = onNavigateToUserProfile,
                onNavigateToVocabulary = onNavigateToVocabulary,
                onNavigateToSubscription = onNavigateToSubscription,
                onNavigateToSettings = onNavigateToSettings,
                onShareMembership = {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://app.example/share")
                    )
                    runCatching { context.startActivity(intent) }
                }
            )
        }
    }

    // The dialog is drawn outside the Scaffold and driven only by showLanguageDialog. Confirm
    // persists the choice before updating learningLanguage, so the menu subtitle and preferences
    // stay equal.
    if (showLanguageDialog) {
        LearningLanguageDialog(
            currentLanguage = learningLanguage,
            onDismiss = { showLanguageDialog = false },
            onConfirm = { selected ->
                LanguagePreferences.setLearningLanguageDisplay(context, selected)
                learningLanguage = selected
                showLanguageDialog = false
            }
        )
    }
}

/**
 * Lays out the menu rows in a fixed order. The manage-subscription row is the complement of the
 * promo banner: a status of "free" shows the banner and hides this row, and any other string does
 * the reverse.
 */
@Composable
private fun ProfileMenuSection(
    subscriptionStatus: String,
    learningLanguage: String,
    onSelectLearningLanguage: () -> Unit,
    onNavigateToUserProfile: () -> Unit,
    onNavigateToVocabulary: () -> Unit,
    onNavigateToSubscription: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onShareMembership: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        ProfileMenuItem(Icons.Default.Person, stringResource(R.string.profile_menu_user_profile), onClick = onNavigateToUserProfile)
        ProfileMenuItem(
            Icons.AutoMirrored.Filled.MenuBook,
            stringResource(R.string.profile_menu_learning_language),
            subtitle = learningLanguage,
            onClick = onSelectLearningLanguage
        )
        ProfileMenuItem(Icons.Default.Book, stringResource(R.string.profile_menu_vocab_book), onClick = onNavigateToVocabulary)
        // Only the exact string "free" hides the row, so any other status value, known or not,
        // shows it.
        if (subscriptionStatus != "free") {
            //只有当前用户已订阅，显示“管理订阅”选项
            ProfileMenuItem(Icons.Default.CreditCard, stringResource(R.string.profile_menu_manage_subscription), onClick = onNavigateToSubscription)
        }

        // The share callback built in ProfileScreen opens a web link with ACTION_VIEW. runCatching
        // swallows the exception when no activity can handle it, so the tap then does nothing.
        ProfileMenuItem(Icons.Default.CardGiftcard, stringResource(R.string.profile_menu_share_membership), onClick = onShareMembership)
        ProfileMenuItem(Icons.Default.Settings, stringResource(R.string.profile_menu_settings), onClick = onNavigateToSettings)
    }
}

/**
 * Holds the radio selection as a draft. Cancel or an outside tap calls onDismiss and drops it,
 * while confirm hands it to onConfirm.
 */
@Composable
private fun LearningLanguageDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    val context = LocalContext.current
    // Keyed on currentLanguage so the draft restarts from the saved value whenever the saved value
    // changes.
    var selected by remember(currentLanguage) { mutableStateOf(currentLanguage) }
    // The option list is built once per dialog showing, not on every recomposition.
    val options = remember { LanguagePreferences.learningLanguageOptions(context) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(selected) }) {
                Text(stringResource(R.string.common_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.common_cancel))
            }
        },
        title = {
            Text(stringResource(R.string.profile_select_learning_language))
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                options.forEach { option ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Selection is matched by string equality. If the saved language is not
                        // among the options, no radio starts selected, and confirming without a
                        // tap returns the saved value unchanged.
                        RadioButton(selected = selected == option, onClick = { selected = option })
                        Text(
                            text = option,
                            modifier = Modifier.padding(start = 8.dp, top = 12.dp)
                        )
                    }
                }
            }
        }
    )
}
