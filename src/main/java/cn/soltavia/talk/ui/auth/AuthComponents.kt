/*
 * Draws one centered row for accepting the terms: a checkbox, then small text reading a prefix, a
 * terms link, a connector word and a privacy link. The row holds no state of its own. It shows the
 * `checked` value the caller passes and reports taps through `onCheckedChange`, so the caller must
 * store the new value and pass it back, or the box will not change. The two links only call the
 * caller's callbacks, and the caller decides how to show each document.
 */
package cn.soltavia.talk.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.soltavia.talk.R

@Composable
fun AgreementCheckboxRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onShowTerms: () -> Unit,
    onShowPrivacy: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box is fixed at 24.dp so it stays close in height to the 12.sp label beside it.
        androidx.compose.material3.Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.agreement_prefix),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            style = MaterialTheme.typography.bodySmall
        )
        // The 20.dp height and 2.dp side padding with no vertical padding keep each link snug
        // against the plain text, so the row reads as one sentence. The primary color marks it as
        // tappable.
        TextButton(
            onClick = onShowTerms,
            modifier = Modifier.height(20.dp),
            contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp)
        ) {
            Text(
                text = stringResource(R.string.auth_terms),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // This connector word uses the same onSurfaceVariant color as the prefix, so only the two
        // links stand out.
        Text(
            text = stringResource(R.string.agreement_and),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            style = MaterialTheme.typography.bodySmall
        )
        TextButton(
            onClick = onShowPrivacy,
            modifier = Modifier.height(20.dp),
            contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp)
        ) {
            Text(
                text = stringResource(R.string.auth_privacy),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
