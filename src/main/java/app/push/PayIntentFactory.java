/*
 * Builds Intents and URIs that hand payment flows to an external app, either through web-view URLs
 * taken from ServerConfig or through a custom-scheme deep link. It also checks whether a
 * compatible version of that app is installed and enabled. getOpenPayIntent and one branch of
 * getOpenPaySettingIntent both route through getKakaoPayWebViewUrl, which picks the base URL by
 * action name. isCompatibleTalkInstalled relies on isPackageEnabled, which uses compareVersions to
 * require an installed version of at least 5.1.4.
 */
package app.push;

import app.core.PaymentIntentFactory;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.server.ServerConfig;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import kotlin.text.Regex;

import java.util.List;
import java.util.ListIterator;

public final class PayIntentFactory implements PaymentIntentFactory {
    public static final int $stable = 8;
    private final Context context;
    private final ServerConfig config;

    public PayIntentFactory(Context context, ServerConfig config) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(config, "config");
        this.context = context;
        this.config = config;
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated numeric versions segment by segment. For
     * example, "5.2" against "5.1.4" stops at the second segment, where 2 > 1, and returns 1.
     * "5.1" against "5.1.4" matches both shared segments and returns -1 because it has fewer
     * segments.
     */
    private final int compareVersions(String version, String otherVersion) {
        // Split on dots and drop trailing empty segments.
        List<String> versionSplit = new Regex("\\.").split(version, 0);
        List<String> versionList = CollectionsKt.emptyList();
        if (!versionSplit.isEmpty()) {
            ListIterator<String> listIterator = versionSplit.listIterator(versionSplit.size());
            while (listIterator.hasPrevious()) {
                if (listIterator.previous().length() != 0) {
                    // After previous(), nextIndex() is that element's index, so take keeps
                    // everything up to and including the last non-empty segment. "5.1." becomes
                    // [5, 1], and an all-empty split leaves the list empty.
                    versionList = CollectionsKt.take(versionSplit, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] parts = versionList.toArray(new String[0]);
        List<String> otherSplit = new Regex("\\.").split(otherVersion, 0);
        List<String> otherList = CollectionsKt.emptyList();
        if (!otherSplit.isEmpty()) {
            ListIterator<String> listIterator = otherSplit.listIterator(otherSplit.size());
            while (listIterator.hasPrevious()) {
                if (listIterator.previous().length() != 0) {
                    otherList = CollectionsKt.take(otherSplit, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] otherParts = otherList.toArray(new String[0]);
        int min = Math.min(parts.length, otherParts.length);
        int result = 0;
        for (int index = 0; index < min; index++) {
            // Integer.valueOf throws NumberFormatException on a non-numeric segment such as "1a";
            // isPackageEnabled catches it and returns false.
            Integer part = Integer.valueOf(parts[index]);
            Integer otherPart = Integer.valueOf(otherParts[index]);
            Intrinsics.checkNotNull(part);
            int partValue = part.intValue();
            Intrinsics.checkNotNull(otherPart);
            if (partValue < otherPart.intValue()) {
                result = -1;
                break;
            }
            if (part.intValue() > otherPart.intValue()) {
                result = 1;
                break;
            }
        }
        return (result != 0 || parts.length == otherParts.length) ? result : parts.length <= otherParts.length ? -1 : 1;
    }

    /**
     * Prefers the metadata already on the Context's ApplicationInfo. Only when that is null does
     * it ask the PackageManager for this package's info, and a NameNotFoundException from that
     * lookup propagates to the caller.
     */
    private final Bundle getMetaData() throws PackageManager.NameNotFoundException {
        Bundle metaData = this.context.getApplicationInfo().metaData;
        if (metaData != null) {
            return metaData;
        }
        Bundle loadedMetaData = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128).metaData;
        Intrinsics.checkNotNullExpressionValue(loadedMetaData, "metaData");
        return loadedMetaData;
    }

    /**
     * Returns true only if the package is installed and its ApplicationInfo is enabled, plus, when
     * checkVersion is set, its versionName compares at or above 5.1.4. A missing versionName is
     * treated as "0.0.0" and fails. Any Throwable, including the NameNotFoundException for an
     * uninstalled package, yields false.
     */
    private final boolean isPackageEnabled(String packageName, boolean checkVersion) {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "getApplicationInfo(...)");
            if (packageInfo == null || !applicationInfo.enabled) {
                return false;
            }
            if (!checkVersion) {
                return true;
            }
            String versionName = packageInfo.versionName;
            if (compareVersions(versionName == null ? "0.0.0" : versionName, "5.1.4") >= 0) {
                return true;
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public Uri getKakaoPayWebViewUrl(String token, String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Dispatch on the action's hash code, then confirm with equals.
        int hashCode = action.hashCode();
        String url;
        // Each hash branch is confirmed with equals, so a different string with the same hash code
        // still returns null.
        if (hashCode != -1390431444) {
            if (hashCode != -840442044) {
                if (hashCode != -501392288 || !action.equals("connect_service")) {
                    return null;
                }
                url = this.config.getKakaoPayConnectUrl();
            } else if (!action.equals("unlock")) {
                return null;
            } else {
                url = this.config.getKakaoPayUnlockUrl();
            }
        } else if (!action.equals("register_card")) {
            return null;
        } else {
            url = this.config.getKakaoPayRegisterUrl();
        }
        StringBuilder sb = new StringBuilder();
        // This string is only used for connect_service, where appendQueryParameter encodes it as
        // one value; a null token is left out rather than sent as text.
        sb.append(this.config.getKakaoPayConnectUrlParamUrl() + "?app=WHEEL&return_url=sampleapp://launch");
        if (token != null) {
            sb.append("&token=" + token);
        }
        String paramUrl = sb.toString();
        Intrinsics.checkNotNullExpressionValue(paramUrl, "toString(...)");
        Uri.Builder buildUpon = Uri.parse(url).buildUpon();
        if (Intrinsics.areEqual(action, "connect_service")) {
            buildUpon.appendQueryParameter("url", paramUrl);
        } else {
            buildUpon.appendQueryParameter("app", "WHEEL").appendQueryParameter("return_url", "sampleapp://launch");
        }
        return buildUpon.build();
    }

    @Override
    public Intent getOpenPayIntent(String token, boolean registerCard) {
        // Passes only register_card or connect_service, both of which getKakaoPayWebViewUrl maps
        // to a configured URL.
        return new Intent("android.intent.action.VIEW", getKakaoPayWebViewUrl(token, registerCard ? "register_card" : "connect_service"));
    }

    @Override
    public Intent getOpenPaySettingIntent(String token, Long userId, boolean setting) throws PackageManager.NameNotFoundException {
        // The deep link is used when opening settings or when there is no token; otherwise the
        // token goes into the connect_service web-view URL. With setting true the path ends in
        // setting, and otherwise in connect_service with an app parameter.
        if (setting || token == null) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("kakaotalk").authority("kakaopay").appendPath("autopay");
            if (setting) {
                builder.appendPath("setting");
            } else {
                builder.appendPath("connect_service").appendQueryParameter("app", "WHEEL");
            }
            // The app key comes from manifest metadata, so getMetaData can throw
            // NameNotFoundException here.
            builder.appendQueryParameter("app_key", getMetaData().getString("com.kakao.sdk.AppKey"));
            if (userId != null) {
                // A missing user id only logs a warning, and the link is still built without
                // user_id.
                builder.appendQueryParameter("user_id", userId + "");
            } else {
                Timber.Forest.w("userProfile is null");
            }
            Timber.Forest.d("scheme::" + builder.build());
            return new Intent("android.intent.action.VIEW", builder.build());
        }
        return new Intent("android.intent.action.VIEW", getKakaoPayWebViewUrl(token, "connect_service"));
    }

    @Override
    public Intent getTalkMarketIntent() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kakao.talk"));
        // FLAG_ACTIVITY_NEW_TASK lets this Intent start an activity from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public boolean isCompatibleTalkInstalled(String flavor) {
        Intrinsics.checkNotNullParameter(flavor, "flavor");
        // Alpha and sandbox flavors accept either the regular or the sandbox package, while every
        // other flavor requires the regular package. Both paths enforce the version minimum.
        if (Intrinsics.areEqual(flavor, "alpha") || Intrinsics.areEqual(flavor, "sandbox")) {
            return isPackageEnabled("com.kakao.talk", true) || isPackageEnabled("com.kakao.talk.sandbox", true);
        }
        return isPackageEnabled("com.kakao.talk", true);
    }
}
