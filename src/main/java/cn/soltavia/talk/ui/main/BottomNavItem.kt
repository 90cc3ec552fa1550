/*
 * Immutable value pairing a route string with a display title and vector icon.
 */
package cn.soltavia.talk.ui.main

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(val route: String, val title: String, val icon: ImageVector)
