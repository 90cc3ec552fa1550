/*
 * Draws two clickable profile rows: a menu item with an icon, a title, an optional subtitle and a
 * trailing chevron, and a banner with a star and two lines of membership text over a fixed orange
 * gradient. Neither holds any state; each one only calls the onClick it is given. In both, clip
 * runs before background and clickable, so the fill, the touch area and the ripple all follow the
 * rounded corners.
 */
package cn.soltavia.talk.ui.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R

@Composable
fun ProfileMenuItem(icon: ImageVector, title: String, subtitle: String? = null, onClick: () -> Unit) {
    // Padding comes after clickable, so the 16dp inset is still part of the touch target and the
    // whole rounded card reacts to a tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, since the title beside it carries the meaning, so it has no
        // content description.
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        // A weighted child is measured after the others, so the subtitle and chevron get their
        // width first and the title takes whatever space is left, which keeps those two at the end
        // of the row.
        Text(title, modifier = Modifier.weight(1f))
        // A null subtitle emits nothing, so the chevron then sits right after the title.
        subtitle?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        Text("›", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
fun SubscriptionPromoBanner(onClick: () -> Unit) {
    // The outer horizontal padding is applied before clip, so the banner is inset 16dp from the
    // screen edges and both the gradient and the click area start inside that margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFFFF9800), Color(0xFFFFC107))))
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // White is hard-coded because the gradient colours are fixed and do not follow the theme,
        // so the contrast does not depend on light or dark mode.
        Icon(Icons.Default.Star, contentDescription = null, tint = Color.White)
        Column {
            Text(stringResource(R.string.profile_upgrade_membership), color = Color.White, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.profile_upgrade_subtitle), color = Color.White)
        }
    }
}
