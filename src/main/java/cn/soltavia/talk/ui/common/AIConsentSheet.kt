/*
 * Shows a bottom sheet asking the user to agree to AI processing, with the purpose, the data
 * involved and the recipient each given a heading and a body. The sheet opens fully expanded and
 * scrolls when its text is taller than the screen. Agree calls onAgree. Decline, a swipe down or a
 * tap outside all call onDismiss. The sheet keeps showing until the caller stops composing it, so
 * both callbacks must hide it. A text button opens the privacy policy through the platform URI
 * handler.
 */
package cn.soltavia.talk.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.soltavia.talk.R

/** Asks for consent to AI processing; the caller stores the answer (AIConsentStore). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AIConsentSheet(onAgree: () -> Unit, onDismiss: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-height stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = AIConsentSheetSingletons.dragHandle
    ) {
        // Padding comes before verticalScroll, so the 24 dp margins frame the scrolling area
        // instead of scrolling away with the content.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                AIConsentSheetSingletons.titleIcon()
                Text(stringResource(R.string.ai_consent_title), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            Text(stringResource(R.string.ai_consent_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Each pair is a heading resource and its body resource, shown in this order: purpose,
            // data, recipient. Adding a pair adds a section.
            listOf(
                R.string.ai_consent_purpose_title to R.string.ai_consent_purpose_body,
                R.string.ai_consent_data_title to R.string.ai_consent_data_body,
                R.string.ai_consent_recipient_title to R.string.ai_consent_recipient_body
            ).forEach { (title, body) ->
                Text(stringResource(title), fontWeight = FontWeight.SemiBold)
                Text(stringResource(body), fontSize = 14.sp)
            }
            Text(stringResource(R.string.ai_consent_required_message), fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The policy opens in whatever handles the URI, outside this sheet; neither callback
            // is called, so the consent answer is unchanged.
            TextButton(onClick = { uriHandler.openUri("https://app.example/privacy") }, content = AIConsentSheetSingletons.privacyLinkText)
            Button(onClick = onAgree, modifier = Modifier.fillMaxWidth().height(48.dp), content = AIConsentSheetSingletons.agreeText)
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), content = AIConsentSheetSingletons.declineText)
        }
    }
}
