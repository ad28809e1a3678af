/*
 * Static data-binding adapters that fill call-history row views. Each method is registered under
 * an XML attribute, and the generated binding calls it with the view and the bound value. Text is
 * built from string resources plus values passed through MoneyFormatter or the shared HH:mm
 * formatter. Instants are converted to the current zone through InstantUtilKt before formatting.
 * Most adapters return without touching the view on a null value, so the view keeps its earlier
 * text; the start and end times show a "-" placeholder instead.
 */
package app.callhistory;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import app.model3.Driver;
import app.model3.Driving;
import app.resources.Drawables;
import app.resources.StringResourceIds;
import app.time3.InstantUtilKt;
import app.time3.MoneyFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public abstract class CallBindingAdapters {
    /**
     * Dot-separated year.month.day pattern, handed out through getDateFormat.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("uuuu.MM.dd");
    /**
     * 24-hour clock without seconds, shared by both the start and end time adapters; five past
     * nine in the evening renders as 21:05.
     */
    private static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");

    public static final DateTimeFormatter getDateFormat() {
        return dateFormatter;
    }

    public static final DateTimeFormatter getTimeFormat() {
        return timeFormatter;
    }

    @BindingAdapter({"callHistoryDistance"})
    public static final void callHistoryDistance(TextView textView, Driving distance) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // A null value leaves the view's current text in place rather than clearing it.
        if (distance == null) {
            return;
        }
        textView.setText(MoneyFormatter.formatDistance(distance.getDistance()));
    }

    @BindingAdapter({"driverName"})
    public static final void driverName(TextView textView, Driver driver) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (driver == null) {
            return;
        }
        // The result is the masked name, a single space and the localized driver label.
        textView.setText(MoneyFormatter.maskName(driver.getName()) + " " + textView.getContext().getString(StringResourceIds.driver));
    }

    @BindingAdapter({"callDrivingStartTime"})
    public static final void callDrivingStartTime(TextView textView, Instant packageStartTime) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // This placeholder survives when the instant is null, when the zone conversion yields
        // null, or when conversion or formatting throws.
        String timeText = "-";
        if (packageStartTime != null) {
            try {
                ZonedDateTime atCurentZone = InstantUtilKt.atCurentZone(packageStartTime);
                String format = atCurentZone != null ? atCurentZone.format(timeFormatter) : null;
                if (format != null) {
                    timeText = format;
                }
            } catch (Exception e) {
                // a failed conversion keeps the "-" placeholder
            }
        }
        // The label always comes first, so a missing time reads as the start label followed by "
        // -".
        textView.setText(textView.getContext().getString(StringResourceIds.start) + " " + timeText);
    }

    @BindingAdapter({"callDrivingEndTime"})
    public static final void callDrivingEndTime(TextView textView, Instant endPackageTime) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        String timeText = "-";
        if (endPackageTime != null) {
            try {
                ZonedDateTime atCurentZone = InstantUtilKt.atCurentZone(endPackageTime);
                String format = atCurentZone != null ? atCurentZone.format(timeFormatter) : null;
                if (format != null) {
                    timeText = format;
                }
            } catch (Exception e) {
                // a failed conversion keeps the "-" placeholder
            }
        }
        textView.setText(textView.getContext().getString(StringResourceIds.end) + " " + timeText);
    }

    @BindingAdapter({"fareText"})
    public static final void fareText(TextView textView, Integer fare) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (fare == null) {
            return;
        }
        // fare_format receives the MoneyFormatter result as its only format argument; a null fare
        // leaves the view unchanged.
        textView.setText(textView.getContext().getString(StringResourceIds.fare_format, MoneyFormatter.formatMoney(fare.intValue())));
    }

    @BindingAdapter({"plusFareText"})
    public static final void plusFareText(TextView textView, Integer plusMoney) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Unlike fareText, a null surge amount is not skipped but shown as the formatted value of
        // 0.
        textView.setText(textView.getContext().getString(StringResourceIds.surge_fare_format, MoneyFormatter.formatMoney(plusMoney != null ? plusMoney.intValue() : 0)));
    }

    @BindingAdapter({"callHistorySpinner"})
    public static final void callHistorySpinner(ImageView image, boolean opened) {
        Intrinsics.checkNotNullParameter(image, "image");
        image.setImageResource(opened ? Drawables.ic_spinner_opened : Drawables.ic_spinner_closed);
    }
}
