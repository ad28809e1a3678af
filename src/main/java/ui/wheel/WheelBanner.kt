/*
 * Shows a banner image loaded from a URL with Coil, over a rounded background whose color comes
 * from an optional hex string, and reports debounced taps on the image.
 */
package ui.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun WheelBanner(
    modifier: Modifier = Modifier,
    colorHex: String?,
    bannerUrl: String,
    onClick: () -> Unit
) {
    // Parses the hex text with no prefix, so "FF8800" gives 0xFF8800. A '#' prefix, non-hex text
    // or an 8-digit value above 7FFFFFFF throws, which yields null and a transparent background.
    val color = colorHex?.let { hex ->
        try {
            hex.toInt(radix = 16)
        } catch (e: Exception) {
            null
        }
    }
    Column(
        modifier = modifier
            .padding(start = 20.dp, end = 20.dp)
            .fillMaxWidth()
            .background(
                // Parsed color is forced fully opaque
                color = color?.let { Color(it or 0xFF000000.toInt()) } ?: Color.Transparent,
                shape = RoundedCornerShape(4.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fit scales the image to lie within the 64 dp height and the full width while keeping its
        // aspect, so uncovered area shows the background color. Taps pass through doOnClick with
        // its 500 ms default.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(bannerUrl)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
                .doOnClick(
                    onClick = { onClick() }
                ),
            contentScale = ContentScale.Fit
        )
    }
}
