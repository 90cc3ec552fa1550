/*
 * Two static information screens, About and Help and Feedback, both shown inside a private page
 * scaffold that has a back-arrow top bar and a padded column that scrolls. Each screen passes the
 * page its title as a string resource id, a flag for centring, and a ColumnScope block with its
 * content. The only state is the scroll position that the page remembers. All text is read from
 * string resources during composition, so it follows the current locale.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3. title is a string
 * resource id, not text, and it is resolved inside the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InfoPage(title: Int, onBack: () -> Unit, center: Boolean, content: @Composable ColumnScope.() -> Unit) {
    // Scaffold's padding is applied first so the content starts below the top bar. The 24dp
    // padding comes after verticalScroll, so that inset belongs to the scrolled content and moves
    // with it rather than staying fixed at the edges.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back icon gets a resource-based content description so screen
                        // readers announce the back action.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
                    }
                }
            )
        }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = if (center) Alignment.CenterHorizontally else Alignment.Start,
            content = content
        )
    }
}

@Composable
fun AboutScreen(onBack: () -> Unit) {
    // center is true here, so the logo and every line of text are centred horizontally.
    InfoPage(R.string.settings_about_caiqi, onBack, center = true) {
        // The logo is drawn at a fixed 96dp and treated as decorative, because the app name
        // follows it as text.
        Image(painterResource(R.drawable.logo), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(stringResource(R.string.about_app_name), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.about_tagline), color = MaterialTheme.colorScheme.primary)
        Text(stringResource(R.string.about_description))
        Text(stringResource(R.string.about_copyright), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun HelpFeedbackScreen(onBack: () -> Unit) {
    // Each pair holds a question id and its answer id. Adding an FAQ entry needs both strings, and
    // the pair renders as the question in titleSmall followed by the answer.
    val faq = listOf(
        R.string.help_q1 to R.string.help_a1, R.string.help_q2 to R.string.help_a2, R.string.help_q3 to R.string.help_a3,
        R.string.help_q4 to R.string.help_a4, R.string.help_q5 to R.string.help_a5
    )
    // Each contact resource becomes one plain Text line. These lines have no click or link
    // handling.
    val contacts = listOf(R.string.help_contact_email, R.string.help_contact_website, R.string.help_contact_bilibili, R.string.help_contact_xhs)
    // center is false, so the headings, the FAQ and the contacts are aligned to the start edge.
    InfoPage(R.string.profile_menu_help_feedback, onBack, center = false) {
        Text(stringResource(R.string.help_need_help), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.help_support_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Dividers split the page into three blocks: the intro, the FAQ and the contacts.
        HorizontalDivider()
        Text(stringResource(R.string.help_faq_title), style = MaterialTheme.typography.titleMedium)
        // The pair is destructured in list order, so the questions appear in the order they are
        // declared above.
        faq.forEach { (q, a) ->
            Text(stringResource(q), style = MaterialTheme.typography.titleSmall)
            Text(stringResource(a))
        }
        HorizontalDivider()
        Text(stringResource(R.string.help_contact_title), style = MaterialTheme.typography.titleMedium)
        contacts.forEach { Text(stringResource(it)) }
    }
}
