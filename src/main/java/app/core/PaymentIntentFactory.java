package app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents for the pay service (connect, register a card, settings) and for the messenger app
 * that it runs in: whether a compatible one is installed, and its market page.
 */
public interface PaymentIntentFactory {
    Uri getKakaoPayWebViewUrl(String token, String action);

    Intent getOpenPayIntent(String token, boolean registerCard);

    Intent getOpenPaySettingIntent(String token, Long userId, boolean setting) throws PackageManager.NameNotFoundException;

    Intent getTalkMarketIntent();

    boolean isCompatibleTalkInstalled(String flavor);
}
