/*
 * Builds the call request screen: the user picks start and end locations, a card, a coupon and a
 * fare type, and the finished CallOption goes to the hosting activity through
 * CallListener.onClickCall. Every selection lives in callOption, which is saved in
 * onSaveInstanceState. shownStartLocation, shownEndLocation and shownCoupon record what the fare
 * display was last computed for, and refreshLocationViews compares them with callOption to choose
 * between re-estimating the route, redrawing the fare or toggling the call button.
 * Current-location results arrive as EventBus events routed by dispatchEvent. A call runs
 * requestCall, an optional location confirmation, startCallFlow, verifyPinThenCall, the PIN result
 * on request code 1001, then validateAndCall.
 */
package com.kakao.wheel.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.wheel.R;
import com.kakao.wheel.activity.FindLocationActivity;
import com.kakao.wheel.activity.PinCodeActivity;
import com.kakao.wheel.activity.SettingActivity;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.api.MapApi;
import com.kakao.wheel.api.RequestBodies;
import com.kakao.wheel.api.local.LocalApi;
import com.kakao.wheel.api.local.LocalRequestBodies;
import com.kakao.wheel.connection.model.recv.RawPushMessage;
import com.kakao.wheel.constant.Action;
import com.kakao.wheel.databinding.CouponInputBinding;
import com.kakao.wheel.databinding.FragmentCallBinding;
import com.kakao.wheel.dialog.CarSelectDialog;
import com.kakao.wheel.dialog.DialogHelper;
import com.kakao.wheel.dialog.SelectDialog;
import com.kakao.wheel.fragment.dialog.AgreementDialogFragment;
import com.kakao.wheel.location.LocationManager;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallOption;
import com.kakao.wheel.model.CarInfo;
import com.kakao.wheel.model.CardInfo;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.InstallRefInfo;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.OutBack;
import com.kakao.wheel.model.Properties;
import com.kakao.wheel.model.UserHomeBanner;
import com.kakao.wheel.model.local.LocInfos;
import com.kakao.wheel.model.wrapper.CouponApiResponse;
import com.kakao.wheel.model.wrapper.DefaultCouponApiResponse;
import com.kakao.wheel.model.wrapper.EstimatedRouteApiResponse;
import com.kakao.wheel.preference.RefInfoHolder;
import com.kakao.wheel.preference.UserSession;
import com.kakao.wheel.receiver.GpsStatusReceiver;
import com.kakao.wheel.util.AppState;
import com.kakao.wheel.util.AppVersionUtils;
import com.kakao.wheel.util.DisplayUtils;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.util.KeyboardUtils;
import com.kakao.wheel.util.Logger;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.PermissionUtils;
import com.kakao.wheel.util.TalkPayNavigator;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements AgreementListener so the payment agreement dialog shown by showPayAgreement can
 * report the user's choice back through onAgreementConfirm.
 */
public class CallFragment extends BaseBindingFragment<FragmentCallBinding> implements AgreementDialogFragment.AgreementListener {
    /**
     * Request codes for the location search screen. Both the text search and the map search for
     * the start use code 1. The PIN screen (1001) and code 1121 are matched as literals in
     * onActivityResult.
     */
    public static final int REQ_SELECT_START_LOCATION = 1;
    public static final int REQ_SELECT_END_LOCATION = 2;
    /**
     * The single mutable holder of every selection: locations, card, coupon, car, PIN and fare
     * fields. It is never null after onViewCreated. The same object is handed to
     * fareTypeFragment.updateCallOption and to listener.onClickCall.
     */
    CallOption callOption;
    private CallListener listener;
    /**
     * Set to true once the user picks a start from search. While true, onUpdateLocation ignores
     * GPS fixes, so a later fix cannot overwrite the chosen start.
     */
    private boolean startFromSearch = false;
    /**
     * True while a current-location lookup is pending. updateCurrentLocation sets it. The first
     * location event or failure event clears it, so each lookup consumes at most one fix.
     */
    private boolean locatingCurrent = false;
    /**
     * Set by validateAndCall just before the call is handed to the listener. Any
     * enableCallButton(true) clears it. While it is set, requestCall and the location, card and
     * coupon pickers do nothing.
     */
    private boolean callInProgress = false;
    /**
     * Limits the GPS-off dialog to one showing. Only a result on request code 1121 clears it
     * again.
     */
    private boolean gpsDialogShown = false;
    /**
     * Snapshot of the locations the current fare display was built for. isLocationChanged compares
     * these by key with callOption to decide whether a new route estimate is needed.
     */
    private LocationItem shownStartLocation, shownEndLocation;
    private Coupon shownCoupon;
    /**
     * Kept so they can be dismissed on pause or view destruction, or replaced before a new one is
     * shown.
     */
    private Dialog accuracyDialog, sameLocationDialog, errorDialog, outBackDialog;
    SelectDialog selectCardDialog = null, selectCouponDialog = null;
    private ObjectAnimator scrollAnimator;

    private FragmentCallBinding binding;
    private FareTypeFragment fareTypeFragment;

    /**
     * With a null callOption the arguments stay empty, and onViewCreated then falls back to a new
     * CallOption.
     */
    public static Fragment newInstance(CallOption callOption) {
        Fragment fragment = new CallFragment();
        Bundle args = new Bundle();
        if (callOption != null)
            args.putParcelable("call_option", callOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every non-null object posted on the bus reaches dispatchEvent on the main thread until
        // the lifecycle binding ends the subscription. It is set up in onCreate, so events can
        // arrive while the fragment is not attached. That is why the handlers check isAdded.
        EventBus.getInstance().listen(Object.class)
                .filter(CallFragment::isNotNull)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived);

        // Sends the install referral analytics event at most once. The flag stored in
        // RefInfoHolder keeps later creations from sending it again.
        sendReferralEvent();
    }

    private static Boolean isNotNull(Object item) {
        return item != null;
    }

    private void onEventReceived(Object event) {
        dispatchEvent(event);
        Logger.i(CallFragment.class.getSimpleName(), "subscription : " + event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached first because every helper below reads this.binding.
        this.binding = getBinding();

        // The host activity must implement CallListener. Otherwise this cast throws
        // ClassCastException.
        this.listener = (CallListener) getActivity();

        // The layout must contain a FareTypeFragment at R.id.fare_type. Its fare callbacks write
        // into callOption and then recompute whether the call button may be enabled.
        this.fareTypeFragment = (FareTypeFragment) getChildFragmentManager().findFragmentById(R.id.fare_type);
        fareTypeFragment.setOnFareOptionChangeListener(new FareTypeFragment.FareOptionListener() {
            @Override
            public void onFareTypeChanged(Call.FareType fareType) {
                // Choosing FIXED sets useFixedFare, and any other type clears it. updateCallState
                // redraws the fare only in fixed mode, but it recomputes the button from
                // fareTypeFragment.isCallable in both modes.
                callOption.useFixedFare = fareType == Call.FareType.FIXED;
                updateCallState();
                sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_fare_type_select,
                        callOption.useFixedFare ? R.string.kin_callfragment_fare_type_select_fixed : R.string.kin_callfragment_fare_type_select_meter);
            }

            @Override
            public void onFareChanged(int fare) {
                callOption.fixedFare = fare;
                updateCallState();
            }

            // Shared by both fare callbacks, so a type switch and an amount change update the
            // display and the button the same way.
            private void updateCallState() {
                if (callOption.useFixedFare)
                    updateFareDisplay();
                enableCallButton(fareTypeFragment.isCallable());
            }
        });
        // Touching the fixed-fare input schedules a scroll to the bottom on finger-up. The call
        // button of the fare fragment goes to the same handler as the main call button.
        fareTypeFragment.setOnFixedFareTouchListener(this::onFixedFareTouchUp);
        fareTypeFragment.setOnCallButtonListener(this::onCallClicked);

        initToolbar();

        // Restore order is saved state first, then the fragment arguments, then a new CallOption.
        // A missing parcel at either level also falls back to a new CallOption, so callOption is
        // never null below.
        if (savedInstanceState != null) {
            CallOption savedCallOption = savedInstanceState.getParcelable("call_option");
            callOption = savedCallOption == null ? new CallOption() : savedCallOption;
        } else if (getArguments() != null) {
            CallOption args = getArguments().getParcelable("call_option");
            callOption = args == null ? new CallOption() : args;
        } else {
            callOption = new CallOption();
        }

        // A start restored from state or arguments is shown as is. Only when none exists does a
        // GPS lookup start.
        if (callOption.startLocationItem != null) {
            setStartLocation(callOption.startLocationItem);
        } else {
            updateCurrentLocation();
        }

        if (callOption.endLocationItem != null)
            setEndLocation(callOption.endLocationItem);

        // throttleFirst passes the first click and drops any further clicks within one second, so
        // a double tap opens one picker.
        RxView.clicks(binding.couponButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCouponClicked);
        RxView.clicks(binding.cardButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardClicked);
        // The call button is wired here and also through fareTypeFragment.setOnCallButtonListener.
        // Both paths end in requestCall, whose guards stop a repeated call.
        RxView.clicks(binding.callButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCallClicked);
        // Handles RESUME events. skip(1) drops the first resume, which directly follows
        // loadInitialInfo's coupon load, so only later returns to the screen refresh the default
        // coupon.
        lifecycle()
                .filter(CallFragment::isResumeState)
                .skip(1)
                .compose(this.bindToLifecycle())
                .subscribe(this::onLifecycleChanged);

        // Shows a restored card and starts the first coupon load before the location views are
        // drawn.
        loadInitialInfo();
        refreshLocationViews();
    }

    private void onFixedFareTouchUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The scroll runs 100 ms after the finger lifts rather than inside the touch dispatch.
            binding.scrollView.postDelayed(this::animateScrollToBottom, 100);
        }
    }

    private void onCouponClicked(Void v) {
        openCouponList();
    }

    private void onCardClicked(Void v) {
        openCardList();
    }

    private void onCallClicked(Void aVoid) {
        KeyboardUtils.hideSoftInput(binding.callButton);
        requestCall();
    }

    /**
     * Filter for the lifecycle stream above. Only RESUME passes.
     */
    private static Boolean isResumeState(FragmentEvent event) {
        return event == FragmentEvent.RESUME;
    }

    private void onLifecycleChanged(FragmentEvent event) {
        refreshDefaultCoupon();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Runs when the app returns from the background. The start is re-located if it came from
        // GPS or if the user never picked one from search. For example, a searched start with
        // startFromSearch true is kept as it is.
        if (AppState.isOnBackground()) {
            if ((callOption.startLocationItem != null && callOption.startLocationItem.getGeneratedFrom() == LocationItem.GeneratedFrom.CURRENT) || startFromSearch == false) {
                updateCurrentLocation();
            }
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCardInfo();
        updateSettingsIcon();
        updateHomeToolTip();
    }

    /**
     * A missing Properties leaves the tooltip untouched, and a missing banner hides it. An empty
     * text or the literal text "null" hides it too. SCHEME and URL banners get an arrow icon and
     * open their content when clicked.
     */
    private void updateHomeToolTip() {
        Properties properties = Properties.getInstance();
        if (properties == null)
            return;
        UserHomeBanner userHomeBanner = properties.userHomeBanner;
        if (userHomeBanner == null) {
            binding.homeToolTip.setVisibility(View.GONE);
            binding.homeToolTipFrame.setVisibility(View.GONE);
            return;
        } else {
            binding.homeToolTipFrame.setVisibility(View.VISIBLE);
            binding.homeToolTip.setVisibility(View.VISIBLE);
            binding.homeToolTipSpace.setVisibility(View.VISIBLE);
        }
        if (userHomeBanner.type != null) {
            // Subscribed again on every resume that has a typed banner, through onResume.
            RxView.clicks(binding.homeToolTip)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(click -> onHomeBannerClicked(userHomeBanner, click));
            if (!userHomeBanner.text.isEmpty() && !userHomeBanner.text.equals("null")) {
                binding.homeToolTip.setText(userHomeBanner.text);
            } else {
                binding.homeToolTip.setVisibility(View.GONE);
                binding.homeToolTipFrame.setVisibility(View.GONE);
            }
            if (userHomeBanner.type == UserHomeBanner.Type.SCHEME || userHomeBanner.type == UserHomeBanner.Type.URL) {
                binding.homeToolTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow, 0);
            }
        }
    }

    private void onHomeBannerClicked(UserHomeBanner userHomeBanner, Void click) {
        // Only SCHEME or URL banners with content that is non-empty and not the text "null" open
        // anything. The content is parsed as a URI for an ACTION_VIEW intent.
        if ((userHomeBanner.type == UserHomeBanner.Type.SCHEME || userHomeBanner.type == UserHomeBanner.Type.URL) && !userHomeBanner.content.isEmpty() && !userHomeBanner.content.equals("null")) {
            sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_tooltip, R.string.kin_callfragment_tooltip_click);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(userHomeBanner.content)));
        }
    }

    @Override
    public void onPause() {
        // The accuracy dialog is closed on pause. The same-location and out-back dialogs stay open
        // until onDestroyView.
        if (accuracyDialog != null)
            accuracyDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super and read back first in onViewCreated, so the selections survive
        // recreation.
        outState.putParcelable("call_option", callOption);
    }

    @Override
    public void onDestroyView() {
        // These two dialogs are dismissed here so they do not stay on screen after the fragment's
        // view is gone.
        if (sameLocationDialog != null)
            sameLocationDialog.dismiss();
        if (outBackDialog != null)
            outBackDialog.dismiss();
        super.onDestroyView();
    }

    private void initToolbar() {
        String title = String.format("(%s%s)", "real", "release");
        if (title.equalsIgnoreCase("(realrelease)"))
            title = "";
        binding.toolbar.inflateMenu(R.menu.menu_call);
        binding.toolbar.setTitle(title);
        // A menu item with an action view does not deliver clicks through the menu callback, so
        // the listener goes on the action view itself.
        binding.toolbar.getMenu().findItem(R.id.settings).getActionView().setOnClickListener(this::onSettingClicked);
    }

    private void onSettingClicked(View view) {
        // Returns early whenever checkDoubleTab reports true.
        if (checkDoubleTab()) return;
        sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_setting, R.string.kin_callfragment_setting_enter);
        startActivity(SettingActivity.newIntent());
    }

    private void sendReferralEvent() {
        try {
            // Runs only when referral info exists and has not yet been sent. The sent flag is set
            // after the event is added. If an exception is thrown before that, it is logged to
            // Crashlytics and the send is tried again on a later onCreate.
            if (RefInfoHolder.get() != null && !RefInfoHolder.isSentRefInfoToKinsight()) {
                InstallRefInfo refererInfo = RefInfoHolder.get();
                Map<String, Object> properties = new HashMap<>();
                properties.put(getResString(R.string.kin_referral_registered_app), refererInfo.appName);
                properties.put(getResString(R.string.kin_referral_registered_ui), refererInfo.fromUI);
                kinsightSession.addEvent(getResString(R.string.kin_referral), properties);
                RefInfoHolder.setIsSentRefInfoToKinsight(true);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows the new-notice badge instead of the plain settings icon. This happens when the app is
     * not up to date, or when the server's last notice date is after the latest notice date stored
     * in the session. Exactly one of the two icons is visible.
     */
    private void updateSettingsIcon() {
        MenuItem settings = binding.toolbar.getMenu().findItem(R.id.settings);
        ImageView newIcon = ButterKnife.findById(settings.getActionView(), R.id.new_icon);
        ImageView setting = ButterKnife.findById(settings.getActionView(), R.id.setting_icon);
        Date date = UserSession.getInstance().getLatestNoticeDate();
        boolean newNotice = false;
        if (Properties.getInstance() != null && Properties.getInstance().lastCreatedDate != null && date.before(Properties.getInstance().lastCreatedDate)) {
            newNotice = true;
        }
        newIcon.setVisibility(isAppUpToDate() && !newNotice ? View.GONE : View.VISIBLE);
        setting.setVisibility(newIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private boolean isAppUpToDate() {
        // An empty latestApiVersion counts as up to date, so no update badge appears without
        // server data.
        return (TextUtils.isEmpty(Properties.getInstance().latestApiVersion) || AppVersionUtils.isLatestAppVersion());
    }

    /**
     * An empty title only clears the text. A non-empty title also updates the accessibility
     * description (title plus the change-button label) and shows the start icon.
     */
    private void setStartTitle(String str) {
        if (TextUtils.isEmpty(str)) {
            binding.locationStartTitle.setText(null);
        } else {
            binding.locationStart.setContentDescription(str + " " + getResString(R.string.start_change_button));
            binding.startIcon.setVisibility(View.VISIBLE);

            binding.locationStartTitle.setText(str);
        }
    }

    /**
     * The current badge appears only for items generated from CURRENT. A non-null start also loads
     * a static map centred on it, sized to the screen width by 380 dp. Both branches end in
     * refreshLocationViews, which decides the estimate and button state.
     */
    private void setStartLocation(LocationItem startLocationItem) {
        callOption.startLocationItem = startLocationItem;
        binding.currentBadge.setVisibility(startLocationItem != null && startLocationItem.getGeneratedFrom() == LocationItem.GeneratedFrom.CURRENT ? View.VISIBLE : View.GONE);

        if (startLocationItem == null) {
            refreshLocationViews();
        } else {
            sendKinsightEventValue(R.string.kin_callfragment, R.string.kin_clickcall_location_start, startLocationItem.getLocationTypeString());
            int width = DisplayUtils.getScreenWidth();
            int height = DisplayUtils.dpToPixels(380.0F);

            MapApi.load(binding.startLocationMap, startLocationItem.getLongitude(), startLocationItem.getLatitude(), width, height, null);
            refreshLocationViews();
        }
    }

    /**
     * Shows the map at a fixed longitude and latitude when location services are off and no
     * position is available.
     */
    private void loadDefaultStartMap() {
        int width = DisplayUtils.getScreenWidth();
        int height = DisplayUtils.dpToPixels(380.0F);
        MapApi.load(binding.startLocationMap, 127.10821222694533, 37.40205604363057, width, height, null);
    }

    /**
     * refreshLocationViews runs before the analytics event, so a null end also redraws and
     * disables the button.
     */
    private void setEndLocation(LocationItem endLocationItem) {
        callOption.endLocationItem = endLocationItem;
        refreshLocationViews();

        if (endLocationItem != null)
            sendKinsightEventValue(R.string.kin_callfragment, R.string.kin_clickcall_location_end, endLocationItem.getLocationTypeString());
    }

    /**
     * Starts a current-location lookup. When location services are off, the default map is shown
     * and the GPS dialog appears only once. Without location permission the title is cleared. With
     * permission it reads "finding current position". The result arrives later as a Location or
     * LocationFailEvent through the bus.
     */
    private void updateCurrentLocation() {
        Logger.e(this, "updateCurrentLocation");
        locatingCurrent = true;

        if (!LocationManager.getInstance().isLocationOn()) {
            loadDefaultStartMap();

            if (gpsDialogShown == false) {
                LocationManager.getInstance().showGpsDialog(this.getActivity());
                gpsDialogShown = true;
                sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_gps_dialog, R.string.kin_callfragment_gps_dialog_show);
            }
            binding.currentBadge.setVisibility(View.GONE);
        } else {
            if (!PermissionUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // setStartLocation(null) runs before setStartTitle because it calls
                // refreshLocationViews. Since locatingCurrent is already true there, the refresh
                // leaves the title alone, and the text set next stays visible.
                setStartLocation(null);
                setStartTitle(null);
            } else {
                setStartLocation(null);
                setStartTitle(getResString(R.string.callhome_finding_current_pos));
            }
        }

        LocationManager.getInstance().updateLocation();
    }

    @SuppressWarnings("unused")
    public void onUpdateLocation(Location location) {
        // The bus subscription starts in onCreate, so events can arrive while the fragment is
        // detached. They are dropped then.
        if (!isAdded()) {
            return;
        }

        Logger.e(this, "onUpdateLocation - isCurLocationUpdating:" + locatingCurrent);

        // A fix is ignored when the user chose a start from search or no lookup is pending.
        if (startFromSearch || !locatingCurrent) {
            return;
        }

        // Cleared before the null check, so a null location also ends the lookup without setting a
        // start.
        locatingCurrent = false;

        if (location == null)
            return;

        // An accurate fix is reverse-looked-up into a START item marked CURRENT. An inaccurate one
        // shows the dialog and centres the map on the raw position, but leaves
        // callOption.startLocationItem unset and the title blank.
        if (isAccurateEnough(location)) {
            requestLocationInfo(location, LocationTarget.START, LocationItem.GeneratedFrom.CURRENT);
        } else {
            showGpsNotAccurateDialog();

            int width = DisplayUtils.getScreenWidth();
            int height = DisplayUtils.dpToPixels(380.0F);
            MapApi.load(binding.startLocationMap, location.getLongitude(), location.getLatitude(), width, height, null);
            setStartTitle(null);
            refreshLocationViews();
        }
    }

    /**
     * Compares the reported accuracy in metres with gps_accuracy_limit from Properties. With a
     * limit of 50, accuracy 42.3 passes and 63 fails. Any exception, including missing Properties,
     * counts as accurate.
     */
    private boolean isAccurateEnough(Location location) {
        logGpsAccuracy(location);
        boolean result;
        try {
            // 제한값이 음수이면 정확도로 거르지 않음
            int limit = Properties.getInstance().gps_accuracy_limit;
            result = limit < 0 || location.getAccuracy() <= limit;
        } catch (Exception ignored) {
            result = true;
        }
        return result;
    }

    /**
     * Sends the accuracy as a bucket label for analytics. Under 100 it rounds up to the next
     * multiple of 10, and from 100 to under 500 to the next multiple of 50. Exact multiples still
     * move up: 37.4 gives 40, 40 gives 50, 100 gives 150, 499.9 gives 500. From 500 on, the
     * above-500 label is used. Failures are logged, never thrown.
     */
    private void logGpsAccuracy(Location location) {
        try {
            float accuracy = location.getAccuracy();
            String value;
            if (accuracy < 500) {
                int unit = accuracy < 100 ? 10 : 50;
                accuracy = unit * (((int) accuracy / unit) + 1);
                value = String.format(getString(R.string.kin_callfragment_gps_accuracy_below), (int) accuracy);
            } else {
                value = String.format(getString(R.string.kin_callfragment_gps_accuracy_above), (int) 500);
            }
            sendKinsightEventValue(R.string.kin_callfragment, R.string.kin_callfragment_gps_accuracy, value);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    private void showGpsNotAccurateDialog() {
        // Kept in a field so onPause can dismiss it.
        accuracyDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setMessage(R.string.callhome_gps_not_accurate)
                .setPositiveButton(R.string.callhome_gps_not_accurate_setting_start, this::onGpsNotAccurateSettingClicked)
                .setNegativeButton(R.string.close, null)
                .show();
    }

    /**
     * The positive button opens the text search for the start, seeded with the current start item,
     * under the same request code as a tap on the start field.
     */
    final void onGpsNotAccurateSettingClicked(DialogInterface dialog, int which) {
        startActivityForResult(FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.TEXT, callOption.startLocationItem,
                FindLocationActivity.SearchTarget.START, false), REQ_SELECT_START_LOCATION);
    }

    @SuppressWarnings("unused")
    public void onFindLocationFail(LocationManager.LocationFailEvent e) {
        // Acts only while a lookup is pending. It toasts an error, clears the start and ends the
        // lookup.
        if (!isAdded() || !locatingCurrent)
            return;

        ToastUtils.toast(getResString(R.string.callhome_finding_error_current_pos));

        setStartLocation(null);
        locatingCurrent = false;
    }

    @SuppressWarnings("unused")
    public void onReceiveGpsStatusChanged(GpsStatusReceiver.GpsStatusEvent gpsStatusEvent) {
        if (!isAdded())
            return;

        Logger.e(this, "onReceiveGpsStatusChanged - isCurLocationUpdating : " + locatingCurrent);

        // A GPS status change restarts a pending lookup. gpsDialogShown keeps the GPS dialog from
        // showing a second time.
        if (locatingCurrent) {
            updateCurrentLocation();
        }
    }

    /**
     * Fetches address data for the location on the io scheduler and delivers it on the main
     * thread. The subscription is not tied to the lifecycle, so the success path checks
     * getActivity before touching views.
     */
    private void requestLocationInfo(Location location, LocationTarget target, LocationItem.GeneratedFrom generatedFrom) {
        LocalApi.get().getLocationInfos(LocalRequestBodies.getLocationInfosBody(location, MapApi.defaultMapLevel.ordinal()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLocationInfoLoaded(location, generatedFrom, target, response), error -> onLocationInfoError(target, error));
    }

    /**
     * The item is built from the raw coordinates plus the lookup result and tagged with its
     * origin, so CURRENT items later trigger the badge and the location confirmation dialog.
     */
    private void onLocationInfoLoaded(Location location, LocationItem.GeneratedFrom generatedFrom, LocationTarget locationTarget, LocInfos response) {
        LocationItem item = LocationItem.createFromLocation(location);
        item.fillLocationInfo(response);
        item.setGeneratedFrom(generatedFrom);

        if (getActivity() == null)
            return;

        if (locationTarget == LocationTarget.START)
            setStartLocation(item);
        else
            setEndLocation(item);
    }

    /**
     * On failure the target location is cleared. For START this hides the badge and disables the
     * call button through refreshLocationViews.
     */
    private void onLocationInfoError(LocationTarget locationTarget, Throwable error) {
        ToastUtils.toast(getResString(R.string.callhome_get_location_info_error));
        if (locationTarget == LocationTarget.START) {
            setStartLocation(null);
        } else {
            setEndLocation(null);
        }
    }

    /**
     * Clears every activated or bold state, so refreshLocationViews can then highlight only the
     * field that still needs input.
     */
    private void resetTextStyles() {
        binding.locationStart.setActivated(false);
        binding.locationStartTitle.setActivated(false);
        binding.locationEnd.setActivated(false);
        binding.locationEndTitle.setActivated(false);
        binding.cardText.setActivated(false);
        binding.couponText.setActivated(false);
        binding.locationStartTitle.setTypeface(null, Typeface.NORMAL);
        binding.locationEndTitle.setTypeface(null, Typeface.NORMAL);
        binding.couponText.setTypeface(null, Typeface.NORMAL);
    }

    private void activateView(TextView view) {
        if (view != null) {
            view.setActivated(true);
            view.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * The central redraw, run after any location, coupon or fare change. When both locations are
     * set, only the first matching case applies: same location, untitled start, changed route,
     * changed coupon, call in progress, or plain enablement. When one is missing, it fills the
     * known titles, highlights the missing field and disables calling.
     */
    private void refreshLocationViews() {
        resetTextStyles();
        binding.startIcon.setVisibility(callOption.startLocationItem == null ? View.GONE : View.VISIBLE);

        if (callOption.startLocationItem != null && callOption.endLocationItem != null) {
            binding.locationStartTitle.setText(callOption.startLocationItem.getTitle());
            binding.locationEndTitle.setText(callOption.endLocationItem.getTitle());
            // Uses LocationItem.equals. The dialog is created only while sameLocationDialog is
            // null, so repeated refreshes show it once until the user confirms.
            if (callOption.startLocationItem.equals(callOption.endLocationItem)) {
                // The shown snapshot is updated so the identical pair does not count as a location
                // change and trigger an estimate.
                shownStartLocation = callOption.startLocationItem;
                shownEndLocation = callOption.endLocationItem;

                if (sameLocationDialog == null) {
                    sameLocationDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                            .setMessage(R.string.same_location_msg)
                            .setPositiveButton(R.string.confirm, this::onSameLocationDismissed)
                            .show();
                    fareTypeFragment.hide();
                    enableCallButton(false);
                }
            } else if (callOption.startLocationItem != null && TextUtils.isEmpty(callOption.startLocationItem.getTitle())) {
                fareTypeFragment.hide();
                enableCallButton(false);
            } else if (isLocationChanged()) {
                estimateRoute();
            } else if (callOption.coupon != null && (shownCoupon == null || !callOption.coupon.id.equals(shownCoupon.id)) || callOption.coupon == null && shownCoupon != null) {
                shownCoupon = callOption.coupon;
                updateFareDisplay();
            } else if (callInProgress) {
                enableCallButton(false);
            } else {
                enableCallButton(fareTypeFragment.isCallable());
            }

        } else {
            // With only the start known, the end title is highlighted to prompt for it, and the
            // reverse for only the end.
            if (callOption.startLocationItem != null) {
                binding.locationStartTitle.setText(callOption.startLocationItem.getTitle());
                activateView(binding.locationEndTitle);
            }
            if (callOption.endLocationItem != null) {
                binding.locationEndTitle.setText(callOption.endLocationItem.getTitle());
                activateView(binding.locationStartTitle);
            }
            // During a lookup the title keeps its "finding" text. Otherwise it is cleared.
            if (callOption.startLocationItem == null) {
                if (!locatingCurrent)
                    binding.locationStartTitle.setText("");
                activateView(binding.locationStartTitle);
            }

            enableCallButton(false);
        }
    }

    /**
     * Clearing the field lets the next same-location detection show the dialog again.
     */
    final void onSameLocationDismissed(DialogInterface dialog, int which) {
        sameLocationDialog = null;
    }

    /**
     * Enabling the button also clears callInProgress and requests a location update. Every path
     * that re-enables the button (cancelled car selection, API errors, a callable fare) therefore
     * ends the in-progress state.
     */
    public void enableCallButton(boolean enabled) {
        binding.callButton.setEnabled(enabled);
        binding.callButtonTv.setTypeface(null, enabled ? Typeface.BOLD : Typeface.NORMAL);
        if (enabled) {
            callInProgress = false;
            LocationManager.getInstance().updateLocation();
        }
    }

    /**
     * Does nothing without a listener. The button is disabled first. With more than one car the
     * car list is fetched and a picker is shown. Cancelling it or any API error enables the button
     * again, and picking a car stores it and continues to the PIN step. One car or fewer goes
     * straight to the PIN step.
     */
    private void startCallFlow() {
        if (listener != null) {
            enableCallButton(false);
            if (UserSession.getInstance().getCarNumber() > 1) {
                // Bound to the lifecycle. doOnNext runs the shared action that updates the stored
                // car count before the picker opens.
                ApiClient.get().getUserCarList()
                        .compose(bindToLifecycle())
                        .doOnNext(ApiActions.UPDATE_CAR_NUMBER_ACTION)
                        .subscribe(new ApiSubscriber<List<CarInfo>>(getActivity()) {
                            @Override
                            public void onApiResponse(List<CarInfo> carInfoList) {
                                new CarSelectDialog.CarSelectDialogBuilder<CarInfo>(getActivity())
                                        .setTitle("차량을 선택해주세요.")
                                        .setItems(carInfoList)
                                        .setOnCancelableListener(this::onCarSelectCancelled)
                                        .setOnItemSelectListener(this::onCarSelected)
                                        .show();
                                sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_car_select, R.string.kin_callfragment_car_select_show);
                            }

                            final void onCarSelectCancelled(DialogInterface dialog) {
                                enableCallButton(true);
                            }

                            final void onCarSelected(CarSelectDialog dialog, CarInfo carInfo) {
                                callOption.car = carInfo;
                                verifyPinThenCall();
                                sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_car_select, R.string.kin_callfragment_car_select_car);
                                dialog.dismiss();
                            }

                            @Override
                            public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                                enableCallButton(true);
                                return super.onApiError(httpException, error);
                            }

                            @Override
                            public void onException(Throwable t) {
                                super.onException(t);
                                enableCallButton(true);
                            }
                        });
            } else {
                verifyPinThenCall();
            }
        }
    }

    /**
     * When the owner has a PIN, the PIN screen opens under request code 1001, and onActivityResult
     * continues with validateAndCall after a successful entry. Without a PIN the final checks run
     * at once.
     */
    final void verifyPinThenCall() {
        if (UserSession.getInstance().getOwner().pin_code_existed) {
            startActivityForResult(PinCodeActivity.newIntent(PinCodeActivity.PinCodeMode.Verify), 1001);
        } else {
            validateAndCall();
        }
    }

    /**
     * Reuses the dialog fragment found under the "pay_agree" tag. A new instance gets this
     * fragment as its listener. If the dialog is already added but not visible, its dialog is
     * shown again instead of adding the fragment twice. Exceptions while showing are swallowed.
     */
    private void showPayAgreement() {
        if (!isAdded()) return;

        AgreementDialogFragment agreementDialog = (AgreementDialogFragment) (getActivity().getSupportFragmentManager().findFragmentByTag("pay_agree"));
        if (agreementDialog == null) {
            agreementDialog = (AgreementDialogFragment) AgreementDialogFragment.newInstance();
            agreementDialog.setListener(this);
        }

        if (!agreementDialog.isVisible()) {
            try {
                if (agreementDialog.isAdded()) {
                    agreementDialog.getDialog().show();
                } else {
                    agreementDialog.show(getActivity().getSupportFragmentManager(), "pay_agree");
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public void onAgreementConfirm(boolean isAgree) {
        if (!isAgree) {
            OverFareDialogs.showPayDisagreementDialog(getActivity());
            sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_payagree, R.string.kin_callfragment_payagree_disagree);
        } else {
            sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_payagree, R.string.kin_callfragment_payagree_agree_checked);
            requestCall();
        }
    }

    /**
     * The last checks before handing off: an end and a start must exist, and a fixed fare of 0 is
     * rejected. callInProgress is set before the listener runs, so further taps are blocked until
     * the button is enabled again.
     */
    private void validateAndCall() {
        if (callOption.endLocationItem == null) {
            ToastUtils.toast("도착지를 다시 확인해주세요");
        } else if (callOption.startLocationItem == null) {
            ToastUtils.toast("출발지를 다시 확인해주세요");
        } else if (callOption.useFixedFare && callOption.fixedFare == 0) {
            ToastUtils.toast("요금을 다시 확인해주세요");
        } else {
            callInProgress = true;
            listener.onClickCall(callOption);
        }
    }

    /**
     * A card restored from state shows immediately. loadCardInfo in onResume then reconciles it
     * with the server list.
     */
    private void loadInitialInfo() {
        if (callOption.card != null)
            setCardInfoToView(callOption.card);
        loadDefaultCoupon();
    }

    /**
     * A null response shows no coupon with a count of 0. An already selected coupon is kept. A
     * Percent default is not applied automatically. Any other default becomes the selection. The
     * default and whether any coupon exists are stored in callOption for later refreshes.
     */
    private void loadDefaultCoupon() {
        ApiClient.get().getDefaultCoupon()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<DefaultCouponApiResponse>(getActivity()) {
                    @Override
                    public void onApiResponse(DefaultCouponApiResponse response) {
                        if (response == null) {
                            applyCouponInfo(null, 0, null);
                            binding.remainCoupon.setVisibility(View.VISIBLE);
                            binding.newCoupon.setVisibility(View.GONE);
                        } else {
                            if (callOption.coupon != null) {
                                applyCouponInfo(callOption.coupon, response.count, response.mostRecentlyCreatedAt);
                            } else if (response.coupon != null && response.coupon.discount_type == Coupon.Type.Percent) {
                                applyCouponInfo(null, response.count, response.mostRecentlyCreatedAt);
                            } else {
                                applyCouponInfo(response.coupon, response.count, response.mostRecentlyCreatedAt);
                            }
                            callOption.defaultCoupon = response.coupon;
                            callOption.hasAvailableCoupons = (response.count > 0);
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        // The toast appears only when the base handler returns false. Returning
                        // true afterwards marks the error as handled.
                        if (!super.onApiError(httpException, error)) {
                            ToastUtils.toast(getString(R.string.coupon_get_list_fail));
                        }
                        return true;
                    }
                });
    }

    /**
     * Runs on each later resume and when the coupon picker is cancelled. It differs from
     * loadDefaultCoupon in one case: once a default coupon is known and nothing is selected, the
     * default is not re-applied, so a user who cleared the coupon keeps none. A null response
     * changes nothing.
     */
    final void refreshDefaultCoupon() {
        ApiClient.get().getDefaultCoupon()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<DefaultCouponApiResponse>(getActivity()) {
                    @Override
                    public void onApiResponse(DefaultCouponApiResponse response) {
                        if (response != null) {
                            if (callOption.coupon != null) {
                                applyCouponInfo(callOption.coupon, response.count, response.mostRecentlyCreatedAt);
                            } else if (response.coupon != null && response.coupon.discount_type == Coupon.Type.Percent) {
                                applyCouponInfo(null, response.count, response.mostRecentlyCreatedAt);
                            } else if (callOption.defaultCoupon != null) {
                                applyCouponInfo(null, response.count, response.mostRecentlyCreatedAt);
                            } else {
                                applyCouponInfo(response.coupon, response.count, response.mostRecentlyCreatedAt);
                            }
                            callOption.defaultCoupon = response.coupon;
                            callOption.hasAvailableCoupons = (response.count > 0);
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        if (!super.onApiError(httpException, error)) {
                            ToastUtils.toast(getString(R.string.coupon_get_list_fail));
                        }
                        return true;
                    }

                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }
                });
    }

    /**
     * Shows the first card in the server list unless the currently held card's key appears in it.
     * In that case the held object itself is kept, not the list entry. An empty or null list
     * clears the card. Error codes 8001 and 8003 clear it silently, and other errors show a toast.
     */
    private void loadCardInfo() {
        ApiClient.get().getCardList()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<CardInfo>>(getActivity()) {
                    @Override
                    public void onApiResponse(List<CardInfo> response) {
                        if (response != null && response.size() != 0) {
                            CardInfo cardInfoToVIew = response.get(0);
                            if (callOption.card != null && callOption.card.cardKey != null) {
                                for (CardInfo cardInfo : response) {
                                    if (cardInfo.cardKey != null && cardInfo.cardKey.equals(callOption.card.cardKey)) {
                                        cardInfoToVIew = callOption.card;
                                    }
                                }
                            }
                            setCardInfoToView(cardInfoToVIew);
                        } else {
                            setCardInfoToView(null);
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        if (!super.onApiError(httpException, error)) {
                            if (error != null && (error.code == 8001 || error.code == 8003)) {
                                setCardInfoToView(null);
                            } else {
                                ToastUtils.toast(getString(R.string.card_get_list_fail));
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * Any open card picker is closed first. An empty list sends the user to add a card. Error
     * codes 8001 and 8003 open the pay screen with addCard false instead of a toast.
     */
    private void showCardList() {
        if (selectCardDialog != null && selectCardDialog.isShowing())
            selectCardDialog.dismiss();

        ApiClient.get().getCardList()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<CardInfo>>(getActivity()) {
                    @Override
                    public void onApiResponse(List<CardInfo> response) {
                        if (response != null && response.size() != 0) {
                            selectCardDialog = new SelectDialog.SelectDialogBuilder<CardInfo>(getActivity())
                                    .setItems(response)
                                    .setSelectedItem(callOption.card)
                                    .setType(SelectDialog.SelectType.Card)
                                    .setOnItemSelectListener(this::onCardSelected)
                                    .setPositiveButton(R.string.card_add_new, this::onCardAddClicked)
                                    .show();
                        } else {
                            gotoTalkPay(true);
                        }
                    }

                    // The picker field is cleared so the next open does not try to dismiss an
                    // already closed dialog.
                    private void onCardSelected(SelectDialog dialog, CardInfo cardInfo) {
                        setCardInfoToView(cardInfo);
                        dialog.dismiss();
                        selectCardDialog = null;
                    }

                    private void onCardAddClicked(DialogInterface dialog, int which) {
                        gotoTalkPay(true);
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        if (!super.onApiError(httpException, error)) {
                            if (error != null && (error.code == 8001 || error.code == 8003)) {
                                gotoTalkPay(false);
                            } else {
                                ToastUtils.toast(getString(R.string.card_get_list_fail));
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * A card whose status is not OK is treated like no card: callOption.card becomes null and the
     * default hint shows. requestCall then asks the user to register a card.
     */
    public void setCardInfoToView(CardInfo cardInfo) {
        if (cardInfo == null || cardInfo.status != CardInfo.CardStatus.OK) {
            callOption.card = null;
            binding.cardText.setText("");
            binding.cardText.setHint(getString(R.string.callhome_card_default));
        } else {
            callOption.card = cardInfo;
            binding.cardText.setText(cardInfo.cardName);
        }
    }

    final void showCouponList() {
        // Marks coupons as seen now. applyCouponInfo shows the new badge only for coupons created
        // after this date.
        UserSession.getInstance().setLatestSeenCouponDate(new Date());
        if (selectCouponDialog != null && selectCouponDialog.isShowing())
            selectCouponDialog.dismiss();
        ApiClient.get().getCouponList(RequestBodies.getCouponListBody(null, 50, false))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<Coupon>>(getActivity()) {
                    @Override
                    public void onApiResponse(List<Coupon> response) {
                        if (response != null && response.size() != 0) {
                            selectCouponDialog = new SelectDialog.SelectDialogBuilder<Coupon>(getActivity())
                                    .setItems(response)
                                    .setSelectedItem(callOption.coupon)
                                    .setType(SelectDialog.SelectType.Coupon)
                                    .setOnItemSelectListener((dialog, coupon) -> onCouponSelected(response, dialog, coupon))
                                    .setPositiveButton(R.string.coupon_add_new, this::onCouponAddClicked)
                                    .setOnCancelListener(this::onCouponDialogCancelled)
                                    .show();
                        } else {
                            showCouponInputDialog();
                        }
                    }

                    // A Percent coupon is refused with a toast, and the picker stays open.
                    // Otherwise the coupon is applied with the list size as the count and no
                    // creation date, so the new badge is hidden.
                    final void onCouponSelected(List<Coupon> response, SelectDialog dialog, Coupon coupon) {
                        if (coupon != null && coupon.discount_type == Coupon.Type.Percent) {
                            ToastUtils.toast(getString(R.string.coupon_not_available));
                        } else {
                            applyCouponInfo(coupon, response.size(), null);
                            dialog.dismiss();
                            selectCouponDialog = null;
                        }
                    }

                    final void onCouponAddClicked(DialogInterface dialog, int which) {
                        showCouponInputDialog();
                    }

                    // Cancelling the picker reloads the default coupon so the display matches the
                    // server again.
                    final void onCouponDialogCancelled(DialogInterface dialog) {
                        refreshDefaultCoupon();
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        if (!super.onApiError(httpException, error)) {
                            ToastUtils.toast(getString(R.string.coupon_get_list_fail));
                        }
                        return true;
                    }
                });
    }

    /**
     * Builds the coupon code dialog. Typing clears the input's error state. The soft input mode
     * changes while the dialog is open and is restored on dismiss. With self-dismiss off, the
     * positive button leaves the dialog open, and only a successful registration closes it through
     * di.dismiss.
     */
    final void showCouponInputDialog() {
        View couponView = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog_Alert))
                .inflate(R.layout.dialog_input_coupon, null);
        CouponInputBinding couponInputBinding = DataBindingUtil.bind(couponView);
        RxTextView.textChanges(couponInputBinding.input)
                .compose(bindToLifecycle())
                .subscribe(text -> onCouponTextChanged(couponInputBinding, text));
        couponInputBinding.input.setPrivateImeOptions("defaultInputmode=english");
        KeyboardUtils.setSoftInputMode(getActivity(), false);
        new DialogHelper.AlertDialogBuilder(getActivity())
                .setView(couponView)
                .setSelfDismiss(false)
                .setPositiveButton(R.string.coupon_add, (dialog, which) -> registerCoupon(couponInputBinding, dialog, which))
                .setOnDismissListener(this::onCouponInputDismissed)
                .show();
        KeyboardUtils.showSoftInputWithDelay(couponInputBinding.input);
    }

    private static void onCouponTextChanged(CouponInputBinding couponInputBinding, CharSequence text) {
        couponInputBinding.input.setActivated(false);
    }

    private void registerCoupon(CouponInputBinding couponInputBinding, DialogInterface di, int which) {
        // The entered code is trimmed of surrounding whitespace before it is sent.
        ApiClient.get().registerCoupon(couponInputBinding.input.getText().toString().trim())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<CouponApiResponse>(getActivity()) {
                    @Override
                    public void onApiResponse(CouponApiResponse result) {
                        di.dismiss();
                        // An empty message means success: a toast names the coupon, or uses an
                        // empty name if none is returned. A non-empty message is shown in a
                        // dialog. Either path reopens the coupon list when couponReloadRequired is
                        // set.
                        if (TextUtils.isEmpty(result.message)) {
                            String couponName = ((result.coupon == null || TextUtils.isEmpty(result.coupon.name)) ? "" : result.coupon.name);
                            ToastUtils.toast(String.format(CallFragment.this.getString(R.string.coupon_register_success), couponName));
                            if (result.couponReloadRequired) {
                                showCouponList();
                            }
                        } else {
                            new DialogHelper.AlertDialogBuilder(getActivity())
                                    .setMessage(result.message)
                                    .setPositiveButton(R.string.confirm, (dialog, which) -> onCouponReloadConfirmed(result, dialog, which))
                                    .show();
                        }
                    }

                    final void onCouponReloadConfirmed(CouponApiResponse result, DialogInterface dialog, int which) {
                        if (result.couponReloadRequired) {
                            showCouponList();
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        // Unhandled errors keep the dialog open, mark the input and show the
                        // server message, or the default failure text when it has none.
                        if (!super.onApiError(httpException, error)) {
                            couponInputBinding.input.setActivated(true);
                            couponInputBinding.error.setVisibility(View.VISIBLE);
                            couponInputBinding.error.setText(error != null && 
                                !TextUtils.isEmpty(error.message) ? error.message : getResString(R.string.coupon_register_fail));
                        }
                        return true;
                    }
                });
    }

    private void onCouponInputDismissed(DialogInterface dialog) {
        KeyboardUtils.setSoftInputMode(getActivity(), true);
    }

    /**
     * Stores the coupon, even null, and redraws the coupon row. Counts above 50 display as "50+",
     * so 73 shows "50+" and 12 shows "12". With no coupon, the hint depends on whether any exist.
     * With one, the discount shows and the remaining count hides when the new badge shows or the
     * count is 0 or less. The closing refreshLocationViews lets a changed coupon redraw the fare
     * through the shownCoupon comparison.
     */
    private void applyCouponInfo(Coupon coupon, int count, Date mostRecentlyCreatedDate) {
        callOption.coupon = coupon;

        String couponCount;
        if (count > 50) {
            couponCount = "50+";
        } else {
            couponCount = String.valueOf(count);
        }

        boolean newCoupon = false;
        Date seenDate = UserSession.getInstance().getLatestSeenCouponDate();
        // The badge needs a creation date later than the date stored by showCouponList. A null
        // creation date never shows it.
        if (mostRecentlyCreatedDate != null && seenDate.before(mostRecentlyCreatedDate)) {
            newCoupon = true;
        }

        if (coupon == null) {
            binding.couponNoSelect.setText(count > 0 ? getString(R.string.callhome_coupon_default) : getString(R.string.callhome_register_coupon));
            binding.remainCoupon.setText(String.format(getString(R.string.callhome_remain_coupon), couponCount));
            binding.remainCoupon.setVisibility(count > 0?View.VISIBLE:View.GONE);
            binding.newCoupon.setVisibility(View.GONE);
        } else {
            binding.couponText.setText(String.format(getString(R.string.callhome_discount_fare), TextFormatter.formatMoney(coupon.discount_value)));
            binding.remainCoupon.setText(String.format(getString(R.string.callhome_remain_coupon), couponCount));
            binding.remainCoupon.setVisibility(newCoupon || count <= 0?View.GONE:View.VISIBLE);
            binding.newCoupon.setVisibility(newCoupon?View.VISIBLE:View.GONE);
        }

        binding.couponText.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
        binding.couponNoSelect.setVisibility(coupon == null ? View.VISIBLE : View.GONE);

        refreshLocationViews();
    }

    /**
     * addCard picks both the analytics label and whether the pay screen adds a new card or
     * connects one.
     */
    private void gotoTalkPay(boolean addCard) {
        sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_card, addCard ? R.string.kin_callfragment_card_regist : R.string.kin_callfragment_card_connect);
        TalkPayNavigator.gotoTalkPay(this.getActivity(), addCard);
    }

    /**
     * The button is disabled and the fare fragment shows its calculating state until a result or
     * error.
     */
    private void estimateRoute() {
        enableCallButton(false);
        fareTypeFragment.setCalculating(true);

        final LocationItem startLocation = callOption.startLocationItem;
        final LocationItem endLocation = callOption.endLocationItem;

        // A DIRECT_INPUT end gets no estimate. Fixed fare is forced, every estimate field is
        // cleared, and the fixed amount is reset to 0, so the user must enter a fare. The shown
        // snapshot is updated, so the next refresh does not treat this pair as a change.
        if (endLocation.getType() == LocationItem.LocationType.DIRECT_INPUT) {
            callOption.useFixedFare = true;
            callOption.estimateFare = null;
            callOption.surgeFare = null;
            callOption.fareRangeInfo = null;
            callOption.fixedFare = 0;

            shownStartLocation = startLocation;
            shownEndLocation = endLocation;
            shownCoupon = callOption.coupon;

            fareTypeFragment.setCalculating(false);
            fareTypeFragment.clearFixedFare();
            updateFareDisplay();
            return;
        }

        // optionCopy points to the same object as callOption, not a copy, so later edits to
        // callOption are visible through it too.
        final CallOption optionCopy = callOption;
        ApiClient.get().getEstimatedRoute(RequestBodies.getEstimatedRouteBody(optionCopy.startLocationItem.getMapPoint(), optionCopy.endLocationItem.getMapPoint(), optionCopy.coupon))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<EstimatedRouteApiResponse>(getActivity()) {
                    @Override
                    public void onApiResponse(EstimatedRouteApiResponse response) {
                        // Drops stale results. If the user changed either location after the
                        // request was sent, the keys differ and this response is ignored. For
                        // example, with a request for A to B and the end changed to C before the
                        // reply, the newer estimate for A to C is the one that applies.
                        if (callOption.startLocationItem == null || callOption.endLocationItem == null)
                            return;

                        if (callOption.startLocationItem.getKey().equals(startLocation.getKey()) && callOption.endLocationItem.getKey().equals(endLocation.getKey())) {
                            // isLocationChanged is still true here because the shown snapshot is
                            // updated only below. Moving those assignments above this check would
                            // keep the out-back dialog from ever appearing.
                            if (response.getOutBack() != null && isLocationChanged())
                                showOutBackDialog(response, optionCopy);

                            // An estimated route switches back to metered fare and drops any fixed
                            // amount entered earlier.
                            callOption.useFixedFare = false;
                            callOption.estimateFare = response.getEstimatedRoute();
                            callOption.surgeFare = response.getSurgeFare();
                            callOption.fareRangeInfo = response.getFareRangeInfo();
                            shownStartLocation = callOption.startLocationItem;
                            shownEndLocation = callOption.endLocationItem;
                            shownCoupon = callOption.coupon;

                            fareTypeFragment.setCalculating(false);
                            fareTypeFragment.clearFixedFare();
                            updateFareDisplay();
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        // Codes 7007 and 7008 show the server message in a single error dialog
                        // that replaces any earlier one. Other codes get the generic dialog.
                        // Clearing the shown snapshot makes the next refresh try the estimate
                        // again.
                        fareTypeFragment.setCalculating(false);
                        if (!super.onApiError(httpException, error)) {
                            if (error != null) {
                                switch (error.code) {
                                    case 7007:
                                    case 7008:
                                        if (errorDialog != null) {
                                            errorDialog.dismiss();
                                            errorDialog = null;
                                        }
                                        errorDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                                                .setMessage(error.message)
                                                .setPositiveButton(R.string.confirm, null)
                                                .show();
                                        break;
                                    default:
                                        ApiActions.showUnknownErrorDialog(getActivity(), null);
                                        break;
                                }
                            }
                            shownStartLocation = null;
                            shownEndLocation = null;
                        }
                        return true;
                    }

                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                        fareTypeFragment.setCalculating(false);
                    }
                });
    }

    /**
     * Needs a title, a message and a non-zero fare. Any earlier out-back dialog is replaced. Each
     * of confirm, close and cancel reports the outcome to the server.
     */
    private void showOutBackDialog(EstimatedRouteApiResponse response, CallOption option) {
        OutBack outBack = response.getOutBack();
        if (outBack == null || outBack.title == null || outBack.message == null || outBack.fare == 0)
            return;

        if (outBackDialog != null)
            outBackDialog.dismiss();

        outBackDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setTitle(outBack.title)
                .setMessage(outBack.message)
                .setSubMessage(String.format("추천요금 : %s원", TextFormatter.formatMoney(outBack.fare)))
                .setPositiveButton(R.string.button_call, (dialog, which) -> onOutBackConfirmed(response, option, outBack, dialog, which))
                .setNegativeButton(R.string.close, (dialog, which) -> onOutBackCancelled(response, option, dialog, which))
                .setOnCancelListener((dialog) -> onOutBackDismissed(response, option, dialog))
                .show();
    }

    /**
     * Confirming switches to fixed fare with the recommended amount, pushes it to the fare
     * fragment, and then goes through the full requestCall checks.
     */
    final void onOutBackConfirmed(EstimatedRouteApiResponse response, CallOption option, OutBack outBack, DialogInterface dialog, int which) {
        sendOutBackHistory(response, option, Action.CONFIRM);

        callOption.useFixedFare = true;
        callOption.fixedFare = outBack.fare;
        this.fareTypeFragment.updateCallOption(callOption);
        requestCall();
    }

    private void onOutBackCancelled(EstimatedRouteApiResponse response, CallOption option, DialogInterface dialog, int which) {
        sendOutBackHistory(response, option, Action.CANCEL);
    }

    private void onOutBackDismissed(EstimatedRouteApiResponse response, CallOption option, DialogInterface dialog) {
        sendOutBackHistory(response, option, Action.CANCEL);
    }

    /**
     * Records the outcome both as an analytics event and as a server request. Server errors are
     * reported as handled without any message.
     */
    private void sendOutBackHistory(EstimatedRouteApiResponse response, CallOption option, Action action) {
        sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_recommend_fare_dialog, action == Action.CONFIRM ? R.string.kin_callfragment_recommend_fare_dialog_positive
                : R.string.kin_callfragment_recommend_fare_dialog_negative
        );
        ApiClient.get().sendOutBackHistory(RequestBodies.getOutBackHistoryBody(option.startLocationItem, option.endLocationItem, response, action))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Void>(getActivity()) {
                    @Override
                    public void onApiResponse(Void aVoid) {
                    }

                    @Override
                    public boolean onApiError(HttpException httpException, com.kakao.wheel.model.Error error) {
                        return true;
                    }
                });
    }

    /**
     * Pushes the option to the fare fragment, recomputes the button, and scrolls to the bottom
     * unless a scroll animation is still running.
     */
    private void updateFareDisplay() {
        fareTypeFragment.updateCallOption(callOption);
        enableCallButton(fareTypeFragment.isCallable());
        if (scrollAnimator == null || !scrollAnimator.isRunning())
            binding.scrollView.post(this::animateScrollToBottom);
    }

    /**
     * A double tap, a call already in progress, or a disabled button stops the request before any
     * dialog appears.
     */
    private void requestCall() {
        if (checkDoubleTab() || callInProgress || !binding.callButton.isEnabled())
            return;

        if (callOption.startLocationItem == null) {
            ToastUtils.toast("출발지를 설정해주세요");
        } else if (!TextUtils.isEmpty(UserSession.getInstance().getOwner().pay_agreement) && !Boolean.parseBoolean(UserSession.getInstance().getOwner().pay_agreement)) {
            showPayAgreement();
        } else {
            this.fareTypeFragment.paralyze();

            // Without a usable card, a dialog offers registration, and the call stops here.
            if (callOption.card == null) {
                new DialogHelper.AlertDialogBuilder(getActivity())
                        .setMessage(R.string.confirm_need_card)
                        .setSubMessage(R.string.confirm_need_card_question)
                        .setNegativeButton(R.string.do_register, this::onCardRegisterClicked)
                        .setPositiveButton(R.string.cancel, null)
                        .show();
            } else if (callOption.endLocationItem != null && callOption.endLocationItem.getType() == LocationItem.LocationType.DIRECT_INPUT && callOption.useFixedFare && callOption.fixedFare >= 100000) {
                OverFareDialogs.showOverFareDialog(getActivity(), callOption.fixedFare, new OverFareDialogs.OverFareListener() {
                    @Override
                    public void onClickCall() {
                        if (callOption.startLocationItem.getGeneratedFrom() == LocationItem.GeneratedFrom.CURRENT) {
                            confirmCurrentLocationCall();
                        } else {
                            startCallFlow();
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            } else {
                // A start taken from GPS must be confirmed in a dialog first. Any other start goes
                // straight to the car and PIN steps.
                if (callOption.startLocationItem.getGeneratedFrom() == LocationItem.GeneratedFrom.CURRENT) {
                    confirmCurrentLocationCall();
                } else {
                    startCallFlow();
                }
            }
        }
    }

    final void onCardRegisterClicked(DialogInterface dialog, int which) {
        gotoTalkPay(false);
    }

    /**
     * Only "yes" continues to startCallFlow. Re-select and cancel only log the choice and leave
     * the screen as it is.
     */
    private void confirmCurrentLocationCall() {
        new DialogHelper.AlertDialogBuilder(getActivity())
                .setMessage(R.string.confirm_current_location)
                .setSubMessage(callOption.startLocationItem.getTitle())
                .setPositiveButton(R.string.yes, this::onCheckLocationOk)
                .setNegativeButton(R.string.re_select, this::onCheckLocationWrong)
                .setOnCancelListener(this::onCheckLocationCancelled)
                .show();
    }

    private void onCheckLocationOk(DialogInterface dialog, int which) {
        startCallFlow();
        sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_check_location, R.string.kin_callfragment_check_location_ok);
    }

    private void onCheckLocationWrong(DialogInterface dialog, int which) {
        sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_check_location, R.string.kin_callfragment_check_location_wrong);
    }

    private void onCheckLocationCancelled(DialogInterface dialog) {
        sendKinsightEvent(R.string.kin_callfragment, R.string.kin_callfragment_check_location, R.string.kin_callfragment_check_location_wrong);
    }

    /**
     * Each shown item is read only after its null case has returned true. A null
     * shownStartLocation with a set start returns at the first clause. Both option items must be
     * non-null, which the callers ensure.
     */
    private boolean isLocationChanged() {
        return (shownStartLocation == null && callOption.startLocationItem != null) ||
                (shownEndLocation == null && callOption.endLocationItem != null) ||
                !callOption.startLocationItem.getKey().equals(shownStartLocation.getKey()) ||
                !callOption.endLocationItem.getKey().equals(shownEndLocation.getKey());
    }

    /**
     * Blocked during a call in progress so the card cannot change under a pending request.
     */
    private void openCardList() {
        if (checkDoubleTab() || callInProgress)
            return;

        showCardList();
    }

    private void openCouponList() {
        if (checkDoubleTab() || callInProgress)
            return;

        showCouponList();
    }

    /**
     * Wired by the view binder. The location pickers are blocked while a call is in progress.
     */
    @OnClick(R.id.location_start)
    void onLocationStartClicked() {
        if (checkDoubleTab() || callInProgress)
            return;

        startActivityForResult(FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.TEXT, callOption.startLocationItem, FindLocationActivity.SearchTarget.START, false), REQ_SELECT_START_LOCATION);
    }

    @OnClick(R.id.location_end)
    void onLocationEndClicked() {
        if (checkDoubleTab() || callInProgress)
            return;

        startActivityForResult(FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.TEXT, callOption.endLocationItem, FindLocationActivity.SearchTarget.END, false), REQ_SELECT_END_LOCATION);
    }

    @OnClick(R.id.start_location_map)
    void onStartMapClicked() {
        if (checkDoubleTab() || callInProgress)
            return;

        startActivityForResult(FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.MAP, callOption.startLocationItem, FindLocationActivity.SearchTarget.START, false), REQ_SELECT_START_LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationItem locationItem;
        Logger.e(this, "onActivityResult");

        // Start results from GPS restart the current-location lookup instead of using the returned
        // item. Any other start is set directly and marks startFromSearch. A cancelled search only
        // redraws; for the end it also requests a location update.
        switch (requestCode) {
            case REQ_SELECT_START_LOCATION:
                if (resultCode != Activity.RESULT_OK) {
                    super.onActivityResult(requestCode, resultCode, data);
                    refreshLocationViews();
                    return;
                }
                // On RESULT_OK the result intent is expected to carry the chosen item under
                // "result_location".
                LocationItem resultItem = data.getParcelableExtra("result_location");
                if (resultItem.getGeneratedFrom() == LocationItem.GeneratedFrom.CURRENT) {
                    startFromSearch = false;
                    updateCurrentLocation();
                } else {
                    startFromSearch = true;
                    setStartLocation(resultItem);
                }
                if (listener != null) {
                    // A new start clears the host's retry count.
                    listener.clearRetryCount();
                }
                break;
            case REQ_SELECT_END_LOCATION:
                if (resultCode != Activity.RESULT_OK) {
                    super.onActivityResult(requestCode, resultCode, data);
                    refreshLocationViews();
                    LocationManager.getInstance().updateLocation();
                    return;
                }

                locationItem = data.getParcelableExtra("result_location");
                setEndLocation(locationItem);
                break;
            // A PIN result with data stores the PIN and runs the final checks. Too many failed
            // tries shows the lock dialog and clears the card. Any other outcome toasts that the
            // PIN is required and redraws.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        callOption.pinCode = data.getStringExtra("pin_code");
                        validateAndCall();
                    } else {
                        ToastUtils.toast("잠금번호 입력 중 오류가 발생했습니다. 다시 시도해주세요.");
                        refreshLocationViews();
                        return;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null && data.getBooleanExtra("exceed_limit_try_count", false)) {
                        new DialogHelper.AlertDialogBuilder(getActivity())
                                .setMessage(R.string.pin_code_lock)
                                .setPositiveButton(R.string.confirm, null)
                                .show();
                        setCardInfoToView(null);
                        return;
                    } else {
                        ToastUtils.toast("잠금 번호를 입력해야 콜이 가능합니다.");
                        refreshLocationViews();
                    }
                } else {
                    ToastUtils.toast("잠금 번호를 입력해야 콜이 가능합니다");
                    refreshLocationViews();
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Every result code here clears gpsDialogShown, so a later updateCurrentLocation with
            // location off can show the GPS dialog again.
            case 1121:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        gpsDialogShown = false;
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    case Activity.RESULT_CANCELED:
                        gpsDialogShown = false;
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        gpsDialogShown = false;
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Routes bus events by type. Push messages and any other unknown types are ignored.
     */
    void dispatchEvent(Object event) {
        Logger.e(CallFragment.class.getSimpleName(), "onReceiveEvent : " + event);

        if (event instanceof RawPushMessage) {
            // push messages are not handled here
        } else if (event instanceof Location) {
            onUpdateLocation((Location) event);
        } else if (event instanceof LocationManager.LocationFailEvent) {
            onFindLocationFail((LocationManager.LocationFailEvent) event);
        } else if (event instanceof GpsStatusReceiver.GpsStatusEvent) {
            onReceiveGpsStatusChanged((GpsStatusReceiver.GpsStatusEvent) event);
        }
    }

    final void animateScrollToBottom() {
        // Animates the scroll position to the height of the scroll view's first child over one
        // second. The animator is kept so updateFareDisplay will not start a second one while it
        // runs.
        scrollAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollY", binding.scrollView.getChildAt(0).getHeight());
        scrollAnimator.setDuration(1000).start();
    }

    /**
     * Chooses whether a location lookup result becomes the start or the end.
     */
    enum LocationTarget {
        START, END
    }

    /**
     * Implemented by the host activity, which is cast to it in onViewCreated. onClickCall receives
     * the finished option after validateAndCall.
     */
    public interface CallListener {
        void clearRetryCount();

        void onClickCall(CallOption callOption);
    }
}
