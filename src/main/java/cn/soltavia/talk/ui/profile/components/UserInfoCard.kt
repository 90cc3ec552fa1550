/*
 * Renders a profile summary card: a row with a circular placeholder avatar on the left and, on the
 * right, a column with the name and a subscription badge, an optional expiry line, and three
 * statistics. UserInfoCard is the only public entry point; it passes its parameters down to
 * private composables, each of which draws one part and holds no state. The subscription status
 * string decides both the badge style and whether the expiry line appears. The expiry text comes
 * from formatDate, which turns an ISO-8601 instant into a calendar date in the device's time zone.
 */
package cn.soltavia.talk.ui.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.soltavia.talk.R

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun UserInfoCard(
    name: String,
    joinedDays: Int,
    vocabularyCount: Int,
    agentCount: Int,
    subscriptionStatus: String,
    subscriptionExpireAt: String?
) {
    // Modifier order matters here. The outer horizontal padding comes first, so the shadow and
    // background are inset 16dp from the parent's edges. The final padding(16.dp) then spaces the
    // content inside the drawn surface. If background came after that last padding, it would paint
    // only behind the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(elevation = 10.dp, shape = RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        UserAvatar()
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            UserNameWithBadge(name, subscriptionStatus)
            // The expiry line needs a non-null date and a status that is not exactly "free". Any
            // other status with a date shows it, including "pro", "ultra" or an unrecognized
            // value.
            if (subscriptionExpireAt != null && subscriptionStatus != "free") {
                SubscriptionExpireInfo(subscriptionExpireAt)
            }
            UserStatistics(joinedDays, vocabularyCount, agentCount)
        }
    }
}

@Composable
private fun UserAvatar() {
    // Clipping comes before border and background, so both are drawn inside the circle. The border
    // and the fill share one color at 10% alpha, so the border blends into the fill.
    Box(
        modifier = Modifier
            .size(70.dp)
            .clip(CircleShape)
            .border(1.dp, Color(0xFF2196F3).copy(alpha = 0.1f), CircleShape)
            .background(Color(0xFF2196F3).copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = Color(0xFF2196F3).copy(alpha = 0.8f)
        )
    }
}

@Composable
private fun UserNameWithBadge(name: String, subscriptionStatus: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        SubscriptionBadge(subscriptionStatus)
    }
}

@Composable
private fun SubscriptionBadge(status: String) {
    // Matching is exact and case-sensitive. "Pro" or "PRO" falls to the else branch and gets the
    // same free badge as "free".
    when (status) {
        "pro" -> {
            // The gradient runs horizontally across the badge's own width, from the first listed
            // color to the second.
            Box(
                modifier = Modifier
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color(0xFFFF9800), Color(0xFFFFEB3B))
                        ), RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text("PRO", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black)
            }
        }
        "ultra" -> {
            Box(
                modifier = Modifier
                    .background(Color(0xFF2196F3), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text("ULTRA", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Black)
            }
        }
        else -> {
            Box(
                modifier = Modifier
                    .background(Color(0xFFE0E0E0), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the free label comes from string resources. PRO and ULTRA are literal text
                // and stay the same in every locale.
                Text(stringResource(R.string.user_badge_free), color = Color.Gray, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun SubscriptionExpireInfo(expireAt: String) {
    // user_membership_expire is a format string that receives the formatted date as its one
    // argument.
    Text(
        text = stringResource(R.string.user_membership_expire, formatDate(expireAt)),
        color = Color(0xFF4CAF50),
        fontSize = 10.sp
    )
}

@Composable
private fun UserStatistics(joinedDays: Int, vocabularyCount: Int, agentCount: Int) {
    Row(
        modifier = Modifier.padding(top = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        StatisticItem(
            value = joinedDays.toString(),
            label = stringResource(R.string.user_stats_joined_days),
            color = Color(0xFF2196F3)
        )
        StatisticItem(
            value = vocabularyCount.toString(),
            label = stringResource(R.string.user_stats_vocab_count),
            color = Color(0xFF4CAF50)
        )
        StatisticItem(
            value = agentCount.toString(),
            label = stringResource(R.string.user_stats_agents),
            color = Color(0xFF9C27B0)
        )
    }
}

@Composable
private fun StatisticItem(value: String, label: String, color: Color) {
    Column {
        Text(
            text = value,
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 10.sp
        )
    }
}

// Formats an ISO-8601 instant as a local date; falls back to the leading date part.
private fun formatDate(isoString: String): String {
    return try {
        // Instant.parse expects an instant with a zone designator such as a trailing Z. A plain
        // date or a local date-time without one throws and goes to the fallback branch.
        val instant = Instant.parse(isoString)
        // withZone converts the instant to the device's current zone, so an instant near midnight
        // can land on a different day. For example, 23:30Z shows as the following date on a device
        // at UTC+8.
        DateTimeFormatter.ofPattern("yyyy-MM-dd")
            .withZone(ZoneId.systemDefault())
            .format(instant)
    } catch (e: Exception) {
        // The fallback keeps the first ten characters. For an ISO date-time these are its
        // yyyy-MM-dd prefix, taken as written and not shifted to the local zone.
        isoString.substring(0, 10)
    }
}
