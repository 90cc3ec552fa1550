/*
 * Hosts the app's top-level UI. On first composition it checks once for an app update and shows a
 * dialog if one is available, then shows either an authentication graph or the main tabbed app
 * depending on the view model's login flag. Both branches use the same remembered NavController.
 * In the main branch a Scaffold's bottom bar switches among four tab routes. The selected
 * vocabulary card is held here as state and passed down so main-graph destinations can read and
 * replace it.
 */
package cn.soltavia.talk.ui.main

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.VocabularyCard
import cn.soltavia.talk.utils.AppUpdateCheckResult
import cn.soltavia.talk.utils.AppUpdateService

@Composable
fun MainScreen(viewModel: MainViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    val navController = rememberNavController()

    // 跨页面共享的选中词汇卡
    var selectedCard by remember { mutableStateOf<VocabularyCard?>(null) }
    var showStartupUpdateDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, the check runs once when this screen enters composition, not on each
    // recomposition. Only an UpdateAvailable result sets the flag; every other result leaves the
    // dialog hidden.
    LaunchedEffect(Unit) {
        AppUpdateService.checkForUpdate(context) { result ->
            if (result is AppUpdateCheckResult.UpdateAvailable) {
                showStartupUpdateDialog = true
            }
        }
    }
    // Composed before the login branch, so the dialog can also appear over the login screen.
    AppUpdateDialog(
        showDialog = showStartupUpdateDialog,
        onDismiss = { showStartupUpdateDialog = false }
    )

    // The early return keeps the Scaffold and bottom bar out of composition while logged out. The
    // auth graph's callback asks the view model to refresh the login status, and any change in
    // isLoggedIn recomposes into the main branch.
    if (!isLoggedIn) {
        NavHost(navController = navController, startDestination = "login") {
            authNavGraph(navController) { viewModel.updateLoginStatus() }
        }
        return
    }

    Scaffold(
        bottomBar = {
            NavigationBar {
                // Reading the back stack as state recomposes the bar on each navigation. A tab
                // counts as selected when the current destination or any enclosing graph has its
                // route.
                val navBackStackEntry = navController.currentBackStackEntryAsState().value
                val currentDestination = navBackStackEntry?.destination
                bottomNavItems().forEach { item ->
                    NavigationBarItem(
                        selected = currentDestination?.hierarchy?.any { it.route == item.route } == true,
                        onClick = {
                            navController.navigate(item.route) {
                                // Popping to the start destination with saveState stops tab
                                // switches from piling up back-stack entries. launchSingleTop
                                // avoids a duplicate entry when the current tab is tapped again.
                                // restoreState brings back the tab's saved stack.
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(item.icon, contentDescription = item.title) },
                        label = { Text(item.title) }
                    )
                }
            }
        }
    ) { innerPadding ->
        val card = selectedCard
        // The padding keeps content clear of the bottom bar. Consuming the same insets stops
        // nested content from applying them a second time.
        NavHost(
            navController = navController,
            startDestination = "scan",
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
        ) {
            mainAppNavGraph(
                navController = navController,
                onLogout = { viewModel.logout() },
                selectedVocabularyCard = card,
                onCardSelected = { selectedCard = it }
            )
        }
    }
}

@Composable
private fun bottomNavItems() = listOf(
    BottomNavItem("scan", stringResource(R.string.nav_scan), Icons.Default.CameraAlt),
    BottomNavItem("story", stringResource(R.string.nav_story), Icons.AutoMirrored.Filled.MenuBook),
    BottomNavItem("chat_list", stringResource(R.string.nav_spirit), Icons.AutoMirrored.Filled.Chat),
    BottomNavItem("profile", stringResource(R.string.nav_profile), Icons.Default.Person),
)
