/*
 * Receives custom-scheme URIs and sends them on to MainActivity, or runs a promotion directly. A
 * promotions URI is handled on the spot when the app is in the foreground and no call is cached;
 * in that case MainActivity is not started. For other URIs, known hosts are stored in the
 * application for MainActivity to pick up, unknown non-empty hosts show an upgrade toast, and
 * MainActivity is started with the URI.
 */
package com.kakao.wheel.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.data.CallCache;
import com.kakao.wheel.util.AppState;
import com.kakao.wheel.util.PromotionManager;
import com.kakao.wheel.util.ToastUtils;

/**
 * Custom Scheme uri handling activity
 */
public class CustomSchemeHandleActivity
        extends Activity
{
    /**
     * Stores the scheme data of known hosts in the application so that MainActivity can handle it,
     * then starts MainActivity and closes itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            Uri data = getIntent().getData();
            // A missing URI throws NullPointerException here, which the catch below turns into a
            // plain MainActivity start.
            String host = data.getHost();

            // promotion scheme event
            if (handlePromotionScheme(data, host))
            {
                finish();
                return;
            }
            else
            {
                // Switching on a null host throws NullPointerException, so a URI without a host
                // also ends in the catch.
                switch (host) {
                    case "navigate":
                    case "call":
                    case "webview":
                    case "promotions":
                    case "notice":
                        BaseApplication.context.setCustomSchemeData(getIntent().getData());
                        break;
                    case "launch":
                    case "shortcut":
                    case "kakaolink":
                        break;
                    default:
                        // An empty host gets no toast and still goes to MainActivity.
                        if (!TextUtils.isEmpty(host))
                        {
                            ToastUtils.toast(R.string.custom_scheme_need_upgrade);
                        }
                        break;
                }
                startActivity(MainActivity.newIntent(getIntent().getData()));
            }
        }
        catch (NullPointerException | NumberFormatException exception)
        {
            startActivity(MainActivity.newIntent(getIntent().getData()));
        }
        finish();
    }

    private boolean handlePromotionScheme(Uri uri, String host) {
        try
        {
            // A null host throws here and is swallowed by the catch, so the method returns false.
            if (host.equalsIgnoreCase("promotions") && AppState.getBGstatus() == AppState.BackgroundStatus.APP_ON_FG)
            {
                // A missing or non-numeric id throws NumberFormatException, which is caught, and
                // the method returns false.
                int promotionId = Integer.parseInt(uri.getQueryParameter("id"));

                // Only runs when no call is cached or the cached entry has no call.
                if (promotionId != -1 &&
                        (CallCache.get() == null || CallCache.get().call == null)) {
                    PromotionManager.switchPromotionCode(promotionId);
                    return true;
                }
            }
        }
        catch (Exception e) { }
        return false;
    }
}
