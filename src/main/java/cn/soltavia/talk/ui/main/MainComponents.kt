/*
 * Defines the app-update prompt and two navigation graphs that register Compose destinations under
 * string routes. Each destination builds its navigation callbacks with remember keyed on the
 * NavHostController, so one lambda instance survives recomposition, and hands them to a screen
 * composable. Routes with a placeholder read a string argument and fall back to an empty string
 * when it is absent. The vocabulary screens rely on call order: the book reports the tapped card
 * through onCardSelected before navigating, and the detail route draws only when the caller passes
 * that card back as selectedVocabularyCard. Moves between camera and chat_list pop to the graph's
 * start destination with saved and restored state.
 */
package cn.soltavia.talk.ui.main

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.VocabularyCard
import cn.soltavia.talk.ui.auth.WebViewScreen
import cn.soltavia.talk.ui.auth.forgotpassword.ForgotPasswordScreen
import cn.soltavia.talk.ui.auth.login.LoginScreen
import cn.soltavia.talk.ui.auth.register.RegisterScreen
import cn.soltavia.talk.ui.chat.ChatScreen
import cn.soltavia.talk.ui.chat.SpiritDetailScreenWrapper
import cn.soltavia.talk.ui.chat.SpiritListScreen
import cn.soltavia.talk.ui.profile.account.AccountSecurityScreen
import cn.soltavia.talk.ui.profile.settings.AboutScreen
import cn.soltavia.talk.ui.profile.settings.HelpFeedbackScreen
import cn.soltavia.talk.ui.profile.settings.SettingsScreen
import cn.soltavia.talk.ui.profile.user.ProfileScreen
import cn.soltavia.talk.ui.profile.user.UserProfileScreen
import cn.soltavia.talk.ui.profile.vocabulary.VocabularyBookScreen
import cn.soltavia.talk.ui.profile.vocabulary.VocabularyDetailScreen
import cn.soltavia.talk.ui.scan.CameraScreen
import cn.soltavia.talk.ui.scan.ScanScreen
import cn.soltavia.talk.ui.story.StoryDetailScreen
import cn.soltavia.talk.ui.story.StoryScreen
import cn.soltavia.talk.ui.subscription.SubscriptionScreen
import cn.soltavia.talk.utils.AppUpdateService

/**
 * Draws nothing unless showDialog is true. The caller owns the flag and must clear it in
 * onDismiss, because every way out of the dialog (outside tap, the later button, the update
 * button) calls onDismiss.
 */
@Composable
fun AppUpdateDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit
) {
    if (showDialog) {
        // Read inside the if, so the context is only looked up while the dialog is shown; the
        // confirm handler captures it for openStorePage.
        val context = LocalContext.current
        // The update button calls onDismiss before opening the store page, so the flag is cleared
        // before the app hands off to the store.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.main_update_title)) },
            text = { Text(stringResource(R.string.main_update_message)) },
            confirmButton = {
                TextButton(onClick = {
                    onDismiss()
                    AppUpdateService.openStorePage(context)
                }) {
                    Text(stringResource(R.string.main_update_now))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(stringResource(R.string.main_update_later))
                }
            }
        )
    }
}

/**
 * Passes updateLoginStatus to both login and register, so either screen can report a completed
 * sign-in. No route in this graph leaves the auth screens by itself.
 */
fun NavGraphBuilder.authNavGraph(
    navController: NavHostController,
    updateLoginStatus: () -> Unit
) {
    composable("login") {
        // Keyed on navController so the callback stays the same object across recompositions and
        // is rebuilt only if a different controller is passed.
        val onRegister =
            remember(navController) { { navController.navigate("register") } }
        val onForgotPassword =
            remember(navController) { { navController.navigate("forgot_password") } }
        LoginScreen(updateLoginStatus, onRegister, onForgotPassword)
    }
    composable("register") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        RegisterScreen(onBack, updateLoginStatus)
    }
    composable("forgot_password") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Both callbacks pop the back stack, so finishing a reset returns to whichever screen
        // pushed forgot_password, normally login.
        val onDone: () -> Unit = remember(navController) { { navController.popBackStack() } }
        ForgotPasswordScreen(onBack, onDone)
    }
}

/**
 * selectedVocabularyCard and onCardSelected are state held by the caller. onLogout is shared by
 * the profile, settings and account security screens.
 */
fun NavGraphBuilder.mainAppNavGraph(
    navController: NavHostController,
    onLogout: () -> Unit,
    selectedVocabularyCard: VocabularyCard?,
    onCardSelected: (VocabularyCard) -> Unit
) {
    composable("scan") {
        val onCameraClick =
            remember(navController) { { navController.navigate("camera") } }
        ScanScreen(onCameraClick = onCameraClick)
    }

    composable("camera") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onSubscription =
            remember(navController) { { navController.navigate("subscription") } }
        val onChatList = remember(navController) {
            {
                // popUpTo the start destination with saveState saves and clears everything above
                // it. launchSingleTop stops a second chat_list from stacking when it is already on
                // top, and restoreState brings back a chat_list stack saved earlier. Example:
                // start → camera, tap chat list: camera is popped and saved, and chat_list sits
                // directly on start.
                navController.navigate("chat_list") {
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
        // The agent id fills the agentId slot of the chat route, so the chat screen opened
        // from here is keyed by that id.
        val onAgentSelected = remember(navController) { { agentId: String ->
            navController.navigate("chat/$agentId") {
                // Pop up to camera itself so it doesn't stay on the back stack
                popUpTo("camera") { inclusive = true }
            }
        } }
        CameraScreen(
            onBack = onBack,
            onSubscriptionClick = onSubscription,
            onChatListClick = onChatList,
            onAgentSelected = onAgentSelected
        )
    }
    composable("story") {
        // The story id becomes a path segment of "story_detail/{storyId}", which the detail route
        // reads back as a string.
        val onStorySelected =
            remember(navController) { { storyId: String ->
                navController.navigate("story_detail/$storyId")
            } }
        val onSubscription =
            remember(navController) { { navController.navigate("subscription") } }
        StoryScreen(
            onNavigateToDetail = onStorySelected,
            onNavigateToSubscription = onSubscription
        )
    }
    composable(
        route = "story_detail/{storyId}",
        arguments = listOf(navArgument("storyId") { type = NavType.StringType })
    ) { backStackEntry ->
        val storyId = backStackEntry.arguments?.getString("storyId") ?: ""
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        StoryDetailScreen(
            storyId = storyId,
            onBack = onBack
        )
    }
    composable("chat_list") {
        val onSpiritSelected = remember(navController) { { id: String ->
            navController.navigate("chat/$id")
        } }
        val onSpiritDetail = remember(navController) { { id: String ->
            navController.navigate("spirit_detail/$id")
        } }
        val onCamera = remember(navController) {
            {
                // Mirrors the camera's chat-list switch, so going back and forth between the two
                // swaps saved stacks instead of growing the back stack.
                navController.navigate("camera") {
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
        SpiritListScreen(
            onSpiritSelected = onSpiritSelected,
            onSpiritDetail = onSpiritDetail,
            onCameraClick = onCamera
        )
    }

    composable(
        route = "spirit_detail/{agentId}",
        arguments = listOf(navArgument("agentId") { type = NavType.StringType })
    ) { backStackEntry ->
        val agentId = backStackEntry.arguments?.getString("agentId") ?: ""
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // A deleted spirit's chat and detail are dropped from the back stack; the list shows instead
        // (a new one when the chat was opened from the camera).
        val onDeleted: () -> Unit = remember(navController) { {
            // popBackStack returns false when chat_list is not on the stack. Example: camera →
            // chat/42 (camera popped) → spirit_detail/42 has no chat_list, so a fresh one is
            // pushed above the start destination.
            if (!navController.popBackStack("chat_list", inclusive = false)) {
                navController.navigate("chat_list") { popUpTo(navController.graph.findStartDestination().id) }
            }
        } }
        SpiritDetailScreenWrapper(
            agentId = agentId,
            onBack = onBack,
            onDeleted = onDeleted
        )
    }

    composable(
        route = "chat/{agentId}",
        arguments = listOf(navArgument("agentId") { type = NavType.StringType })
    ) { backStackEntry ->
        val agentId = backStackEntry.arguments?.getString("agentId") ?: ""
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Keyed on agentId as well because the lambda captures it. Keyed on navController
        // alone, it would keep opening the first conversation's spirit detail.
        val onSpiritDetail = remember(navController, agentId) {
            { navController.navigate("spirit_detail/$agentId") }
        }
        // ChatScreen is given no agentId here; the route argument is used only to build the spirit
        // detail route.
        ChatScreen(
            onBack = onBack,
            onSpiritDetail = onSpiritDetail
        )
    }

    // Every target is pushed on top of profile, so each target's back pop lands here again.
    composable("profile") {
        val onUserProfile =
            remember(navController) { { navController.navigate("user_profile") } }
        val onVocabularyBook =
            remember(navController) { { navController.navigate("vocabulary_book") } }
        val onSubscription =
            remember(navController) { { navController.navigate("subscription") } }
        val onSettings =
            remember(navController) { { navController.navigate("settings") } }
        val onHelpFeedback =
            remember(navController) { { navController.navigate("help_feedback") } }
        ProfileScreen(
            onLogout = onLogout,
            onNavigateToUserProfile = onUserProfile,
            onNavigateToVocabulary = onVocabularyBook,
            onNavigateToSubscription = onSubscription,
            onNavigateToSettings = onSettings,
            onNavigateToHelp = onHelpFeedback
        )
    }

    composable("subscription") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        SubscriptionScreen(onBack = onBack)
    }

    composable("user_profile") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        UserProfileScreen(onBack = onBack)
    }

    composable("vocabulary_book") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Keyed on onCardSelected too, because the lambda calls it. The card is recorded before
        // navigating, so the detail route finds it on its first composition.
        val onCardClick =
            remember(onCardSelected, navController) {
                { card: VocabularyCard ->
                    onCardSelected(card)
                    navController.navigate("vocabulary_detail")
                }
            }
        VocabularyBookScreen(
            onBack = onBack,
            onCardClick = onCardClick
        )
    }

    composable("vocabulary_detail") {
        // When no card is selected the destination draws nothing and offers no on-screen back
        // action; only system back, which NavHost handles, leaves it.
        selectedVocabularyCard?.let { card ->
            val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
            VocabularyDetailScreen(
                card = card,
                onBack = onBack
            )
        }
    }

    composable("settings") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onAccountSecurity =
            remember(navController) { { navController.navigate("account_security") } }
        val onAbout =
            remember(navController) { { navController.navigate("about") } }
        val onPrivacy =
            remember(navController) { { navController.navigate("privacy") } }
        val onTerms =
            remember(navController) { { navController.navigate("terms") } }
        // help_feedback is the same route that profile opens, so its back pop returns to whichever
        // screen pushed it.
        val onHelpFeedback =
            remember(navController) { { navController.navigate("help_feedback") } }
        SettingsScreen(
            onBack = onBack,
            onNavigateToAccountSecurity = onAccountSecurity,
            onNavigateToAbout = onAbout,
            onNavigateToPrivacy = onPrivacy,
            onNavigateToTerms = onTerms,
            onNavigateToHelp = onHelpFeedback,
            onLogout = onLogout
        )
    }

    composable("account_security") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Account security gets onLogout as well as back, so a sign-out from there takes the same
        // path as from settings or profile.
        AccountSecurityScreen(onBack = onBack, onLogout = onLogout)
    }

    composable("about") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        AboutScreen(onBack = onBack)
    }

    composable("privacy") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // The title is read from resources in composable scope, so it follows the current locale.
        val title = stringResource(R.string.privacy_policy)
        // The page address is passed as url.
        WebViewScreen(
            url = "https://app.example/privacy",
            title = title,
            onBack = onBack
        )
    }

    composable("terms") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val title = stringResource(R.string.terms_service)
        // Same shape as privacy: a fixed page in the shared web view with a localized title,
        // closed by popping the stack.
        WebViewScreen(
            url = "https://app.example/terms",
            title = title,
            onBack = onBack
        )
    }

    composable("help_feedback") {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        HelpFeedbackScreen(onBack = onBack)
    }
}
