package com.kakao.wheel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.data.UserSession;

import java.util.Calendar;
import java.util.Date;

/**
 * Event popup web page with a button that hides the same event URL for a chosen period.
 */
public class EventWebViewActivity extends WebViewActivity
{
    /**
     * Below 0 hides the event permanently, 0 hides the button, 1 means "today" and n > 1 means n
     * days.
     */
    private int exposureDays = 1;


    @Override
    protected int getLayoutResource()
    {
        return R.layout.event_web_view_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so it is already in place during the parent's setup.
        transitionEnabled = false;
        super.onCreate(savedInstanceState);

        if (getToolbar() != null)
            getToolbar().setVisibility(View.GONE);

        if (getIntent() != null)
        {
            exposureDays = getIntent().getIntExtra("exposure_days", 1);
        }

        final Button preventShowBtn = (Button) findViewById(R.id.do_not_show_again);
        if (preventShowBtn != null)
        {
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

        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean successWithLoadingOverride = false;
        // True only when url is a substring of this address, such as that exact address. Every
        // other URL leaves the WebView.
        if("http://event-site.example".contains(url))
        {
            successWithLoadingOverride = super.shouldOverrideUrlLoading(webView, url);
        }
        else
        {
            // other pages open in an external browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(browserIntent);
            successWithLoadingOverride = true;
        }

        return successWithLoadingOverride;
    }


    @OnClick(R.id.do_not_show_again)
    public void onPreventShowBtnClicked()
    {
        if (checkDoubleTab()) return;

        // Example: exposureDays 3 stores now plus three days as the hide-until time. With flavor
        // "real" both comparisons are false, so the DATE branch always runs.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        if (exposureDays < 0)
        {
            // A negative period stores the current time with the permanent flag set.
            UserSession.getInstance().putPreventShowEventUrl(currentUri.toString(), c.getTime(), true);
        }
        else
        {
            // alpha flavors count the period in minutes, the others in days
            if ("real".equals("alpha") || "real".equals("alphaOpen"))
                c.add(Calendar.MINUTE, exposureDays);
            else
                c.add(Calendar.DATE, exposureDays);

            UserSession.getInstance().putPreventShowEventUrl(currentUri.toString(), c.getTime(), false);
        }
        // Closes right after storing, so the choice takes effect at once.
        finish();
    }


    @OnClick(R.id.close)
    public void onCloseClicked()
    {
        if (checkDoubleTab()) return;
        finish();
    }
}
