/*
 * Shows a default map drawable in the ImageView first, then asks StaticMapLoader for a static map
 * of the item's coordinates. The map is sized to the screen width minus 32 dp, by 88 dp high.
 * Longitude is passed before latitude.
 */
package app.history.ui;

import app.resources.Drawables;
import app.dialog3.UiExtensionsKt;
import app.map2.StaticMapLoader;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.wheel.domain.model.LocationItem;

public abstract class MapImageLoader {

    public static final void loadMapImage(ImageView imageView, LocationItem locationItem) {
        imageView.setImageResource(Drawables.img_default_map);

        Context context = imageView.getContext();
        int widthPixels = UiExtensionsKt.getScreenWidth(context) - UiExtensionsKt.dpToPx(context, 32f);
        int heightPixels = UiExtensionsKt.dpToPx(context, 88f);

        StaticMapLoader.INSTANCE.load(
                imageView,
                locationItem.getLng(),
                locationItem.getLat(),
                widthPixels,
                heightPixels,
                null
        );
    }
}
