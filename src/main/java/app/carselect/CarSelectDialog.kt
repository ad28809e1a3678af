/*
 * Shows a lazily built vertical list with a heading row followed by one tappable row per car,
 * labelled with that car's toString text. The caller's modifier is applied only to the outer list,
 * while each row builds its own modifiers. Tapping a row hands the chosen car to onClick and then
 * calls onDismiss.
 */
package app.carselect

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model3.CarInfo
import app.theme.AppColors
import ui.wheel.doOnClick

@Composable
fun CarSelectDialog(
    modifier: Modifier = Modifier,
    list: List<CarInfo>,
    onClick: (CarInfo) -> Unit,
    onDismiss: () -> Unit
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {

        item {
            Text(
                "Select your car",
                color = AppColors.black1,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(22.dp),
            )
        }


        // No key is given, so rows are identified by their position in the list rather than by the
        // car they show.
        items(
            count = list.size,
            key = null,
        ) { index ->
            val carInfo = list[index]
            Text(carInfo.toString(),
                color = AppColors.black1,
                fontSize = 18.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick {
                        // The selection is reported before onDismiss, so the caller receives the
                        // car before it is asked to close the list.
                        onClick(carInfo)
                        onDismiss()
                    }
                    .padding(vertical = 16.dp)
                    .padding(horizontal = 22.dp)
                    .clearAndSetSemantics {
                        contentDescription = carInfo.toString()
                        role = Role.Button
                    },
            )
        }
    }
}
