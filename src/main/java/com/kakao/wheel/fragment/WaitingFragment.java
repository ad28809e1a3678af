/*
 * Shows a dispatched call while the passenger waits for the driver: the driver's profile, rating
 * and insurance in a bottom panel, and a map with start, end and live driver markers. The call
 * detail comes from saved state, then fragment arguments, then CallCache. While resumed, bus
 * events feed driver positions into driverLocation and refreshMap moves or rebuilds the driver
 * marker, while a one-minute route poll updates remainingTime. BalloonAdapter then renders the
 * driver's callout from the state stored on the marker together with remainingTime, lastShownTime
 * and driverBitmap. Fast socket updates are sent with true while resumed and with false on pause,
 * and every Rx stream here is bound to a lifecycle event.
 */
package com.kakao.wheel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.activity.CallCancelActivity;
import com.kakao.wheel.activity.ChatActivity;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.api.local.LocalApi;
import com.kakao.wheel.api.local.LocalApiBodies;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.bus.event.BusEvent;
import com.kakao.wheel.bus.event.MessageEvent;
import com.kakao.wheel.bus.event.SendEvent;
import com.kakao.wheel.bus.event.TrackingEvent;
import com.kakao.wheel.bus.event.WaitNotiEvent;
import com.kakao.wheel.cache.CallCache;
import com.kakao.wheel.cache.DriverWaitInfo;
import com.kakao.wheel.connection.SocketConnection;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.Driver;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.local.FindRouteApiResonse;
import com.kakao.wheel.receiver.DriverWaitNotiReceiver;
import com.kakao.wheel.receiver.NoShowAlarmReceiver;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.util.Logger;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.PermissionUtils;
import com.kakao.wheel.util.PhoneCaller;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.view.CustomBalloon;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import net.daum.mf.map.api.CalloutBalloonAdapter;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WaitingFragment extends BaseCallFragment {

    /**
     * Bundle keys shared by newInstance arguments and onSaveInstanceState, so a first launch and a
     * restore are read the same way in onCreate.
     */
    public static final String ARG_CALL = "call";
    public static final String ARG_CENTER_LOCATION = "center_location";

    /**
     * Millisecond durations; the three WAIT_TIME thresholds (5, 10 and 15 minutes) choose which
     * waiting message getDriverWaitNotiString builds.
     */
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long WAIT_TIME_FIRST_NOTI = 5 * ONE_MINUTE;
    public static final long WAIT_TIME_SECOND_NOTI = 10 * ONE_MINUTE;
    public static final long WAIT_TIME_LAST_NOTI = 15 * ONE_MINUTE;

    private CallDetail callDetail;

    private LocationItem origin;
    private LocationItem destination;
    /**
     * Round-tripped through arguments and saved state.
     */
    private Location centerLocation;

    /**
     * Latest driver position from TRACKING events; null until the first one arrives, and
     * addDriverMarker, moveDriverMarker and recreateDriverMarker do nothing while it is null.
     */
    private MapPoint driverLocation;

    private MapPOIItem startPoiItem;
    private MapPOIItem endPoiItem;
    private MapPOIItem driverPoiItem;

    /**
     * Profile bitmap delivered to driverImageTarget for the map balloon; null until Picasso loads
     * it.
     */
    private Bitmap driverBitmap;

    /**
     * remainingTime holds the route time from checkRouteTime and stays -1 until the first
     * response, which makes currentBalloonType return MOVING; lastShownTime is the value last
     * written into the balloon text, compared by needsDriverMarkerUpdate.
     */
    private int remainingTime = -1;
    private int lastShownTime = -1;

    /**
     * needsCameraFit true means the next refreshMap fits the camera around origin and driver; it
     * is cleared after fitting and set again on each pause. balloonImageSet flips once the real
     * driver bitmap is put into the balloon view.
     */
    private boolean needsCameraFit = true;
    private boolean balloonImageSet = false;

    /**
     * Remembered balloon state that survives marker rebuilds: ARRIVED after arrival,
     * ABOUT_TO_ARRIVE after an APPROACH event, and currentBalloonType consults it.
     */
    private CustomBalloon.BalloonState balloonType = CustomBalloon.BalloonState.MOVING;

    @Bind(R.id.driver_info_container) LinearLayout driverInfo;
    @Bind(R.id.driver_rating) TextView driverStar;
    @Bind(R.id.driver_rating_dim) View ratingDivisionLine;
    @Bind(R.id.new_icon) ImageView newMessageIcon;
    @Bind(R.id.iv_profile) CircleImageView driverImage;
    @Bind(R.id.driver_insurance) TextView driverInsurance;
    @Bind(R.id.driver_name) TextView driverName;

    /**
     * Implemented by the hosting activity to take over cancellation of a dispatched call;
     * onActivityResult forwards the cancel result to it.
     */
    public interface CallCancelListener {
        void onCallCancelAfterDispatch(String callId, String reasonType, String reason);
    }

    /**
     * Either argument may be null; a missing call is filled from CallCache in onCreate.
     */
    public static Fragment newInstance(CallDetail callDetail, Location location) {
        Fragment fragment = new WaitingFragment();
        Bundle args = new Bundle();
        if (callDetail != null) {
            args.putParcelable(ARG_CALL, callDetail);
        }
        if (location != null) {
            args.putParcelable(ARG_CENTER_LOCATION, location);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment keeps the call it had,
        // including one replaced through setNewCallDetail.
        if (savedInstanceState != null) {
            callDetail = savedInstanceState.getParcelable(ARG_CALL);
            centerLocation = savedInstanceState.getParcelable(ARG_CENTER_LOCATION);
        } else {
            Bundle arg = getArguments();
            if (arg.getParcelable(ARG_CALL) != null) {
                callDetail = arg.getParcelable(ARG_CALL);
            }
            if (arg.getParcelable(ARG_CENTER_LOCATION) != null) {
                centerLocation = arg.getParcelable(ARG_CENTER_LOCATION);
            }
        }

        // Fallback when neither source held a call; origin and destination below are read without
        // a null check, so a call has to be found by this point.
        if (callDetail == null) {
            callDetail = CallCache.get();
        }

        origin = callDetail.call.origin;
        destination = callDetail.call.destination;

        initialized = true;

        NoShowAlarmReceiver.startToSendNoshowCheck();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without the mandatory permissions only the base view is returned and none of the bound
        // fields get set.
        if (PermissionUtils.hasMandatoryPermission()) {
            // Inflate the layout for this fragment
            View content = inflater.inflate(R.layout.fragment_waiting, bottomView, true);
            ButterKnife.bind(this, content);

            // Status DRIVER_ARRIVED selects the waiting layout; any other status shows the
            // en-route layout.
            if(callDetail != null && callDetail.call != null) {
                setupToolbar();
                if(callDetail.call.status == Call.Status.DRIVER_ARRIVED) {
                    setDriverWaitingStatus();
                }else {
                    showDriverStatus();
                }
                // override the default callout balloon adapter.
                mapView.setCalloutBalloonAdapter(new BalloonAdapter());
                // This load feeds driverImageTarget for the map balloon; the bottom-panel image is
                // loaded separately in updateDriverInfo.
                if (callDetail.call.driver != null) {
                    Picasso.with(getContext()).load(callDetail.call.driver.profile_img).into(driverImageTarget);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same permission gate as onCreateView, so the top info and markers are only set up when
        // the layout was inflated.
        if (PermissionUtils.hasMandatoryPermission()) {
            // 위로 출발지 띄우기 위해서 topInfoWrapper 보여주도록 한다.
            topInfoWrapper.setVisibility(View.VISIBLE);
            topInfo.setText(callDetail.call.origin.getTitle());

            mapView.setZoomLevel(1, true);
            bottomLine.setVisibility(View.VISIBLE);
            // Start and end markers go in now; the driver marker waits for the first position,
            // which refreshMap adds.
            addStartMarker();
            addEndMarker();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.wait_driver_moving));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // centerLocation may be null; it is stored as null and read back as null in onCreate.
        outState.putParcelable(ARG_CALL, callDetail);
        outState.putParcelable(ARG_CENTER_LOCATION, centerLocation);
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus 로 받은 event 는 지정된 처리를 진행.
        EventBus.getInstance().listen(BusEvent.class)
                .compose(bindUntilEvent(com.trello.rxlifecycle.a.b.PAUSE))
                .filter(event -> event != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiveEvent);

        /**
         * 1초 간격으로 소켓 연결 상태를 확인하고(최대 20초),
         * 연결되면 connect 후 60초 간격으로 콜 정보를 전송한다.
         */
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(com.trello.rxlifecycle.a.b.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> SocketConnection.INSTANCE.isConnected())
                .first(result -> result == true)
                .doOnNext(o -> SocketConnection.INSTANCE.connect())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startFastUpdates, WaitingFragment::ignoreConnectError);

        // Sends one fast update at once; the socket check above starts the 60-second repeats only
        // if isConnected turns true within 20 seconds, and a timeout or error goes to
        // ignoreConnectError.
        SocketConnection.INSTANCE.sendFastUpdate(callDetail.call, true);

        // Runs on every resume, which is why handleChatIntent clears the intent data after opening
        // chat.
        handleChatIntent();

        // 접수완료, 대기중인 경우 메시지가 있는 경우 처리
        if (CallCache.hasNewMessage()) {
            showMessageAlert(CallCache.getLastMessage());
            if (newMessageIcon != null) {
                newMessageIcon.setVisibility(View.VISIBLE);
            }
        } else {
            hideMessageAlert();
            if (newMessageIcon != null) {
                newMessageIcon.setVisibility(View.GONE);
            }
        }
        // Returns false and changes nothing when no driver marker exists yet, such as before the
        // first tracking event.
        recreateDriverMarker(); // 비동기로 받은 기사 이미지를 화면에 적용할 수 있도록.
    }

    /**
     * Emits at once and then every 60 seconds until pause; onBackpressureDrop discards ticks that
     * arrive while the subscriber is still busy.
     */
    private void startFastUpdates(Boolean connected) {
        Observable.interval(0, 60, TimeUnit.SECONDS)
                .compose(bindUntilEvent(com.trello.rxlifecycle.a.b.PAUSE))
                .onBackpressureDrop()
                .subscribe(this::sendFastUpdate, WaitingFragment::ignoreFastUpdateError);
    }

    /**
     * Resends the current call with the flag true on each tick; onPause sends the same call with
     * false.
     */
    private void sendFastUpdate(Long tick) {
        SocketConnection.INSTANCE.sendFastUpdate(callDetail.call, true);
    }

    /**
     * Ends the socket check quietly after 20 seconds without a connection, leaving only the single
     * send made in onResume.
     */
    private static void ignoreConnectError(Throwable throwable) {
    }

    /**
     * Any send error ends the 60-second updates until the next resume starts them again.
     */
    private static void ignoreFastUpdateError(Throwable throwable) {
    }

    /**
     * Builds the driver callout from the BalloonState stored as the marker's user object; one
     * balloonView is inflated per adapter and reused for every call, so content set earlier, such
     * as the driver image, stays on it.
     */
    public class BalloonAdapter implements CalloutBalloonAdapter {
        private final View balloonView;

        /**
         * Callout balloon adapter for driver marker in map.
         */
        public BalloonAdapter() {
            // Inflated without a parent, so the view is free for the map to attach as a callout.
            LayoutInflater inflater = (LayoutInflater) BaseApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            balloonView = inflater.inflate(R.layout.custom_callout_balloon, null);
        }

        public BalloonAdapter(View balloonView) {
            this.balloonView = balloonView;
        }

        @Override
        public View getCalloutBalloon(MapPOIItem poiItem) {
            CustomBalloon customBalloon = (CustomBalloon) balloonView.findViewById(R.id.custom_driver_balloon);
            CustomBalloon.BalloonState type = (CustomBalloon.BalloonState) poiItem.getUserObject();
            customBalloon.setType(type);
            // An empty formatted time falls back to the plain MOVING look; otherwise the shown
            // value is saved in lastShownTime so needsDriverMarkerUpdate can tell when the text
            // would change.
            if (CustomBalloon.BalloonState.MOVING_WITH_TIME == type) {
                if (TextUtils.isEmpty(TextFormatter.formatTime(remainingTime))) {
                    customBalloon.setType(CustomBalloon.BalloonState.MOVING);
                } else {
                    customBalloon.setTimeText(String.format("약 %s 후 도착",
                            TextFormatter.formatTime(remainingTime)));
                    lastShownTime = remainingTime;
                }
            }
            if (CustomBalloon.BalloonState.ARRIVED == type) {
                // Seconds since status_updated_at; e.g. an update 150000 ms ago gives 150. An
                // empty formatted value switches the balloon to JUST_ARRIVED instead of showing
                // elapsed time.
                int time = (int) ((System.currentTimeMillis() - callDetail.call.status_updated_at.getTime()) / 1000);

                if (TextUtils.isEmpty(TextFormatter.formatTime(time))) {
                    customBalloon.setType(CustomBalloon.BalloonState.JUST_ARRIVED);
                } else {
                    customBalloon.setTimeText(String.format("도착 후 %s 경과", TextFormatter.formatTime(time)));
                    lastShownTime = time;
                }
            }
            // The real bitmap is set only once; until it arrives the default profile image is set
            // on every call.
            if (driverBitmap != null && !balloonImageSet) {
                balloonImageSet = true;
                customBalloon.setDriver(driverBitmap);
            } else if (!balloonImageSet) {
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.kakao_default_profile_image);
                if (drawable != null) {
                    customBalloon.setDriver(drawable.getBitmap());
                }
            }
            return balloonView;
        }

        @Override
        public View getPressedCalloutBalloon(MapPOIItem poiItem) {
            return null;
        }

    }

    /**
     * Bus event 수신시 이벤트를 처리해 주는 부분
     * @param event
    */
    public void onReceiveEvent(BusEvent event) {
        // Drops events once the fragment is no longer added, since the handlers below touch views
        // and resources.
        if (isAdded() == false) return;

        switch (event.type) {
            // Shows the message text carried by the event in the system message bar.
            case "WAIT_NOTI":
                WaitNotiEvent o = (WaitNotiEvent) event;
                String msg = o.getDriverWaitNotiMsg();
                showDriverWaitingMsg(msg);
                break;
            case "SEND":
                // SEND events are split by sendType: TRACKING ones are cast to TrackingEvent and
                // move the driver, APPROACH ones only change balloonType.
                if("TRACKING".equals(((SendEvent) event).sendType)) {
                    TrackingEvent trackingEvent = (TrackingEvent) event;
                    driverLocation = MapPoint.mapPointWithGeoCoord(trackingEvent.lat, trackingEvent.lng);
                    // ABOUT_TO_ARRIVE is kept only while remainingTime is 300 or less; e.g. with
                    // remainingTime 420 a new position resets balloonType to MOVING_WITH_TIME.
                    if (balloonType != CustomBalloon.BalloonState.ABOUT_TO_ARRIVE || remainingTime > 5*60) {
                        // 도착시간 5분 후부터는 balloon type을 기억해 둘 필요가 없다.
                        balloonType = CustomBalloon.BalloonState.MOVING_WITH_TIME;
                    }
                    // Moves or rebuilds the driver marker and, on the first position after a
                    // resume, fits the camera.
                    refreshMap();
                } else if ("APPROACH".equals(((SendEvent) event).sendType)) {
                    // The approach state is only recorded when the call has a driver.
                    if (callDetail != null && callDetail.call != null && callDetail.call.driver != null) {
                        balloonType = CustomBalloon.BalloonState.ABOUT_TO_ARRIVE;
                    }
                }
                break;
            case "MESSAGE":
                // Shows the message text and marks the message button with the new-message icon.
                showMessageAlert(((MessageEvent) event).content);
                newMessageIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    // picasso target 날릴때 hard reference 시킴으로써 GC 되지 않고 살아 남을 수 있도록 한다.
    private Target driverImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap is kept for the balloon adapter and the marker is rebuilt so its callout
            // picks it up; a failed load leaves the default image in place.
            driverBitmap = bitmap;
            recreateDriverMarker();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Re-arms camera fitting so the first position after the next resume reframes the map,
        // then sends the call with false to pair with the true sends made while resumed.
        needsCameraFit = true;
        SocketConnection.INSTANCE.sendFastUpdate(callDetail.call, false);
    }

    @Override
    public void onDestroy() {
        // Any exception, for example with no activity attached, is swallowed so super.onDestroy
        // still runs.
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception ignore) {
            // ignore
        }
        super.onDestroy();
    }

    /**
     * OnMapViewEventListener
     * Called when map is ready to draw and display.
     */
    @Override
    public void onMapViewInitialized(MapView mapView) {
        Logger.e(this, "onMapViewInitialized");
        // Tracks the device location without moving the map, leaving camera moves to refreshMap.
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);
    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        super.onMapViewSingleTapped(mapView, mapPoint);
        // Reselects the driver marker after a tap so its callout stays shown.
        if (driverPoiItem != null) {
            mapView.selectPOIItem(driverPoiItem, true);
        }
    }

    /**
     * 메뉴 처리 method
     */
    private void setupToolbar() {
        appBarLayout.setVisibility(View.VISIBLE);

        toolbar.inflateMenu(R.menu.menu_waiting);
        // Returning false on a double tap leaves the click unhandled; request code 1000 is matched
        // again in onActivityResult.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.cancel_call:
                    // 콜 취소 버튼 방지를 위해서 double tab check
                    if (checkDoubleTab())
                        return false;
                    startActivityForResult(CallCancelActivity.newIntent(), 1000);
                    break;
                case R.id.pay_info:
                    showPaymentInfoDialog(callDetail);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Only replaces the field: origin, destination and the bottom panel keep their old values,
     * while later reads of callDetail and saved state use the new detail.
     */
    public void setNewCallDetail(CallDetail newCallDetail) {
        callDetail = newCallDetail;
    }

    /**
     * call detail의 정보를 기반으로 현재 driver의 진행 상태를 알려주는 method
     */
    private void showDriverStatus() {
        // The dispatched guide appears only while CallCache still asks for it, and
        // showDispatchedGuide clears that request.
        toolbar.setTitle(R.string.wait_driver_moving);

        updateDriverInfo(callDetail.call.driver);

        if (CallCache.isNeedToShowDispatchedGuide()) {
            showDispatchedGuide();
        }
    }

    /**
     * 기사 도착 후 대기 상태를 화면에 보여주는 method
     */
    public void setDriverWaitingStatus() {
        toolbar.setTitle(R.string.wait_driver_waiting);
        // Stored for consistency, though currentBalloonType derives JUST_ARRIVED or ARRIVED from
        // the call status and elapsed time first.
        balloonType = CustomBalloon.BalloonState.ARRIVED;

        if (callDetail.call.driver == null) {
            ToastUtils.toast("기사님 정보를 가져오는데 실패했습니다.");
        } else {
            // 기사도착 정보 update (대기시간 노티 보여줄 준비)
            DriverWaitNotiReceiver.startToCheckWaitNoti();
            // lastAlarmTime is in milliseconds; e.g. 600000 is at least WAIT_TIME_FIRST_NOTI, so
            // the ten-minute message is shown on entry.
            if (DriverWaitInfo.get() != null && DriverWaitInfo.get().lastAlarmTime >= WAIT_TIME_FIRST_NOTI) {
                showDriverWaitingMsg(getDriverWaitNotiString((int) DriverWaitInfo.get().lastAlarmTime));
            }
            recreateDriverMarker();
            updateDriverInfo(callDetail.call.driver);
        }
    }

    /**
     * driver 정보를 화면에 update 해 주는 method
     * @param driver driver entity
     */
    private void updateDriverInfo(Driver driver) {
        // A null driver hides rating, divider and insurance and puts a failure text where the name
        // goes.
        if(driver == null) {
            ToastUtils.toast("기사님 정보를 가져오는데 실패했습니다.");
            driverStar.setVisibility(View.GONE);
            ratingDivisionLine.setVisibility(View.GONE);
            driverInsurance.setVisibility(View.GONE);
            driverName.setText("기사님 정보 수신 실패");
        } else {
            // load driver info
            if (driver.profile_img != null) {
                // Loads into the bottom-panel image view; a load error swaps in the default
                // profile image.
                Picasso.with(getActivity()).load(driver.profile_img).fit().centerCrop().into(driverImage, new Callback() {
                    @Override public void onSuccess() {}

                    @Override public void onError() {
                        driverImage.setImageResource(R.drawable.kakao_default_profile_image);
                    }
                });
            } else {
                driverImage.setImageResource(R.drawable.kakao_default_profile_image);
            }
            String driverName = driver.name + " " + getString(R.string.driver);
            driverStar.setText(String.valueOf(driver.avgStar));
            this.driverName.setText(driverName);
            this.driverInsurance.setText(driver.insurance.company);
            // A zero average hides both the rating text and its divider line.
            driverStar.setVisibility(driver.avgStar == 0 ? View.GONE : View.VISIBLE);
            ratingDivisionLine.setVisibility(driver.avgStar == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void handleChatIntent() {
        Logger.d(this, "flag: " + getActivity().getIntent().getFlags() + ", &&& => " + (getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        // Skips intents replayed from the recent apps list, so an old chat link does not reopen
        // chat.
        if ((getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            Uri uri = getActivity().getIntent().getData();
            if (uri != null && uri.equals(ChatActivity.URI)) {
                // Clears the data so later resumes with the same intent do not open chat again.
                getActivity().getIntent().setData(null);
                startActivity(ChatActivity.newIntent(callDetail.call));
            }
        }
    }

    /**
     * time is in milliseconds and is shown as seconds; under 5 minutes the result is null. E.g.
     * 720000 ms is at least 10 but under 15 minutes, so the middle message with formatTime(720) is
     * built.
     */
    public static String getDriverWaitNotiString(int time) {
        String msg = null;
        if (time < WAIT_TIME_FIRST_NOTI) {
            msg = null;
        } else if (time >= WAIT_TIME_LAST_NOTI) {
            msg = "기사님이 대기한지 " + TextFormatter.formatTime(time / 1000) + "이 지났습니다." +
                    " 조금 더 서둘러주세요. 대기시간 지연이 반복되면 이후 서비스 이용이 제한될 수 있습니다.";
        } else if (time >= WAIT_TIME_SECOND_NOTI) {
            msg = "기사님이 대기한지 " + TextFormatter.formatTime(time / 1000) + "이 지났습니다." +
                    " 서둘러 이동해주세요. 대기시간이 지연되면 배정이 취소될 수 있습니다.";
        } else {
            msg = "기사님이 대기한지 " + TextFormatter.formatTime(time / 1000) + "이 지났습니다." +
                    " 출발지로 이동해주세요.";
        }
        return msg;
    }

    /**
     * 현재 대기 중인 상태의 노티를 화면에 뿌려주는 method
     * @param msg
     */
    public void showDriverWaitingMsg(String msg) {
        // Shows the delete button as well, unlike the dispatched guide, so the user can dismiss
        // the waiting message.
        systemMsg.setText(msg);
        systemMsgWrapper.setVisibility(View.VISIBLE);
        systemMsgDelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Seconds the dispatched guide stays visible.
     */
    private static final long TIMEOUT = 5;

    public void showDispatchedGuide() {
        systemMsg.setText(R.string.wait_dispatched_guide);
        systemMsgWrapper.setVisibility(View.VISIBLE);
        systemMsgDelBtn.setVisibility(View.GONE);
        // Cleared right away so the guide shows once even if the timer never fires.
        CallCache.setNeedToShowDispatchedGuide(false);
        // Bound until destroy rather than pause, so the five-second hide still runs across a
        // pause.
        Observable.timer(TIMEOUT, TimeUnit.SECONDS)
                .compose(bindUntilEvent(com.trello.rxlifecycle.a.b.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideGuideOnTimeout, WaitingFragment::ignoreGuideError);
    }

    /**
     * The tick value is ignored; only the timing matters.
     */
    private void hideGuideOnTimeout(Long aLong) {
        hideDispatchedGuide();
    }

    private static void ignoreGuideError(Throwable throwable) {
    }

    public void hideDispatchedGuide() {
        systemMsgWrapper.setVisibility(View.GONE);
        CallCache.setNeedToShowDispatchedGuide(false);
    }

    public void showPaymentInfoDialog(CallDetail callDetail) {
        // Returns early when the activity is finishing or the call is absent; the dialog itself
        // takes no call data.
        if (getActivity().isFinishing() || callDetail == null || callDetail.call == null) {
            return;
        }
        OverFareDialogs.showPaymentInfoDialog(getActivity());
    }

    private void refreshMap() {
        // A missing driver or start marker means a full rebuild: all markers are cleared and
        // start, end and driver are added again.
        if (driverPoiItem == null || startPoiItem == null) {
            mapView.removeAllPOIItems();
            addStartMarker();
            addEndMarker();
            addDriverMarker();
        } else {
            moveDriverMarker();
        }
        long timeFromLastStatusChanged = System.currentTimeMillis() - callDetail.call.status_updated_at.getTime();
        // Runs once per resume: fits origin, driver and, when known, the device location, then
        // zooms out one step for margin.
        if (needsCameraFit && origin != null && driverLocation != null) {
            MapPoint[] points;
            if (currentLocationPoint != null) {
                points = new MapPoint[]{origin.getMapPoint(), driverLocation, currentLocationPoint};
            } else {
                points = new MapPoint[]{origin.getMapPoint(), driverLocation};
            }

            mapView.fitMapViewAreaToShowMapPoints(points);
            mapView.zoomOut(true);
            needsCameraFit = false;

            // ETA polling starts only here, so it runs for USER_WAITING calls and restarts only
            // after a pause re-arms needsCameraFit.
            if (callDetail.call.status == Call.Status.USER_WAITING) {
                startEtaPolling();
            }
        }
    }

    /**
     * Every minute until pause, fetches a route from the driver to the origin; checkRouteTime
     * stores its time in remainingTime, which is the stream's effect, and the subscriber ignores
     * the result.
     */
    private void startEtaPolling() {
        Observable.interval(0, 1, TimeUnit.MINUTES)
                .compose(bindUntilEvent(com.trello.rxlifecycle.a.b.PAUSE))
                .flatMap(this::requestRoute)
                .map(this::checkRouteTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Observable<?>>(getActivity()) {
                    @Override
                    public void onApiResponse(Observable<?> response) {
                    }
                });
    }

    /**
     * Uses driverLocation at request time; refreshMap starts polling only once it is non-null.
     */
    private Observable<FindRouteApiResonse> requestRoute(Long aLong) {
        return LocalApi.get()
                .findRoute(LocalApiBodies.getFindRouteBody(driverLocation, origin.getMapPoint()));
    }

    private Observable<?> checkRouteTime(FindRouteApiResonse routeResponse) {
        // Values under 60 put currentBalloonType into ABOUT_TO_ARRIVE; e.g. 45 yields an empty
        // inner stream, while 300 passes the response on.
        remainingTime = routeResponse.route.getTime();

        if (remainingTime < 60) {
            Logger.e(this, "예상시간 타이머 캔슬!");
            return Observable.empty();
        }

        return Observable.just(routeResponse);
    }

    /**
     * Called from onViewCreated and on each full rebuild; does nothing without an origin, and its
     * balloon is not shown on touch.
     */
    private void addStartMarker() {
        if (origin != null) {
            startPoiItem = new MapPOIItem();
            startPoiItem.setItemName(getStringSafely(R.string.start_location));
            startPoiItem.setShowCalloutBalloonOnTouch(false);
            startPoiItem.setMapPoint(origin.getMapPoint());
            startPoiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            startPoiItem.setCustomImageResourceId(R.drawable.ic_start_big);
            startPoiItem.setCustomImageAutoscale(false);
            mapView.addPOIItem(startPoiItem);
        }
    }

    /**
     * Mirrors addStartMarker for the destination.
     */
    private void addEndMarker() {
        if (destination != null) {
            endPoiItem = new MapPOIItem();
            endPoiItem.setItemName(getStringSafely(R.string.end_location));
            endPoiItem.setShowCalloutBalloonOnTouch(false);
            endPoiItem.setMapPoint(destination.getMapPoint());
            endPoiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            endPoiItem.setCustomImageResourceId(R.drawable.ic_end_big);
            endPoiItem.setCustomImageAutoscale(false);
            mapView.addPOIItem(endPoiItem);
        }
    }

    /**
     * The balloon state goes in as the user object read by BalloonAdapter, and selecting the
     * marker shows its callout right after adding.
     */
    private void addDriverMarker() {
        if (driverLocation != null) {
            driverPoiItem = new MapPOIItem();
            driverPoiItem.setItemName("기사");
            driverPoiItem.setMoveToCenterOnSelect(false);
            driverPoiItem.setUserObject(currentBalloonType());
            driverPoiItem.setMapPoint(driverLocation);
            driverPoiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            driverPoiItem.setCustomImageResourceId(R.drawable.ic_driverlocation_pin);
            mapView.addPOIItem(driverPoiItem);
            mapView.selectPOIItem(driverPoiItem, false);
        }
    }

    private void moveDriverMarker() {
        if (driverLocation != null) {
            // A rebuild is needed when the balloon content would change; otherwise the marker only
            // animates to the new position.
            if (needsDriverMarkerUpdate()) {
                recreateDriverMarker();
            } else {
                driverPoiItem.setItemName("기사");
                driverPoiItem.moveWithAnimation(driverLocation, true);
            }
        }
    }

    /**
     * Removes and re-adds the marker so its callout is built again from current state; returns
     * false when there is no position or marker yet.
     */
    private boolean recreateDriverMarker() {
        if (driverLocation != null && driverPoiItem != null) {
            mapView.removePOIItem(driverPoiItem);
            driverPoiItem = new MapPOIItem();
            driverPoiItem.setMoveToCenterOnSelect(false);
            driverPoiItem.setItemName("기사");
            driverPoiItem.setUserObject(currentBalloonType());
            driverPoiItem.setMapPoint(driverLocation);
            driverPoiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            driverPoiItem.setCustomImageResourceId(R.drawable.ic_driverlocation_pin);
            mapView.addPOIItem(driverPoiItem);
            mapView.selectPOIItem(driverPoiItem, false);
            return true;
        }
        return false;
    }

    // balloon 의 상태, 표시 시간 또는 기사 이미지가 바뀌어 마커를 다시 만들어야 하는지 확인한다.
    private boolean needsDriverMarkerUpdate() {
        if (driverLocation != null && driverPoiItem != null) {
            CustomBalloon.BalloonState newType = currentBalloonType();
            if (!newType.equals(driverPoiItem.getUserObject())) {
                return true;
            } else if (CustomBalloon.BalloonState.MOVING_WITH_TIME.equals(newType) &&
                    !TextFormatter.formatTime(lastShownTime).equals(TextFormatter.formatTime(remainingTime))) {
                return true;
            } else if (CustomBalloon.BalloonState.ARRIVED.equals(newType)) {
                int currentTime = (int) ((System.currentTimeMillis() - callDetail.call.status_updated_at.getTime()) / 1000);
                // The arrived time is compared through formatSimpleTime, so a rebuild happens only
                // when that formatting of the elapsed seconds changes.
                if (!TextFormatter.formatSimpleTime(lastShownTime).equals(TextFormatter.formatSimpleTime(currentTime))) {
                    return true;
                }
            }
            // Otherwise a rebuild is needed only when a driver bitmap has arrived but is not yet
            // in the balloon.
            return driverBitmap != null && !balloonImageSet;
        }
        // With no marker or position there is nothing to compare, so a rebuild is reported.
        return true;
    }

    /**
     * Arrival status wins: e.g. 30 seconds after DRIVER_ARRIVED gives JUST_ARRIVED. Otherwise
     * remainingTime 0 to 59 or a prior APPROACH gives ABOUT_TO_ARRIVE, 300 gives MOVING_WITH_TIME
     * and the initial -1 gives MOVING.
     */
    private CustomBalloon.BalloonState currentBalloonType() {
        long timeSinceStatusChanged = System.currentTimeMillis() - callDetail.call.status_updated_at.getTime();
        if (Call.Status.DRIVER_ARRIVED == callDetail.call.status) {
            return (timeSinceStatusChanged < ONE_MINUTE) ?
                    CustomBalloon.BalloonState.JUST_ARRIVED : CustomBalloon.BalloonState.ARRIVED;
        } else if ((remainingTime >= 0 && remainingTime < 60) || balloonType == CustomBalloon.BalloonState.ABOUT_TO_ARRIVE) {
            return CustomBalloon.BalloonState.ABOUT_TO_ARRIVE;
        } else if (remainingTime > 0) {
            return CustomBalloon.BalloonState.MOVING_WITH_TIME;
        } else {
            return CustomBalloon.BalloonState.MOVING;
        }
    }

    @Override
    protected void openChatFromAlert() {
        super.openChatFromAlert();
        // Opens the chat for this call after the base handling of the alert.
        startActivity(ChatActivity.newIntent(callDetail.call));
    }

    @OnClick(R.id.message_button)
    protected void showMessages() {
        // Double-tap guard; a call without a driver only shows a toast.
        if (checkDoubleTab())
            return;
        if (callDetail.call.driver == null) {
            ToastUtils.toast("기사님 정보를 가져올 수 없습니다.");
        } else {

            startActivity(ChatActivity.newIntent(callDetail.call));
        }
    }

    @OnClick(R.id.call_button)
    protected void phoneCall() {
        if (checkDoubleTab())
            return;
        if (callDetail.call.driver == null) {
            ToastUtils.toast("기사님 정보를 가져올 수 없습니다.");
        } else {
            if (callDetail == null || callDetail.call == null || callDetail.call.driver == null) {
                ToastUtils.toast("기사의 전화정보를 가져올 수 없습니다.");
            }
            trackEvent(R.string.kin_dispatched, R.string.kin_dispatched_call, R.string.kin_dispatched_call_click);
            // Logs the click with trackEvent, then dials the driver's phone number.
            PhoneCaller.makePhoneCall(getActivity(), callDetail.call.driver.phone);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used by the cancel menu item; only an OK result with a
        // listening activity forwards the call id and the two cancel-reason extras.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // 콜 취소 결과 처리는 Activity 에 위임
            if (getActivity() instanceof CallCancelListener) {
                ((CallCancelListener) getActivity())
                        .onCallCancelAfterDispatch(callDetail.call.id, data.getStringExtra("cancel_reason_type"), data.getStringExtra("cancel_reason"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
