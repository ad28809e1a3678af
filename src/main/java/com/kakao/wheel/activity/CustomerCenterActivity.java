/*
 * Customer-center screen: each row opens a help, policy, terms or license page, an inquiry link,
 * or an emergency-call dialog. Every click handler first drops repeated taps through
 * checkDoubleTab, and most also log an analytics event. Inquiry, help, privacy, location and
 * paid-term pages require a network connection via checkOnline, which shows a no-network dialog
 * instead. The terms page URL comes from an API call rather than a fixed URI, so its failure path
 * shows a toast.
 */
package com.kakao.wheel.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.config.Urls;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.util.NetworkUtils;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.model.Agreement;
import com.kakao.wheel.model.Error;

import retrofit2.adapter.rxjava.HttpException;

public class CustomerCenterActivity extends BaseToolbarActivity {
    public static Intent newIntent() {
        return new Intent(BaseApplication.context, CustomerCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation for this screen; finish plays the matching end pair.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_customer_center);

        setTitle(getString(R.string.setting_customer_center));
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the end animation replaces the default close transition.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }


    @OnClick(R.id.inquiry)
    public void showInquiry() {
        if (checkDoubleTab()) return;

        if(checkOnline())
        {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_qna);

            // No target class is set, so the system chooses which app handles ACTION_VIEW for the
            // inquiry URI.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Urls.INQUIRY_BASE_URI);
            startActivity(intent);
        }
    }

    @OnClick(R.id.help)
    public void showHelp() {
        if (checkDoubleTab()) return;

        if(checkOnline())
        {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_help);

            // Help, privacy, location, paid-term and license pages open in WebViewActivity, with
            // the page title passed as EXTRA_TITLE.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setData(Urls.HELPS_URI);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.cs_help));
            startActivity(intent);
        }
    }


    @OnClick(R.id.emergency)
    public void showEmergency() {
        // Emergency needs no network check; the dialog is shown directly.
        if (checkDoubleTab()) return;

        addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_emergency);
        OverFareDialogs.showCallEmergencyForRidingDialog(this);
    }


    @OnClick(R.id.terms)
    public void showTerms() {
        if (checkDoubleTab()) return;

        addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_agreement);

        // The terms page URL is fetched first, and the web view opens only after a response
        // arrives.
        ApiClient.get().getTermAgreements()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Agreement>(this)
                {
                    @Override
                    public void onApiResponse(Agreement agreement)
                    {
                        // A null agreement shows the same toast as an API error.
                        if(agreement != null)
                        {
                            Intent intent = new Intent(CustomerCenterActivity.this, WebViewActivity.class);
                            intent.setData(agreement.url);
                            intent.putExtra(Intent.EXTRA_TITLE, CustomerCenterActivity.this.getString(R.string.cs_terms));

                            startActivity(intent);
                        }
                        else
                        {
                            ToastUtils.toast(R.string.agreement_term_not_usable);
                        }
                    }


                    @Override
                    public boolean onApiError(HttpException e, Error error)
                    {
                        // The toast is shown before the base handling runs, so both happen, and
                        // the base result is returned unchanged.
                        ToastUtils.toast(R.string.agreement_term_not_usable);
                        return super.onApiError(e, error);
                    }
                });
    }


    @OnClick(R.id.privacy)
    public void showPrivacy() {
        if (checkDoubleTab()) return;

        if(checkOnline())
        {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_privacy);

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setData(Urls.PRIVACY_URI);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.cs_privacy));
            startActivity(intent);
        }
    }

    @OnClick(R.id.location)
    public void showLocationAgreement() {
        if (checkDoubleTab()) return;

        if(checkOnline()) {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_location);

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setData(Urls.LOCATION_AGREEMENT_URI);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.cs_location));
            startActivity(intent);
        }
    }

    @OnClick(R.id.paid_term)
    public void showPaidTerm() {
        if (checkDoubleTab()) return;

        if(checkOnline()) {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_paid_term);

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setData(Urls.PAID_TERM_URI);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.cs_paid_term));
            startActivity(intent);
        }
    }

    @OnClick(R.id.source_license)
    public void showSourceLicense()
    {
        // The license page opens without a network check.
        if (checkDoubleTab()) return;

        addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_customer, R.string.kin_setting_customer_license);

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setData(Urls.OSS_NOTICE_URI);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.cs_source_license));
        startActivity(intent);
    }


    /**
     * Returns true when online; otherwise shows the no-network dialog and returns false, so
     * callers just skip their work.
     */
    private boolean checkOnline()
    {
        if (NetworkUtils.isOnline())
        {
            return true;
        }
        else
        {
            OverFareDialogs.showNoNetworkDialog(this);
            return false;
        }
    }
}
