/*
 * Shows a dialog that lists the wrapper's cards plus one extra card built from
 * CardInfo.offlinePaymentCardInfo, and lets the user pick one or start the payment flow.
 * CardListDialog builds the list once per cardWrapper and draws each entry with CardItem. Below a
 * divider it shows either a reactivation row or PlusIconButton, depending on
 * cardWrapper.isPausedPayUser. No selection is stored here: the caller passes selectedCard in and
 * gets picks back through onSetCard, so the highlight moves only when the caller recomposes with a
 * new selectedCard.
 */
package app.carselect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.booking.Card
import app.booking.CardWrapper
import app.booking.MapperKt
import app.model3.CardInfo
import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors
import app.ui.state.toast
import ui.wheel.doOnClick

@Composable
fun CardListDialog( // 利用するカードの一覧を表示するダイアログ
    selectedCard: Card?,
    cardWrapper: CardWrapper,
    onSetCard: (Card) -> Unit,
    goToPay: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true
) {
    // Keyed on cardWrapper, so the list is rebuilt only when a wrapper that is not equal to the
    // previous one arrives. The offline entry is always appended last, so the list is never empty
    // even when cardWrapper.cardList is; two registered cards give three rows.
    val cardList = remember(cardWrapper) {
        cardWrapper.cardList + listOf(MapperKt.toCard(CardInfo.offlinePaymentCardInfo))
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Column {
                // Weight with fill = false lets the list shrink to its content. It also caps the
                // list so the divider and the bottom action stay visible when many cards would
                // overflow the dialog height.
                LazyColumn(Modifier.weight(1f, fill = false)) {
                    // Every row has the same contentType, so all rows share one reuse pool. No key
                    // is given, so rows are tracked by position.
                    items(cardList, contentType = { "card" }) { card ->
                        CardItem(selectedCard, card, onSetCard)
                    }
                }
                Divider(color = AppColors.divider, thickness = 1.dp)
                // A paused user sees the reactivation row in place of the add button. Both routes
                // call goToPay with the same isConnectedToPay flag.
                if (cardWrapper.isPausedPayUser) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .doOnClick {
                                goToPay(cardWrapper.isConnectedToPay)
                            }
                            .padding(
                                start = 20.dp,
                                top = 18.dp,
                                end = 20.dp,
                                bottom = 18.dp
                            )
                    ) {
                        Text(
                            text = stringResource(id = StringResourceIds.reactivate_kakaopay),
                            color = AppColors.gray900,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                        Text(
                            text = stringResource(id = StringResourceIds.reactivate_kakaopay_message),
                            color = AppColors.gray500,
                            fontSize = 14.sp,
                        )
                    }
                } else {
                    PlusIconButton(Modifier, cardWrapper, goToPay)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = AppColors.white1,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false
        )
    )
}

/**
 * Draws one card row: the name, an unavailable badge for any status other than OK, and a check
 * image when the row's cardKey equals selectedCard's. Matching uses cardKey only, so two entries
 * with the same key would both show as selected.
 */
@Composable
private fun CardItem(selectedCard: Card?, card: Card, onClick: (Card) -> Unit) {
    // The context is read during composition so the click lambda, which runs later outside
    // composition, can still fetch the string and toast it.
    val context = LocalContext.current
    Row(
        Modifier
            .doOnClick {
                // Rows whose status is not OK still take clicks, but they only show the message
                // and return early. As a result, onClick only ever receives cards whose status is
                // OK.
                if (card.status != Card.CardStatus.OK) {
                    val message = context.getString(StringResourceIds.wheel_card_is_disabled)
                    context.toast(message)
                    return@doOnClick
                }
                onClick(card)
            }
            .padding(
                start = 20.dp,
                top = 18.dp,
                end = 20.dp,
                bottom = 18.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val isSelected = selectedCard != null && card.cardKey == selectedCard.cardKey
        // Weight(1f) gives the name the leftover width and ellipsizes it on one line, which keeps
        // the badge and check in view. In the color choice, selected wins over disabled, so a
        // selected non-OK card is drawn blue and bold and still gets the badge.
        Text(
            text = card.cardName,
            Modifier.weight(1f),
            color = if (isSelected) AppColors.blue500 else if (card.status != Card.CardStatus.OK) AppColors.gray300 else AppColors.gray900,
            fontSize = 18.sp,
            fontWeight = if (isSelected) FontWeight.Bold else null,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        if (card.status != Card.CardStatus.OK) {
            Text(
                text = stringResource(id = StringResourceIds.unavailable),
                modifier = Modifier
                    .border(BorderStroke(1.dp, AppColors.mainRed), CircleShape)
                    .padding(6.dp),
                color = AppColors.mainRed,
                fontSize = 12.sp
            )
        }
        if (selectedCard != null && card.cardKey == selectedCard.cardKey) {
            Image(
                painter = painterResource(id = Drawables.ic_selected),
                contentDescription = null
            )
        }
    }
}

/**
 * Full-width tappable row with a plus icon and a label that sends the user to the payment flow.
 */
@Composable
private fun PlusIconButton(
    modifier: Modifier,
    cardWrapper: CardWrapper,
    goToPay: (Boolean) -> Unit
) {
    Row(
        modifier
            .background(AppColors.gray000)
            .doOnClick {
                goToPay(cardWrapper.isConnectedToPay)
            }
            .fillMaxWidth()
            .padding(top = 18.dp, bottom = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = Drawables.ic_plus),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = if (cardWrapper.cardList.isNotEmpty()) {
                stringResource(id = StringResourceIds.card_add_new)
            } else {
                stringResource(StringResourceIds.card_add_new_not_connected_pay)
            },
            color = AppColors.gray700,
            fontSize = 16.sp
        )
    }
}
