/*
 * Event popup screen built on WebViewActivity with its own layout: a web view, a close button and
 * a button that hides the event for a chosen period. Pages under the event site's address stay in
 * the web view, and any other URL opens in an external browser. The period comes from the
 * exposure_days extra and sets the button label. When the button is pressed, the current URL is
 * stored together with a hide-until time through a Koin-injected updater, and the screen closes.
 */
package com.kakao.wheel.presentation.etc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import app.model3.EventPopupInfo;
import app.ui.binding.EventWebViewActivityBinding;
import app.userprefs.PreventShowEventUrlUpdater;
import com.kakao.wheel.presentation.web.WebViewActivity;

import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.koin.java.KoinJavaComponent.inject;

public class EventWebViewActivity extends WebViewActivity
{
    /**
     * Days the event stays hidden; negative means never show again, and zero hides the button.
     */
    private int exposureDays = 1;

    /**
     * Koin resolves the updater on the first getValue call.
     */
    private final Lazy<PreventShowEventUrlUpdater> preventShowEventUrlUpdater = inject(PreventShowEventUrlUpdater.class);

    private EventWebViewActivityBinding eventBinding;


    /**
     * Returns false because onCreate sets the event layout itself after super.onCreate.
     */
    @Override
    protected boolean shouldSetContentView()
    {
        return false;
    }


    @Override
    protected WebView getWebView()
    {
        return eventBinding.webView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the base class does not apply its transition.
        setUseTransition(false);
        // The page is set up during super.onCreate, so its view exists before.
        eventBinding = EventWebViewActivityBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(eventBinding.getRoot());

        // The toolbar from the base binding is hidden because the event layout has its own close
        // button.
        if (getBinding().toolbar != null)
            getBinding().toolbar.setVisibility(View.GONE);

        if (getIntent() != null)
        {
            exposureDays = getIntent().getIntExtra("exposure_days", 1);
        }

        final Button preventShowBtn = eventBinding.doNotShowAgain;
        if (preventShowBtn != null)
        {
            // Example: 3 gives a label naming three days, 1 gives the today-only label, and a
            // negative value gives the permanent label.
            if (exposureDays < 0)
            {
                preventShowBtn.setText("다시 보지 않기");
            }
            else if (exposureDays == 0)
            {
                preventShowBtn.setVisibility(View.GONE);
            }
            else if (exposureDays == 1)
            {
                preventShowBtn.setText("오늘 그만보기");
            }
            else
            {
                preventShowBtn.setText(String.valueOf(exposureDays) + "일간 보지 않기");
            }

            preventShowBtn.setOnClickListener(v -> onPreventShowBtnClicked());
        }
        eventBinding.close.setOnClickListener(v -> onCloseClicked());
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean successWithLoadingOverride = false;
        // True when url starts with this address, such as the event site's own subpages. Every
        // other URL leaves the WebView.
        if(url.startsWith("http://event-site.example"))
        {
            // Matching URLs go to the base handler with this class's web view, and its result is
            // returned.
            successWithLoadingOverride = super.shouldOverrideUrlLoading(getWebView(), url);
        }
        else
        {
            // other pages open in an external browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(browserIntent);
            // Returning true keeps the WebView from loading the URL itself.
            successWithLoadingOverride = true;
        }

        return successWithLoadingOverride;
    }


    public void onPreventShowBtnClicked()
    {
        if (checkDoubleTab()) return;

        // Example: outside alpha flavors, an exposureDays of 3 stores a time three calendar days
        // after now.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        if (exposureDays < 0)
        {
            // A negative period stores the current time with the no-show-again flag set.
            putPreventShowEventUrl(getCurrentUri().toString(), c.getTime(), true);
        }
        else
        {
            // alpha flavors count the period in minutes, the others in days
            if ("real".equals("alpha") || "real".equals("alphaOpen"))
                c.add(Calendar.MINUTE, exposureDays);
            else
                c.add(Calendar.DATE, exposureDays);

            putPreventShowEventUrl(getCurrentUri().toString(), c.getTime(), false);
        }
        finish();
    }


    /**
     * Stores the URL with its hide-until time before the screen closes.
     */
    private void putPreventShowEventUrl(String url, Date preventDate, boolean isNoShowAgain)
    {
        EventPopupInfo info = new EventPopupInfo(url, preventDate.toInstant(), isNoShowAgain);
        try
        {
            // runBlocking holds the calling thread until the suspend updater finishes, so the URL
            // is saved before the activity finishes.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> preventShowEventUrlUpdater.getValue().invoke(info, continuation));
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag, since the exception itself is swallowed and the save
            // may be incomplete.
            Thread.currentThread().interrupt();
        }
    }


    public void onCloseClicked()
    {
        // A repeated tap is ignored, so finish runs only once.
        if (checkDoubleTab()) return;
        finish();
    }
}
