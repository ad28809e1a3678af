/*
 * Renders one row of a lazy list of fare options, choosing the view from the fare type at the
 * given index. Selection, fare amount, custom fare and meter fare live in mutable states owned by
 * the caller. Each branch reads them through helper functions to decide what to show. It hands the
 * view a remembered callback that writes the chosen item back into the shared selection, so on
 * recomposition the selected row changes.
 */
package app.carselect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.booking.Fare
import app.booking.FareProvider
import app.booking.ServiceItem
import app.model3.UIComponent
import ui.wheel.WrappedList

internal class LazyCarItemsContent(
    private val fareTypeList: List<UIComponent.FareType>,
    private val standardItem: ServiceItem.StandardItem?,
    private val wrappedList: WrappedList,
    private val economyItem: ServiceItem.EconomyItem?,
    private val selectedServiceItem: MutableState<FareProvider?>,
    private val fareValue: MutableIntState,
    private val customFareState: MutableState<Fare.CustomFare?>,
    private val meterFareState: MutableState<Fare.MeterFare?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within fareTypeList. Fare types other than the three handled here
        // render nothing.
        when (fareTypeList[index]) {
            UIComponent.FareType.AI -> {
                // The AI row is skipped entirely when there is no standard item. It counts as
                // selected only while the shared selection is a StandardItem.
                standardItem?.let { item ->
                    val isSelected = readSelectedServiceItem(selectedServiceItem) is ServiceItem.StandardItem
                    // remember keeps one callback instance across recompositions of this item,
                    // giving the child view a stable parameter.
                    val provider: (FareProvider) -> Unit = remember { { writeSelectedServiceItem(selectedServiceItem, it) } }
                    AIFareView(
                        standardItem = item,
                        isSelected = isSelected,
                        provider = provider,
                    )
                }
            }
            UIComponent.FareType.CUSTOM -> {
                // The info text shows when the wrapped list has zero or one entry. For example,
                // size 1 shows it and size 2 hides it.
                val showBottomInfoText = wrappedList.list.size < 2
                val fare = readFareValue(fareValue)
                val customFare = readCustomFareState(customFareState)
                // A single entry always counts as selected.
                val isCustomSelected =
                    (readSelectedServiceItem(selectedServiceItem) is Fare.CustomFare && wrappedList.list.size > 1) ||
                        wrappedList.list.size == 1
                val onFareUpdate: (Fare) -> Unit = remember { { writeSelectedServiceItem(selectedServiceItem, it) } }

                // Fare amount edits go to fareValue, separately from the selection write done by
                // onFareUpdate.
                val writeFareValue: (Int) -> Unit = remember { { writeFareValue(fareValue, it) } }
                CustomFareView(
                        showBottomInfoText = showBottomInfoText,
                        fare = fare,
                        standardItem = standardItem,
                        economyItem = economyItem,
                        customFare = customFare,
                        isSelected = isCustomSelected,
                        provider = onFareUpdate,
                        writeFareValue = writeFareValue
                )
            }
            UIComponent.FareType.METER -> {
                val meterFare = readMeterFareState(meterFareState)
                val isMeterSelected = readSelectedServiceItem(selectedServiceItem) is Fare.MeterFare
                val provider: (Fare) -> Unit = remember { { writeSelectedServiceItem(selectedServiceItem, it) } }
                MeterView(
                    meterFare = meterFare,
                    isSelected = isMeterSelected,
                    provider = provider,
                )
            }
            else -> Unit
        }
    }
}
