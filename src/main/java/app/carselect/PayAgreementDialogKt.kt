/*
 * Shows a modal dialog that lists agreement text parsed from "title:body" strings, plus a toggle
 * row for acceptance and a confirm button. The strings are parsed once inside remember: the first
 * entry becomes a large heading and later entries become smaller sections. One local agree flag
 * drives the toggle row's border, background, icon and text weight, and its value is passed to the
 * caller when confirm is tapped. If the list is empty or the first entry cannot be parsed, a toast
 * is shown and onDismiss is called instead.
 */
package app.carselect

import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors
import app.ui.state.toast
import ui.wheel.doOnClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

/**
 * Neither callback hides the dialog from inside this code, so the caller decides when it goes
 * away. onConfirmClick gets the agree flag whether it is true or false.
 */
@Composable
internal fun PayAgreementDialog(
    agreementContent : List<String>,
    onConfirmClick : (Boolean)->Unit,
    onDismiss : ()-> Unit,
){
    // Starts as false, so tapping confirm without ever touching the toggle row passes false to
    // onConfirmClick.
    val agree = remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            val context = LocalContext.current
            val parsedText = remember {
                // This runs inside the remember block, so the toast and onDismiss fire once, when
                // the block first composes, not on every recomposition. The mapping below then
                // yields an empty list, so until the caller removes the dialog only the toggle row
                // and confirm button are shown.
                if (agreementContent.isEmpty()) {
                    context.toast(StringResourceIds.common_error_temporary_fail)
                    onDismiss()
                }
                // Each entry is "title:body"; the first entry is the dialog's heading
                agreementContent.mapIndexed { index, it ->
                    try {
                        // The text is split on every colon and trailing empty pieces are dropped,
                        // and only the first two pieces are kept. So "Fee:10:00" gives the body
                        // "10" and loses the rest. Both "Fee" and "Fee:" reduce to one piece, so
                        // reading splited[1] throws and the catch below handles it.
                        val splited = it.split(":").dropLastWhile { it.isEmpty() }.toList()
                        if (index == 0) {
                            DialogText.Title(splited[0].trim(), splited[1].trim())
                        } else {
                            DialogText.Content(splited[0].trim(), splited[1].trim())
                        }
                    } catch (e: Exception) {
                        // Only a failing heading closes the dialog. A failing later entry becomes
                        // null and is filtered out, so the other sections still render.
                        if (index == 0) {
                            context.toast(StringResourceIds.common_error_temporary_fail)
                            onDismiss()
                        }
                        null
                    }
                }.filterNotNull().toList()
            }

            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
                Spacer(Modifier.height(32.dp))

                LazyColumn(Modifier.fillMaxWidth()) {
                    // Rows are keyed by position, so each index reads the same parsed entry on
                    // every recomposition because parsedText is remembered.
                    items(parsedText.size) {
                        val content = parsedText[it]
                        when(content){
                            is DialogText.Title -> {
                                Column(Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp), Arrangement.Top, Alignment.Start) {
                                    Text(content.title, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.black1)
                                    Spacer(Modifier.height(6.dp))
                                    Text(content.body, fontSize = 16.sp, color = AppColors.black1)
                                }
                                // A divider separates the heading from the sections that follow.
                                // When the heading is the only parsed entry, no divider is drawn.
                                if(parsedText.size > 1){
                                    Spacer(Modifier.height(16.dp))
                                    Divider(Modifier.fillMaxWidth(), thickness = 1.dp, color = AppColors.gray200)
                                }
                            }
                            is DialogText.Content -> {
                                Column(Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp), Arrangement.Top, Alignment.Start) {
                                    Spacer(Modifier.height(20.dp))
                                    Text(content.title, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppColors.black1)
                                    Spacer(Modifier.height(8.dp))
                                    Text(content.body, fontSize = 14.sp, color = AppColors.neutral4)
                                }
                            }
                            else -> { }
                        }
                    }
                }

                Spacer(Modifier.height(20.dp))
                // A tap anywhere on this row flips agree. Each flip recomposes the border colour,
                // background, radio icon and label weight together.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp)
                        .border(1.dp, if(agree.value) Color(0xFFAFB1B2) else AppColors.blue500)
                        .background(if(agree.value)AppColors.background else AppColors.white1)
                        .doOnClick{agree.value = !agree.value}
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 16.dp)
                ) {
                    Spacer(Modifier.width(12.dp))
                    Image(painter = painterResource(if (agree.value) Drawables.ic_24_radio_on_blue else Drawables.ic_24_radio_off), null)
                    Spacer(Modifier.width(4.dp))
                    Text(
                        stringResource(StringResourceIds.payagreement_accept),
                        fontSize = 16.sp,
                        color = AppColors.black1,
                        fontWeight = if(agree.value) FontWeight.Bold else null
                    )
                    Spacer(Modifier.width(12.dp))
                }
                Spacer(Modifier.height(16.dp))
                Divider(Modifier, Color(0xFF979797), 1.dp)
                // Confirming only reports the current agree value. Any check that acceptance was
                // given, and closing the dialog, are left to onConfirmClick.
                Text(
                    stringResource(StringResourceIds.confirm),
                    Modifier
                        .fillMaxWidth()
                        .doOnClick{ onConfirmClick(agree.value)}
                        .padding(top = 21.5.dp, bottom = 21.5.dp),
                    color = AppColors.black1,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                )
            }
        },
        modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        backgroundColor = AppColors.white1
    )
}
