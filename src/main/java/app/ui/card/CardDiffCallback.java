/*
 * Stateless two-argument function, shared through INSTANCE. CardListAdapter passes it to its
 * diff-observable card list as the comparison between old and new CardInfo entries. Both arguments
 * must be non-null. Each field is compared with null-safe equality and the check stops at the
 * first mismatch. Two cards whose key, name and number are all null therefore count as the same
 * card.
 */
package app.ui.card;

import app.model3.CardInfo;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CardDiffCallback extends Lambda<Boolean> implements Function2<CardInfo, CardInfo, Boolean> {
    public static final CardDiffCallback INSTANCE = new CardDiffCallback();

    CardDiffCallback() {
        super(2);
    }

    // Two entries count as the same card when key, name and number all match.
    public final Boolean invoke(CardInfo old, CardInfo cardInfo) {
        Intrinsics.checkNotNullParameter(old, "old");
        Intrinsics.checkNotNullParameter(cardInfo, "new");
        if (!Intrinsics.areEqual((Object) old.getCardKey(), (Object) cardInfo.getCardKey()) || !Intrinsics.areEqual((Object) old.getCardName(), (Object) cardInfo.getCardName()) || !Intrinsics.areEqual((Object) old.getCardNum(), (Object) cardInfo.getCardNum())) {
            return false;
        }
        return true;
    }
}
