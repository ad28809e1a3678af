/*
 * Shows the dispatch status as a centered column: a failure icon or the pulsing circle animation,
 * an optional bold banner, a title and a retry hint. The isFailed flag steers every section: it
 * swaps the icon, hides the banner, replaces the title and adds the hint.
 */
package presentation.dispatching.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors

@Composable
fun DispatchingView(
    modifier: Modifier = Modifier,
    highProbability: Boolean,
    message: String?,
    extra: String,
    isFailed: Boolean,
    isUpcall: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // BackgroundCircleAnimation runs with its defaults here, a 5000ms cycle up to scale 1.0.
        when {
            isFailed -> Image(
                painter = painterResource(Drawables.ic_call_failed),
                contentDescription = null,
            )
            else -> BackgroundCircleAnimation()
        }
        Spacer(modifier = Modifier.height(32.dp))
        // The banner needs highProbability true and both other flags false; for example,
        // highProbability with isUpcall true shows no banner.
        if (highProbability && isFailed.not() && isUpcall.not()) {
            Text(
                text = stringResource(StringResourceIds.dispatch_high_probability),
                modifier = Modifier.padding(bottom = 24.dp),
                color = AppColors.primary1,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        // Failure wins over message: a failed call shows the fail title even when message is set,
        // and a null message falls back to the default tip.
        val title = when {
            isFailed -> stringResource(StringResourceIds.call_fail_title)
            message == null -> stringResource(StringResourceIds.dispatching_before_upcall_tips_1)
            else -> message
        }
        Text(
            text = title,
            color = AppColors.gray800,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Only failed calls get the retry guide; the 16dp spacer above stays in either case.
        if (isFailed) {
            Text(
                text = stringResource(StringResourceIds.call_fail_retry_guide),
                color = AppColors.primary1,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
