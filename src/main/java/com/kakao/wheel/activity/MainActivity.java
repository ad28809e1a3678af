/*
 * Runs the passenger app's main screen: it decides at startup and on every resume which fragment
 * to show for the signed-in user and their current call, and it carries out calling, cancelling,
 * retrying and rating. Startup runs fetchPropertiesAndInit, then checkInitialization, then
 * loginAndLoad, then fetchOngoingCall or fetchCall, and ends with one of the showOngoingCallPage,
 * showCompletedCallPage or gotoHome methods. Resumes re-run the same branching through
 * fetchUserInfo. Shared state lives in CallCache, UserSession and the callOption field. Event-bus
 * subscriptions opened in onResume route socket and status events to fragment changes until the
 * next pause. Two timers and initStartTime track how long startup takes, and they swap in a
 * no-network screen if it runs too long.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.kakao.auth.Session;
import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiRequests;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.bus.event.BusEvent;
import com.kakao.wheel.bus.event.CallApiResultEvent;
import com.kakao.wheel.bus.event.CallDetailEvent;
import com.kakao.wheel.bus.event.CallEvent;
import com.kakao.wheel.bus.event.DispatchStatusEvent;
import com.kakao.wheel.bus.event.DispatchingEvent;
import com.kakao.wheel.bus.event.ShowCallEvent;
import com.kakao.wheel.bus.event.StatusChangeEvent;
import com.kakao.wheel.connection.SocketConnection;
import com.kakao.wheel.constant.Urls;
import com.kakao.wheel.db.LocationItemDAO;
import com.kakao.wheel.dialog.DialogHelper;
import com.kakao.wheel.exception.InitAfterNoNetworkApiException;
import com.kakao.wheel.exception.InitApiException;
import com.kakao.wheel.fragment.CallCanceledByDriverFragment;
import com.kakao.wheel.fragment.CallCanceledFragment;
import com.kakao.wheel.fragment.CallFailFragment;
import com.kakao.wheel.fragment.CallFragment;
import com.kakao.wheel.fragment.DispatchingFragment;
import com.kakao.wheel.fragment.NoNetworkWarnFragment;
import com.kakao.wheel.fragment.ReceiptFragment;
import com.kakao.wheel.fragment.RidingFragment;
import com.kakao.wheel.fragment.TerminatedByAdminFragment;
import com.kakao.wheel.fragment.UnpaidFragment;
import com.kakao.wheel.fragment.WaitingFragment;
import com.kakao.wheel.fragment.dialog.RatingDialogFragment;
import com.kakao.wheel.helper.FragmentUtils;
import com.kakao.wheel.helper.LocationManager;
import com.kakao.wheel.init.InitCancelEvent;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.CallOption;
import com.kakao.wheel.model.CarInfo;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.EventPopupInfo;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.Owner;
import com.kakao.wheel.model.Properties;
import com.kakao.wheel.model.event.WaitingCallTimerStart;
import com.kakao.wheel.model.wrapper.CallApiResponse;
import com.kakao.wheel.model.wrapper.NoShowInfo;
import com.kakao.wheel.storage.CallCache;
import com.kakao.wheel.storage.DriverWaitInfo;
import com.kakao.wheel.storage.UserSession;
import com.kakao.wheel.util.AdvertisingIdManager;
import com.kakao.wheel.util.AppVersionUtils;
import com.kakao.wheel.util.DeviceRegistrar;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.util.Logger;
import com.kakao.wheel.util.NetworkUtils;
import com.kakao.wheel.util.NotificationHelper;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.PermissionUtils;
import com.kakao.wheel.util.SchemeHandler;
import com.kakao.wheel.util.TalkPayNavigator;
import com.kakao.wheel.util.ToastUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragments shown inside this activity reach it through the listener interfaces listed here, so
 * every user action on a call screen ends in one of the override methods below.
 */
public class MainActivity extends BaseActivity implements CallCanceledByDriverFragment.CallCancelListener,
    CallCanceledFragment.CallCanceledListener,
    CallFailFragment.CallFailRetryListener,
    CallFragment.CallListener,
    DispatchingFragment.DispatchingListener,
    ReceiptFragment.OnReceiptConfirmListener,
    RidingFragment.RidingReportListener,
    TerminatedByAdminFragment.GoHomeListener,
    WaitingFragment.CallCancelListener,
    RatingDialogFragment.RatingListener, UnpaidFragment.UnpaidListener,
    NoNetworkWarnFragment.NoNetworkListener {
  /**
   * Deep-link form that targets this screen; onNewIntent compares incoming data only against
   * LoginActivity.URI, not against this value.
   */
  public static final Uri URI = Uri.parse("exampleapp://launch?page=main");

  /**
   * Bundle key under which callOption is saved in onSaveInstanceState and read back in
   * onRestoreInstanceState.
   */
  public static final String CALL_OPTION = "call_option";
  /**
   * Bundle key for showEventPopup, so a promotion popup that was already shown is not shown again
   * after the activity is recreated.
   */
  public static final String NEED_SHOW_EVENT_POPUP = "NEED_SHOW_EVENT_POPUP";

  /**
   * Extra key for the number of days passed to EventWebViewActivity; the promotion path passes the
   * server value and onShowWebviewUrl passes 0.
   */
  public static final String EVENT_POPUP_EXPOSURE_DAYS = "exposure_days";

  /**
   * Start time of the current startup in milliseconds; 0 means startup has finished or been
   * abandoned, which is exactly what isInitFinished tests and what logInitTime and showNoNetwork
   * set.
   */
  private Long initStartTime;
  /**
   * Becomes true once an owner lookup reaches the normal branch (or a call fetch succeeds);
   * onResume only refreshes user info after this, so a resume during the first load does not start
   * a second lookup.
   */
  private boolean ownerLoaded = false;
  /**
   * Set by onCallCancelAfterDispatch so the very next onResume returns early once and skips both
   * fetchUserInfo and NotificationHelper.cancel.
   */
  private boolean needsRefresh;
  /**
   * True until the promotion popup has been launched once for this activity instance; it is saved
   * and restored through NEED_SHOW_EVENT_POPUP.
   */
  private boolean showEventPopup = true;
  /**
   * Number of times the no-network screen was reached through an error since the last onCreate or
   * onNewIntent; each increment is reported with its running total.
   */
  private int networkErrorCount = 0;

  /**
   * Options for the call being prepared or placed; replaced by gotoHome and by the post-ride
   * handlers, and filled from scheme links or CallFragment clicks.
   */
  private CallOption callOption = new CallOption();

  /**
   * Loading dialog shown by showLoading; it stays null until the first showLoading call, and
   * dismissLoadingDialog only dismisses it without clearing the field.
   */
  private Dialog loadingDialog = null;

  /**
   * Builds an intent that, with CLEAR_TOP, brings an existing MainActivity to the front and
   * removes activities above it; a null uri leaves the intent without data.
   */
  public static Intent newIntent(Uri uri) {
    Intent intent = new Intent(BaseApplication.context, MainActivity.class)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (uri != null) {
      intent.setData(uri);
    }
    return intent;
  }

  /**
   * Like newIntent, but it attaches the Call as the "call" extra and sets the Call class loader so
   * the parcelable can be read back.
   */
  public static Intent newInstance(Call call) {
    Intent intent = new Intent(BaseApplication.context, MainActivity.class)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setExtrasClassLoader(Call.class.getClassLoader());

    if (call != null) {
      intent.putExtra("call", call);
    }

    return intent;
  }

  /**
   * Restarts startup when the activity is reused via CLEAR_TOP, restarting the timer and the error
   * count first so the new run is measured on its own.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    initStartTime = System.currentTimeMillis();

    super.onNewIntent(intent);

    networkErrorCount = 0;

    // The new uri is copied onto the original intent because getIntent() keeps returning the
    // intent that first created the activity; a null uri leaves the old data in place.
    Uri uri = intent.getData();
    if (uri != null) {
      getIntent().setData(uri);
    }

    // A LoginActivity link ends startup at once and signs the user out through redirectToLogin;
    // any other intent reloads everything, although startInitTimers is not rerun on this path.
    if (LoginActivity.URI.equals(uri)) {
      logInitTime();
      redirectToLogin();
    } else {
      fetchPropertiesAndInit(false/*afterNoNetwork*/);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    initStartTime = System.currentTimeMillis();

    super.onCreate(savedInstanceState);

    // When the launcher icon is tapped while this activity is already running deeper in a task,
    // the new instance just finishes so the existing task comes to the front instead of a second
    // copy starting.
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
        finish();
        return;
      }
    }

    // Without the mandatory permissions, onCreate stops here before the theme and layout are set.
    if (!PermissionUtils.hasMandatoryPermission()) {
      return;
    }
    setTheme(R.style.AppTheme);

    networkErrorCount = 0;
    setContentView(R.layout.activity_main);
    setTitle("");

    // When offline, startup is logged as finished and the no-network fragment is shown, so no
    // timers start; its refresh button later goes through onClickNoNetworkRefresh.
    if (!NetworkUtils.isOnline()) {
      logInitTime();
      showNoNetwork();
    } else {
      fetchPropertiesAndInit(false/*afterNoNetwork*/);
      startInitTimers();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // All four subscriptions end at the next PAUSE and are rebuilt on each resume, so exactly one
    // of each is active while the screen is in front, and events posted while paused are not
    // handled here.
    EventBus.getInstance().listen(BusEvent.class)
        .filter(MainActivity::isBusEventPresent)
        .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onReceiveEvent);

    // throttleFirst lets through the first dispatch status event in each 500 ms window and drops
    // the rest; for example, events at 0, 200 and 600 ms deliver only those at 0 and 600.
    EventBus.getInstance().listen(DispatchStatusEvent.class)
        .filter(MainActivity::isDispatchStatusPresent)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onDispatchStatus);

    // debounce delivers a status change only after 500 ms with no newer one; for example, events
    // at 0 and 300 ms deliver only the second one, at about 800 ms, which avoids swapping the
    // waiting screen twice.
    EventBus.getInstance().listen(StatusChangeEvent.class)
        .filter(MainActivity::isStatusChangePresent)
        .debounce(500, TimeUnit.MILLISECONDS)
        .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onStatusChange);

    // Network changes travel as BasicNameValuePair items; only those named NETWORK_CONNECTIVITY
    // pass the filter, and isNetworkConnectivityEvent calls getName on each item, so it assumes
    // none are null.
    EventBus.getInstance().listen(BasicNameValuePair.class)
        .filter(MainActivity::isNetworkConnectivityEvent)
        .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onNetworkChange);

    if (!NetworkUtils.isOnline()) {
      showNoNetwork();
      return;
    }

    // The skip happens once: the flag is cleared, and the return also leaves notifications
    // uncancelled for this resume.
    if (needsRefresh) {
      Logger.d(this, "여기 온 리줌인데... 배차후 취소 된 경우라서 패신저 업데이트 안함");
      needsRefresh = false;

      return;
    }

    // Before the first owner load completes, resumes do not start a refresh, because startup
    // itself is still loading the owner.
    if (ownerLoaded) {
      fetchUserInfo();
    }

    NotificationHelper.cancel();
  }

  private static Boolean isBusEventPresent(BusEvent event) {
    return event != null;
  }

  private static Boolean isDispatchStatusPresent(DispatchStatusEvent event) {
    return event != null;
  }

  /**
   * Only DISPATCHING is handled; the event is cast to DispatchingEvent, so anything posting that
   * status on this stream must use that subclass. The socket is connected before the dispatching
   * fragment appears.
   */
  private void onDispatchStatus(DispatchStatusEvent event) {
    switch (event.status) {
      case DISPATCHING:
        DispatchingEvent dispatchingEvent = (DispatchingEvent) event;
        SocketConnection.INSTANCE.connect();
        FragmentUtils.showDispatchingFragment(this, dispatchingEvent.callOption, dispatchingEvent.animationType);
        break;
    }
  }

  private static Boolean isStatusChangePresent(StatusChangeEvent event) {
    return event != null;
  }

  /**
   * For the three pre-ride statuses the event must be a ShowCallEvent; the waiting screen is shown
   * and the stored fare range is cleared, because it only matters while dispatching.
   */
  private void onStatusChange(StatusChangeEvent event) {
    switch (event.status) {
      case DISPATCHED:
      case USER_WAITING:
      case DRIVER_ARRIVED:
        ShowCallEvent showCallEvent = (ShowCallEvent) event;
        SocketConnection.INSTANCE.connect();
        FragmentUtils.showWaitingFragment(this, showCallEvent.callDetail, showCallEvent.withAnimation);
        CallCache.setFareRangeInfo(null);
        break;
    }
  }

  private static Boolean isNetworkConnectivityEvent(BasicNameValuePair event) {
    return event.getName().equals("NETWORK_CONNECTIVITY");
  }

  /**
   * Going offline shows a dialog; coming back online reruns the whole startup from properties
   * onward.
   */
  private void onNetworkChange(BasicNameValuePair event) {
    if (!NetworkUtils.isOnline()) {
      OverFareDialogs.showNoNetworkDialog(this);
    } else {
      fetchPropertiesAndInit(false);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(CALL_OPTION, callOption);
    outState.putBoolean(NEED_SHOW_EVENT_POPUP, showEventPopup);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // getParcelable may return null if the key is missing, which leaves callOption null;
    // clearRetryCount checks for this.
    callOption = savedInstanceState.getParcelable(CALL_OPTION);
    showEventPopup = savedInstanceState.getBoolean(NEED_SHOW_EVENT_POPUP, true);
  }

  @Override
  protected void onDestroy() {
    // The loading dialog is dismissed before the activity is torn down, so its window does not
    // stay attached to a destroyed activity.
    dismissLoadingDialog();
    super.onDestroy();
  }

  /**
   * Set by the first back press and cleared by backHandler 3 seconds later; a second press while
   * it is still set leaves the screen.
   */
  private boolean backPressed = false;
  /**
   * This Handler is created with no Looper argument, so it uses the looper of the thread that
   * builds the activity, the main thread, and its only message resets backPressed.
   */
  private Handler backHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      backPressed = false;
    }
  };

  @Override
  public void onBackPressed() {
    // The first press shows a toast and arms the 3000 ms reset; for example, a second press at 1.5
    // s exits, but one at 4 s only shows the toast again.
    if (!backPressed) {
      ToastUtils.toast(R.string.press_back_key_again);
      backPressed = true;
      backHandler.sendEmptyMessageDelayed(0, 3000);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 1121 is forwarded, and only when CallFragment is the fragment on screen;
    // other codes and fragments are ignored here.
    switch (requestCode) {
      case 1121:
        Fragment fragment = FragmentUtils.getCurrentlyShowingFragment(this);
        if (fragment instanceof CallFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        break;
    }
  }

  /**
   * Device registration and advertising-id lookup need Play Services, yet login still goes ahead
   * without them; a closed session sends the user to login, otherwise loginAndLoad continues
   * startup.
   */
  private void checkInitialization() {
    if (isPlayServicesAvailable()) {
      DeviceRegistrar.init(MainActivity.this);
      fetchAdvertisingId();
    } else {
      Logger.i(this, "No valid Google Play Services APK found.");
    }

    if (Session.getCurrentSession().isClosed()) {
      logInitTime();
      redirectToLogin();
    } else {
      loginAndLoad();
    }
  }

  /**
   * Any failed check returns false. A resolvable problem shows Google's fix-up dialog with request
   * code 9000; anything else shows a toast and finishes the activity, although the caller still
   * continues afterwards.
   */
  private boolean isPlayServicesAvailable() {
    int playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    if (playServices != ConnectionResult.SUCCESS) {
      if (GoogleApiAvailability.getInstance().isUserResolvableError(playServices)) {
        GoogleApiAvailability.getInstance().getErrorDialog(this, playServices, 9000).show();
      } else {
        ToastUtils.toast("GooglePlay Store is not available");
        finish();
      }
      return false;
    }
    return true;
  }

  /**
   * The lookup and the storing both run on new background threads and stop at DESTROY; an error is
   * dropped, so a missing id never blocks startup.
   */
  private void fetchAdvertisingId() {
    AdvertisingIdManager.getInstance()
        .getAdvertisingIdInfo()
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .subscribe(MainActivity::storeAdvertisingId, MainActivity::ignoreError);
  }

  /**
   * The same id and limit-ad-tracking flag are written to both UserSession and kinsightSession.
   */
  private static void storeAdvertisingId(AdvertisingIdClient.Info info) {
    UserSession.getInstance().setADID(info.getId());
    UserSession.getInstance().setIsLimitAdTrackingEnabled(info.isLimitAdTrackingEnabled());

    kinsightSession.setADID(info.getId());
    kinsightSession.setDoNotTrackADID(info.isLimitAdTrackingEnabled());
  }

  private static void ignoreError(Throwable tr) {
  }

  private void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * The car-number action runs on the response before the subscriber sees it. An empty or null
   * list means the user still has to register; otherwise login runs again with the updated car
   * data.
   */
  private void fetchUserCars() {
    ApiClient.get()
        .getUserCarList()
        .compose(bindToLifecycle())
        .doOnNext(ApiActions.UPDATE_CAR_NUMBER_ACTION)
        .subscribe(new ApiSubscriber<List<CarInfo>>(this) {
          @Override
          public void onApiResponse(List<CarInfo> carInfos) {
            if (carInfos == null || carInfos.size() <= 0) {
              showRegister();
            } else {
              loginAndLoad();
            }
          }

          // Errors not handled by the base subscriber get a generic toast; returning true tells
          // ApiSubscriber the error was handled here.
          @Override public boolean onApiError(HttpException e, Error error) {
            if (!super.onApiError(e, error)) {
              ApiActions.showUnknownErrorToast(MainActivity.this, null);
            }
            return true;
          }
        });
  }

  /**
   * First startup step. Both this request and loginAndLoad end early when an InitCancelEvent is
   * posted (take(1) reacts to the first one), which is how the 10 s timeout aborts a hung startup.
   * afterNoNetwork only chooses which exception type is sent to Crashlytics.
   */
  private void fetchPropertiesAndInit(final boolean afterNoNetwork) {
    ApiClient.get().getProperties()
        .takeUntil(EventBus.getInstance().listen(InitCancelEvent.class).take(1))
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ApiSubscriber<Properties>(this) {
          @Override
          public void onApiResponse(Properties properties) {
            // The fetched properties become the shared instance before checkInitialization runs,
            // because loginAndLoad reads the promotion settings from it.
            Properties.setInstance(properties);
            checkInitialization();
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            // If the base subscriber handled the error, startup stops here with only the time
            // logged; an unhandled HTTP error still continues to checkInitialization with whatever
            // properties were already set.
            if (super.onApiError(e, error)) {
              logInitTime();
            } else {
              checkInitialization();
            }
            return true;
          }

          // A transport failure counts as a network error, is reported to Crashlytics, and
          // replaces the screen with the no-network fragment.
          @Override
          public void onException(Throwable e) {
            super.onException(e);
            Crashlytics.logException(afterNoNetwork ? new InitAfterNoNetworkApiException(e) : new
                InitApiException(e));
            logInitTime();

            incrementNetworkErrorCount();
            showNoNetwork();
          }
        });
  }

  /**
   * A finishing activity must not start another login, for example after isPlayServicesAvailable
   * called finish.
   */
  private void loginAndLoad() {
    if (isFinishing()) {
      return;
    }

    ApiClient.get().login()
        .takeUntil(EventBus.getInstance().listen(InitCancelEvent.class).take(1))
        .doOnNext(ApiActions.UPDATE_OWNER_ACTION)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ApiSubscriber<Owner>(this) {
          @Override
          public void onApiResponse(Owner owner) {
            // The checks run in priority order: registration, required agreements, then unpaid
            // with no ongoing call. Only when all three pass is ownerLoaded set and the call state
            // loaded.
            DeviceRegistrar.postDeviceToServer(MainActivity.this);

            // The cached call is read before branching so it can be refetched if the server
            // reports no ongoing call.
            CallDetail callDetail = CallCache.get();
            // 프로비저닝이 안됐으면 등록화면으로 이동
            if (isNeedToShowRegister()) {
              logInitTime();
              showRegister();
              return;
            }

            //이용 약관 필수 체크시 이제동 화면으로 이동
            else if (owner.agreements_required) {
              logInitTime();
              startActivity(ModificationActivity.newIntent(ModificationActivity.ModificationMode.Agreement));
              finish();
              return;
            }

            //미납 상태이면서 진행중인 콜이 없으면 미납화면으로
            else if (owner.unpaid && owner.ongoing_call_id == null) {
              logInitTime();
              FragmentUtils.showUnpaidFragment(MainActivity.this);
            } else {
              ownerLoaded = true;

              // A stored car number of 0 triggers a car lookup, which can send the user to
              // registration or run login again.
              if (UserSession.getInstance().getCarNumber() == 0) {
                fetchUserCars();
              }

              // 이벤트 팝업 보여주기
              if (showEventPopup && Properties.getInstance().promotionInfo != null
                  && !TextUtils.isEmpty(Properties.getInstance().promotionInfo.promotionUrl)
                  && EventPopupInfo.isNeedToShowEvent(Properties.getInstance().promotionInfo.promotionUrl)
                  && owner.ongoing_call_id == null) {

                Intent intent = new Intent(MainActivity.this, EventWebViewActivity.class);
                intent.setData(Uri.parse(Properties.getInstance().promotionInfo.promotionUrl));
                intent.putExtra(EVENT_POPUP_EXPOSURE_DAYS, Properties.getInstance().promotionInfo.exposureDays);
                logInitTime();
                startActivity(intent);

                showEventPopup = false;
              }

              // Order of precedence: a server-side ongoing call, then a call still held in
              // CallCache, and only then the home screen. The first two fetch silently=false so
              // they log the startup time and show without animation.
              if (owner.ongoing_call_id != null) {
                fetchOngoingCall(false/*silent*/);
              } else if (callDetail != null && callDetail.call != null) {
                fetchCall(callDetail.call.id, false/*silent*/);
              } else {
                logInitTime();

                // Any pending deep link is handled before the home screen is shown, so a call link
                // can prefill the call options.
                dispatchCallOrNothing(null/*call*/);

                gotoHome(false/*withAnimation*/);
              }
            }
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            logInitTime();

            // An error that neither the base subscriber nor handleErrorCode handles counts as a
            // network error and shows the no-network screen.
            if (!super.onApiError(e, error) && !handleErrorCode(error)) {
              incrementNetworkErrorCount();
              showNoNetwork();
            }
            return true;
          }

          @Override
          public void onException(Throwable e) {
            super.onException(e);
            Crashlytics.logException(new InitApiException(e));

            logInitTime();
            incrementNetworkErrorCount();
            showNoNetwork();
          }
        });
  }

  /**
   * Resume-time version of loginAndLoad's owner checks. It does not log startup time and does not
   * handle the promotion or the car list, and it fetches calls silently so the screen animates to
   * the result.
   */
  private void fetchUserInfo() {
    ApiClient.get().getUserInfo().doOnNext(ApiActions.UPDATE_OWNER_ACTION)
        .compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<Owner>(this) {
          @Override
          public void onApiResponse(Owner owner) {
            if (isNeedToShowRegister()) {
              showRegister();
              return;
            }
            //이용 약관 필수 체크시 이제동 화면으로 이동
            else if (owner.agreements_required) {
              startActivity(ModificationActivity.newIntent(ModificationActivity.ModificationMode.Agreement));
              finish();
              return;
            }
            //미납 상태이면서 진행중인 콜이 없으면 미납화면으로
            else if (owner.unpaid && owner.ongoing_call_id == null) {
              FragmentUtils.showUnpaidFragment(MainActivity.this);
            } else {
              ownerLoaded = true;

              CallDetail callDetail = CallCache.get();
              // An ongoing call goes through resumeOngoingCall, which is fetchOngoingCall with
              // silent=true; a cached call is refetched silently; otherwise the pending scheme is
              // handled and home is shown with animation.
              if (owner.ongoing_call_id != null) {
                resumeOngoingCall();
              } else if (callDetail != null && callDetail.call != null) {
                fetchCall(callDetail.call.id, true/*silent*/);
              } else {
                dispatchCallOrNothing(null/*call*/);
                gotoHome();
              }
            }
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            if (!super.onApiError(e, error) && !handleErrorCode(error)) {
              showNoNetwork();
            }
            return true;
          }

          @Override
          public void onException(Throwable e) {
            super.onException(e);
          }
        });
  }

  /**
   * Returns true when the error was dealt with here. Code 2003 opens ServiceBlockedActivity with
   * the error reason, and codes 4070 and 4071 open registration. For any other code, or a null
   * error, it goes home when CallCache is empty, so false comes back only for an unmatched error
   * while a call is cached.
   */
  private boolean handleErrorCode(Error error) {
    if (error != null) {
      switch (error.code) {
        case 2003:
          startActivity(ServiceBlockedActivity.newIntent(this, error.reason));
          return true;
        case 4070:
        case 4071:
          showRegister();
          return true;
      }
    }

    CallDetail callDetail = CallCache.get();
    if (callDetail == null) {
      gotoHome();

      return true;
    }

    return false;
  }

  /**
   * Hands the scheme uri stored on the application, together with the given call, to SchemeHandler
   * and returns its result; callers treat true as meaning the link took over the screen and skip
   * their own page change.
   */
  private boolean dispatchCallOrNothing(Call call) {
    final Uri schemeUri = BaseApplication.context.getCustomSchemeData();
    return SchemeHandler.handle(schemeUri, call, new SchemeHandler.Callback() {
      @Override
      public void onCallSchemeHandleOK(CallOption callOption) {
        if (isFinishing()) {
          return;
        }

        // The handler's options replace callOption even when the host is not call, so a later
        // onClickCall or save sees them.
        MainActivity.this.callOption = callOption;

        // Only the call host opens CallFragment prefilled with the options; its start and end
        // locations are then written to the history store, stamped with the current time and
        // marked as start or end.
        if (!"shortcut".equals(schemeUri.getHost()) && "call".equals(schemeUri.getHost())) {
          FragmentUtils.showCallFragment(MainActivity.this, true, false, MainActivity.this.callOption);

          try {
            // logging history
            if (MainActivity.this.callOption != null) {
              if (MainActivity.this.callOption.startLocationItem != null) {
                MainActivity.this.callOption.startLocationItem.setHistorySource(LocationItem.HistorySource.HISTORY_START);
                MainActivity.this.callOption.startLocationItem.setSelectedAt(System.currentTimeMillis());
                LocationItemDAO.instance().insertOrUpdate(MainActivity.this.callOption.startLocationItem);
              }
              if (MainActivity.this.callOption.endLocationItem != null) {
                MainActivity.this.callOption.endLocationItem.setHistorySource(LocationItem.HistorySource.HISTORY_END);
                MainActivity.this.callOption.endLocationItem.setSelectedAt(System.currentTimeMillis());
                LocationItemDAO.instance().insertOrUpdate(MainActivity.this.callOption.endLocationItem);
              }
            }
          } catch (Exception ignored) { }
        }
      }

      @Override
      public void onCallSchemeHandleFail() {
        // A failed call link falls back to showOngoingCallPage with null, which shows home.
        showOngoingCallPage(null);
        Logger.d(MainActivity.this, "oncallSchemehandleFail");
      }

      @Override
      public void onShowWebviewUrl(String url) {
        Intent intent = new Intent(MainActivity.this, EventWebViewActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra(EVENT_POPUP_EXPOSURE_DAYS, 0);
        startActivity(intent);
      }

      @Override
      public void onShowNotice(String id) {
        // An empty id opens the notice page itself; otherwise the id is added as the
        // open_notice_id query parameter.
        Uri url = TextUtils.isEmpty(id) ?
            Urls.NOTICE_URL.buildUpon().build() :
            Urls.NOTICE_URL.buildUpon().appendQueryParameter("open_notice_id", id).build();
        startActivity(new Intent(MainActivity.this, WebViewActivity.class).setData(url));
      }

      @Override
      public void onShowPage(String page) {
        // Only the coupon page name is handled; any other page value does nothing.
        switch (page) {
          case "coupon":
            startActivity(CouponListActivity.newIntent());
            break;
        }
      }

      @Override
      public void onShowCouponPage(String couponId) {
        startActivity(CouponListActivity.newIntent(couponId));
      }

      @Override
      public void onSchemeConsumed() {
        clearIntentData();
      }
    });
  }

  private void clearIntentData() {
    getIntent().setData(null);
    BaseApplication.context.clearUri();
  }

  /**
   * Setting initStartTime to 0 marks startup as finished, so the pending timers stop acting and
   * logInitTime reports nothing for the run that failed.
   */
  private void showNoNetwork() {
    initStartTime = 0L;
    FragmentUtils.showNoNetworkWarnFragment(this);
  }

  /**
   * Always dismisses the loading dialog but reports the duration only once per startup, because it
   * zeroes initStartTime afterwards.
   */
  private void logInitTime() {
    dismissLoadingDialog();

    if (isInitFinished()) {
      return;
    }

    // Elapsed time is rounded down to a half second: 1730 ms leaves 730, which is at least 500, so
    // it becomes 1500 and is reported as "1.5"; 1240 ms leaves 240 and becomes 1000, reported as
    // "1.0".
    long time = System.currentTimeMillis() - initStartTime;
    // round to half seconds
    time = (time % 1000 < 500) ? time - (time % 1000) : time - (time % 1000) + 500;

    addKinsightEventHashKeyValue(R.string.kin_etc, R.string.kin_init_time, String.format(Locale.getDefault(), "%.1f", time / 1000.f));
    initStartTime = 0L;
  }

  /**
   * The running total, not just the event, is sent, so the report shows how many error screens
   * this run reached.
   */
  private void incrementNetworkErrorCount() {
    networkErrorCount++;
    addKinsightEventHashKeyValue(R.string.kin_etc, R.string.kin_network_error_fragment_count, String.valueOf(networkErrorCount));
  }

  private void resumeOngoingCall() {
    fetchOngoingCall(true/*silent*/);
  }

  /**
   * silent=false is the startup path: it logs startup time and shows without animation.
   * silent=true is the resume path: it animates, since withAnimation receives silent itself.
   */
  private void fetchOngoingCall(final boolean silent) {
    ApiClient.get().getOngoingCall().compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<CallDetail>(this) {
          @Override
          public void onApiResponse(CallDetail callDetail) {
            if (!silent) {
              logInitTime();
            }

            ownerLoaded = true;

            // The fetched detail is cached before the scheme check, so a link handled by
            // SchemeHandler still sees the ongoing call.
            CallCache.set(callDetail);
            if (!dispatchCallOrNothing(null/*call*/)) {
              showOngoingCallPage(callDetail, silent/*withAnimation*/);
            }
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            if (!silent) {
              logInitTime();
            }
            // When the base subscriber does not handle the error, home is shown unless a link took
            // over; in that case only the startup path shows no-network. This branch returns
            // false, while errors the base handled return true.
            if (!super.onApiError(e, error)) {
              if (!dispatchCallOrNothing(null/*call*/)) {
                gotoHome();
              } else if (!silent) {
                showNoNetwork();
              }
            } else {
              return true;
            }
            return false;
          }

          // Any transport failure leads to the no-network screen, whether the fetch was silent or
          // not.
          @Override
          public void onException(Throwable e) {
            super.onException(e);
            if (!silent) {
              logInitTime();
            }
            showNoNetwork();
            Crashlytics.logException(new InitApiException(e));
          }
        });
  }

  /**
   * Refetches a call that CallCache still holds but the server no longer reports as ongoing, so
   * the finished call's result page can be shown.
   */
  private void fetchCall(String callId, final boolean silent) {
    ApiClient.get().getCall(callId).compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<Call>(this) {
          @Override
          public void onApiResponse(Call call) {
            if (!silent) {
              logInitTime();
            }

            ownerLoaded = true;

            // Only the call part of the cached detail is replaced, so the coupon, card and route
            // saved with the call are kept for the result page.
            CallCache.setOnlyCallData(call);
            if (!dispatchCallOrNothing(null/*call*/)) {
              showCompletedCallPage(CallCache.get(), silent/*withAnimation*/);
            }
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            if (!silent) {
              logInitTime();
            }
            if (!super.onApiError(e, error)) {
              if (!dispatchCallOrNothing(null/*call*/)) {
                gotoHome();
              } else if (!silent) {
                showNoNetwork();
              }
            } else {
              return true;
            }
            return false;
          }

          // Unlike fetchOngoingCall, a transport failure here goes home rather than to the
          // no-network screen.
          @Override
          public void onException(Throwable e) {
            super.onException(e);
            if (!silent) {
              logInitTime();
            }
            gotoHome();
            Crashlytics.logException(new InitApiException(e));
          }
        });
  }

  private void showOngoingCallPage(CallDetail callDetail) {
    showOngoingCallPage(callDetail, true/*withAnimation*/);
  }

  /**
   * Chooses the screen for an in-progress call. DISPATCHING and the three waiting statuses are
   * routed through the event bus to onDispatchStatus and onStatusChange, so they take effect only
   * while those subscriptions are active. Statuses with no case here leave the screen unchanged.
   */
  private void showOngoingCallPage(CallDetail callDetail, boolean withAnimation) {
    if (isFinishing()) {
      return;
    }

    if (callDetail == null) {
      gotoHome();
    } else {
      // The fare range saved at call time is kept only while dispatching or after a failed
      // dispatch, because only those screens use it.
      if (callDetail.call.status != Call.Status.DISPATCHING
          && callDetail.call.status != Call.Status.DISPATCHING_FAILED) {
        CallCache.setFareRangeInfo(null);
      }

      Logger.d(this, "MainActivity() : gotoPageWithOnGoingCallStatus()===========================================");
      Logger.d(this, "gotoPageWithOnGoingCallStatus(callDetail(" + callDetail.call.id + ")  status:" + callDetail.call.status + ")");

      switch (callDetail.call.status) {
        case DISPATCHING: {
          SocketConnection.INSTANCE.connect();
          // The dispatching screen is rebuilt from the cached detail and fare range; animated
          // entries slide in (Translate), while startup entries fade (Alpha).
          CallOption option = new CallOption(callDetail, CallCache.getFareRangeInfo());
          EventBus.getInstance().post(new DispatchingEvent(callDetail.call.status,
              option,
              withAnimation ? FragmentUtils.AnimationType.Translate : FragmentUtils.AnimationType.Alpha));
          break;
        }
        case DISPATCHED:
        case USER_WAITING:
          SocketConnection.INSTANCE.connect();
          EventBus.getInstance().post(new ShowCallEvent(callDetail.call.status, callDetail, withAnimation));
          break;
        // If the waiting screen is already up it just switches to the driver-waiting state;
        // otherwise the same status goes through onStatusChange, which connects the socket.
        case DRIVER_ARRIVED:
          Fragment currentFragment = FragmentUtils.getCurrentlyShowingFragment(this);
          if (currentFragment instanceof WaitingFragment) {
            ((WaitingFragment) currentFragment).setDriverWaitingStatus();
          } else {
            EventBus.getInstance().post(new ShowCallEvent(callDetail.call.status, callDetail, withAnimation));
          }
          break;

        case DRIVING: {
          SocketConnection.INSTANCE.connect();
          // Calls of kind 20 get the forced riding fragment and the others the normal one; both
          // connect the socket first.
          if (callDetail.call.kind == 20) {
            FragmentUtils.showForcedRidingFragment(this, callDetail, withAnimation);
          } else {
            FragmentUtils.showRidingFragment(this, callDetail, withAnimation);
          }
          break;
        }
        case UNKNOWN:
          SocketConnection.INSTANCE.disconnect();
          gotoHome();
          break;
      }
    }
  }

  private void showCompletedCallPage(CallDetail callDetail) {
    showCompletedCallPage(callDetail, true/*withAnimation*/);
  }

  /**
   * Chooses the result screen for a finished call. Missing data, a null status or a call of kind
   * 20 go straight home; all other paths disconnect the socket first, because a finished call
   * needs no live updates.
   */
  private void showCompletedCallPage(CallDetail callDetail, boolean withAnimation) {
    Logger.d(this, "gotoPageWithOnCompletedCallStatus()");

    if (callDetail == null || callDetail.call == null
        || callDetail.call.status == null
        || callDetail.call.kind == 20) {
      gotoHome();
      return;
    }

    SocketConnection.INSTANCE.disconnect();

    switch (callDetail.call.status) {
      case DISPATCHING_FAILED:
        FragmentUtils.showCallFailFragment(this, callDetail);
        break;
      case DRIVING_COMPLETED:
        FragmentUtils.showReceiptFragment(this, callDetail, withAnimation);
        break;
      case CANCELED_AFTER_DISPATCH_BY_DRIVER:
        FragmentUtils.showCallCanceledByDriverFragment(this, callDetail.call, withAnimation);
        break;
      case CANCELED_AFTER_DISPATCH_BY_USER:
        FragmentUtils.showCallCanceledFragment(this, callDetail.call, withAnimation);
        break;
      case TERMINATED_BY_ADMIN:
        FragmentUtils.showTerminatedByAdminFragment(this, withAnimation);
        break;
      // Termination by the user reuses the user-cancel screen.
      case TERMINATED_BY_USER:
        FragmentUtils.showCallCanceledFragment(this, callDetail.call, withAnimation);
        break;
      default:
        gotoHome();
    }
  }

  public void gotoHome() {
    gotoHome(true/*withAnimation*/);
  }

  /**
   * Clears everything about the last call: new empty options, an emptied CallCache, and a
   * CallFragment that is not in dispatching mode and has no preset options.
   */
  public void gotoHome(boolean withAnimation) {
    callOption = new CallOption();

    CallCache.remove();
    FragmentUtils.showCallFragment(this, false/*forDispatching*/, withAnimation, null);
  }

  private void redirectToLogin() {
    Logger.d(this, "redirectLoginActivity()");

    // The stored session is cleared before LoginActivity opens, so nothing from the old user is
    // left behind.
    UserSession.getInstance().clear();

    startActivity(LoginActivity.newIntent());
    finish();
  }

  /**
   * Registration is needed while the stored owner's status is still INIT; this reads UserSession's
   * owner directly, so an owner must already be stored.
   */
  public static boolean isNeedToShowRegister() {
    return UserSession.getInstance().getOwner().status == Owner.Status.INIT;
  }

  private void showRegister() {
    Logger.d(this, "showRegisterActivity()");

    startActivity(RegisterActivity.newIntent(this));
    finish();
  }

  /**
   * The dialog is looked up by the tag rating_driver so repeated calls reuse one fragment; an
   * existing dialog only updates its view when the call is new to it. Calls without a driver are
   * skipped.
   */
  public void showRatingDriverDialog(final Call call) {
    if (isFinishing() || call.driver == null) {
      return;
    }

    RatingDialogFragment ratingDialog = (RatingDialogFragment) getSupportFragmentManager().findFragmentByTag("rating_driver");
    if (ratingDialog == null) {
      ratingDialog = (RatingDialogFragment) RatingDialogFragment.newInstance(call, false);
      ratingDialog.setListener(this);
    } else if (ratingDialog.isNewCallToRate(call)) {
      ratingDialog.updateView(call, false);
    }
    // A dialog already added but hidden is shown again through its own Dialog; otherwise the
    // fragment is shown through the manager. Any exception from showing is swallowed.
    if (!ratingDialog.isVisible()) {
      try {
        if (ratingDialog.isAdded()) {
          ratingDialog.getDialog().show();
        } else {
          ratingDialog.show(getSupportFragmentManager(), "rating_driver");
        }
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public void onClickCall(CallOption callOption) {
    this.callOption = callOption;
    dispatchCall(this.callOption);
  }

  /**
   * Lets the call fragments restart the retry count; a null callOption after a state restore is
   * skipped.
   */
  @Override
  public void clearRetryCount() {
    if(callOption != null)
      callOption.retryCount = 0;
  }

  /**
   * The dispatching screen is posted before the request is sent, so the user sees progress at
   * once. The response then either feeds that screen through CallApiResultEvent or, if another
   * fragment is up, goes through showOngoingCallPage.
   */
  private void dispatchCall(final CallOption option) {
    logCallClick(option);

    CallCache.setFareRangeInfo(option.fareRangeInfo);
    EventBus.getInstance().post(new DispatchingEvent(Call.Status.DISPATCHING, option, FragmentUtils.AnimationType.Translate));

    ApiClient.get()
        .call(ApiRequests.getCallBody(option, LocationManager.getInstance().getLastLocation()),
            ApiRequests.getCallOptionBody(option))
        .compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<CallApiResponse>(this) {
          @Override
          public void onApiResponse(CallApiResponse callApiResponse) {
            Call call = callApiResponse.getCall();

            // The server returns only the call; the coupon, card and route estimate come from the
            // options the user chose, so the cached detail matches what was requested.
            CallDetail callDetail = new CallDetail();
            callDetail.call = call;
            callDetail.coupon = option.coupon;
            callDetail.card = option.card;
            callDetail.estimated_route = option.estimateFare;

            CallCache.set(callDetail);
            CallCache.setFareRangeInfo(option.fareRangeInfo);

            // Each new call id starts a fresh driver-wait record.
            DriverWaitInfo.set(new NoShowInfo(call.id));

            Fragment fragment = FragmentUtils.getCurrentlyShowingFragment(MainActivity.this);
            if (fragment instanceof DispatchingFragment) {
              EventBus.getInstance().post(new CallApiResultEvent("CALLAPI_RESPONSED_OK", call.id, call.kind, call, null));
              EventBus.getInstance().post(new WaitingCallTimerStart());
            } else {
              showOngoingCallPage(callDetail);
            }
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            // An unhandled error first shows its own message through handleCallError. If the call
            // form is still on screen it re-enables the button and drops the cache; otherwise the
            // dispatching screen receives a failure event.
            if (!super.onApiError(e, error)) {
              handleCallError(error);
              Fragment fragment = FragmentUtils.getCurrentlyShowingFragment(MainActivity.this);
              if (fragment instanceof CallFragment) {
                ((CallFragment) fragment).enableCallButton(true);
                CallCache.remove();
              } else {
                EventBus.getInstance().post(new CallApiResultEvent("CALLAPI_RESPONSED_FAIL", null, 0, null, error));
              }
            }
            return true;
          }

          @Override
          public void onException(Throwable ex) {
            super.onException(ex);

            Fragment fragment = FragmentUtils.getCurrentlyShowingFragment(MainActivity.this);
            if (fragment instanceof CallFragment) {
              ((CallFragment) fragment).enableCallButton(true);
              CallCache.remove();
            } else if (!(ex instanceof UnknownHostException) && !(ex instanceof SocketTimeoutException)) {
              new DialogHelper.AlertDialogBuilder(MainActivity.this)
                  .setMessage("알 수 없는 오류가 발생하였습니다.\n잠시 후에 다시 시도해주세요.")
                  .setOnCancelListener(this::onErrorDismissed)
                  .setCancelable(false)
                  .setPositiveButton(R.string.confirm, this::onErrorConfirmed)
                  .show();
            }
          }

          final void onErrorDismissed(DialogInterface dialog) {
            gotoHome();
          }

          final void onErrorConfirmed(DialogInterface dialog, int which) {
            gotoHome();
          }
        });
  }

  /**
   * Builds the call-click analytics event from the location types, the coupon choice (none, the
   * default coupon, or a changed one), fixed or meter fare, and the referrer, with unknown when it
   * is empty. A null location item throws NPE, which is only logged, so the call still goes ahead.
   */
  private void logCallClick(CallOption callOption) {
    try {
      Map<String, Object> attributes = new HashMap<>();
      attributes.put(getString(R.string.kin_clickcall_location_start), callOption.startLocationItem.getLocationTypeString());
      attributes.put(getString(R.string.kin_clickcall_location_end), callOption.endLocationItem.getLocationTypeString());
      attributes.put(getString(R.string.kin_clickcall_coupon), callOption.coupon == null ? getString(R.string.kin_clickcall_coupon_noselect) :
          callOption.coupon.equals(callOption.defaultCoupon) ? getString(R.string.kin_clickcall_coupon_default) : getString(R.string.kin_clickcall_coupon_changed));
      attributes.put(getString(R.string.kin_clickcall_fare_type), callOption.useFixedFare ? getString(R.string.kin_clickcall_fare_type_fixed) :
          getString(R.string.kin_clickcall_fare_type_meter));
      attributes.put(getString(R.string.kin_clickcall_ref), TextUtils.isEmpty(callOption.ref) ? getString(R.string.kin_clickcall_ref_unknown) : callOption.ref);

      kinsightSession.addEvent(getString(R.string.kin_clickcall), attributes);
    } catch (Exception e) { // just in case
      Crashlytics.logException(e);
    }
  }

  /**
   * Cancelling before dispatch sends no reason and no memo; the null memo picks the
   * before-dispatch toast in cancelCall.
   */
  @Override
  public void onCallCancelBeforeDispatch(String callId) {
    cancelCall(callId, null/*reasonId*/, null/*memo*/);
  }

  @Override
  public void syncOnGoingCall(CallDetail callDetail) {
    showOngoingCallPage(callDetail);
  }

  @Override
  public void syncCompletedCall(CallDetail callDetail) {
    showCompletedCallPage(callDetail);
  }

  /**
   * Cancelling after dispatch also arms needsRefresh so the next resume does not reload the owner
   * right after the cancel.
   */
  @Override
  public void onCallCancelAfterDispatch(String callId, String reasonId, final String memo) {
    needsRefresh = true;
    cancelCall(callId, reasonId, memo);
  }

  /**
   * Nothing is sent when CallCache is empty. On success the socket is closed, the cache cleared
   * and home shown; an unhandled error reloads user info, which routes the screen from the
   * server's view of the call.
   */
  private void cancelCall(String callId, String reasonId, final String memo) {
    if (CallCache.get() == null) {
      return;
    }

    ApiClient.get()
        .cancelCall(callId, ApiRequests.getCallCancelBody(reasonId, memo))
        .compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<CallApiResponse>(this) {
          @Override
          public void onApiResponse(CallApiResponse callApiResponse) {
            SocketConnection.INSTANCE.disconnect();

            CallCache.remove();

            ToastUtils.toast(memo == null ? getString(R.string.cancel_before_dispatch) : getString(R.string.cancel_after_dispatch));

            gotoHome();
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            if (!super.onApiError(e, error)) {
              fetchUserInfo();
            }
            return true;
          }
        });
  }

  /**
   * The server's new call replaces the call inside the passed detail object, which is then cached.
   * A call that is dispatching again goes straight to the dispatching screen without animation,
   * and any other status goes through showOngoingCallPage.
   */
  @Override
  public void onCallFailRetry(final CallDetail callDetail, Integer retryCount) {
    ApiClient.get().retryCall(callDetail.call.id, retryCount).compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<CallApiResponse>(this) {
          @Override
          public void onApiResponse(CallApiResponse callApiResponse) {
            Call call = callApiResponse.getCall();
            callDetail.call = call;
            CallCache.set(callDetail);

            if (call.status == Call.Status.DISPATCHING) {
              SocketConnection.INSTANCE.connect();
              CallOption callOption = new CallOption(callDetail, CallCache.getFareRangeInfo());
              EventBus.getInstance().post(new DispatchingEvent(call.status, callOption, FragmentUtils.AnimationType.No));
            } else {
              showOngoingCallPage(callDetail);
            }

            // The driver-wait record is reset for the id the retry returned.
            DriverWaitInfo.set(new NoShowInfo(call.id));
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            if (!super.onApiError(e, error)) {
              handleCallError(error);
            }
            return true;
          }
        });
  }

  @Override
  public void onRidingReportDriver(Call call) {
    stopDriving(call);
  }

  /**
   * Home is shown before the dialog so the dialog appears over the new home screen.
   */
  private void stopDriving(Call call) {
    ApiClient.get().stopDriving(call.id)
        .compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<Void>(this) {
          @Override
          public void onApiResponse(Void aVoid) {
            gotoHome();

            new DialogHelper.AlertDialogBuilder(MainActivity.this)
                .setMessage(getString(R.string.cancel_in_riding))
                .setPositiveButton(R.string.confirm, null)
                .show();
          }

          @Override
          public boolean onApiError(HttpException e, Error error) {
            if (!super.onApiError(e, error)) {
              ApiActions.showUnknownErrorDialog(MainActivity.this, null);
            }
            return true;
          }
        });
  }

  /**
   * A null error gets a generic toast. Otherwise the server message is shown in a non-cancelable
   * dialog whose buttons and cancel all end at home, with special cases: 7001 replaces the message
   * and adds a reason line, 8012 offers re-registration, and 7003 reloads the ongoing call with no
   * dialog.
   */
  private void handleCallError(Error error) {
    if (error == null) {
      ToastUtils.toast("알 수 없는 오류가 발생하였습니다.\n잠시 후에 다시 시도해주세요.");
      return;
    }

    String message = error.message;
    switch (error.code) {
      case 7001:
        message = "이용 정책을 위반하여\n서비스 이용이 제한되었습니다.";
        // A missing reason falls back to the default text inserted into the block_reason_format
        // string.
        String reason = String.format(getString(R.string.block_reason_format),
            error.reason == null ? "운영정책 위반" : error.reason);
        new DialogHelper.AlertDialogBuilder(this)
            .setIcon(R.drawable.ic_error_small)
            .setMessage(message)
            .setSubMessage(reason)
            .setOnCancelListener(this::onBlockedDismissed)
            .setCancelable(false)
            .setPositiveButton(R.string.confirm, this::onBlockedConfirmed)
            .show();
        break;
      case 8012:
        new DialogHelper.AlertDialogBuilder(this)
            .setMessage(message)
            .setOnCancelListener(this::onCancelGoHome)
            .setCancelable(false)
            .setPositiveButton(R.string.re_register, this::onUnlockPayConfirmed)
            .setNegativeButton(R.string.cancel, this::onRetryGoHome)
            .show();
        break;
      case 7003:
        resumeOngoingCall();
        break;

      default: {
        new DialogHelper.AlertDialogBuilder(this)
            .setMessage(message)
            .setOnCancelListener(this::onDismissGoHomeCancel)
            .setCancelable(false)
            .setPositiveButton(R.string.confirm, this::onConfirmGoHome)
            .show();
      }
    }
  }

  private void onDismissGoHomeCancel(DialogInterface dialog) {
    gotoHome();
  }

  private void onConfirmGoHome(DialogInterface dialog, int which) {
    gotoHome();
  }

  private void onCancelGoHome(DialogInterface dialog) {
    gotoHome();
  }

  /**
   * The pay re-registration screen opens first, and home is reset underneath it.
   */
  final void onUnlockPayConfirmed(DialogInterface dialog, int which) {
    TalkPayNavigator.showUnlockPay(this);
    gotoHome();
  }

  final void onRetryGoHome(DialogInterface dialog, int which) {
    gotoHome();
  }

  private void onBlockedDismissed(DialogInterface dialog) {
    gotoHome();
  }

  final void onBlockedConfirmed(DialogInterface dialog, int which) {
    gotoHome();
  }

  /**
   * Handles events posted by the bus. Each type string casts the event to the subclass that
   * carries its payload, CallDetailEvent or CallEvent, so the poster must pair the type with that
   * class.
   */
  public void onReceiveEvent(BusEvent event) {
    if (isFinishing() || event == null) {
      return;
    }

    Logger.d(this, "onReceiveEvent() : type :: " + event.type);
    Logger.d(this, "MainActivity() : onReceiveEvent()===========================================");

    switch (event.type) {
      // A dispatch is turned into a USER_WAITING ShowCallEvent so onStatusChange shows the waiting
      // screen.
      case "DISPATCH":
        EventBus.getInstance().post(new ShowCallEvent(Call.Status.USER_WAITING, ((CallDetailEvent) event).callDetail, true));
        break;
      case "ARRIVAL":
        // An arrival updates the waiting screen in place with the new detail when it is already
        // showing; otherwise it shows the screen in the driver-arrived state.
        Fragment currentFragment = FragmentUtils.getCurrentlyShowingFragment(this);
        if (FragmentUtils.getCurrentlyShowingFragment(this) instanceof WaitingFragment) {
          ((WaitingFragment) currentFragment).setNewCallDetail(((CallDetailEvent) event).callDetail);
          ((WaitingFragment) currentFragment).setDriverWaitingStatus();
        } else {
          EventBus.getInstance().post(new ShowCallEvent(Call.Status.DRIVER_ARRIVED, ((CallDetailEvent) event).callDetail, true));
        }
        break;
      case "DRIVE": {
        CallDetail detail = ((CallDetailEvent) event).callDetail;
        if (detail.call.kind == 20) {
          FragmentUtils.showForcedRidingFragment(this, detail, true);
        } else {
          SocketConnection.INSTANCE.connect();
          FragmentUtils.showRidingFragment(this, detail, true);
        }
        break;
      }
      // Completion counts only when it matches the cached call's id, so events for other calls are
      // ignored. Calls of kind 20 get a dialog that resets and reloads user info; other calls show
      // the receipt from the merged cache.
      case "DRIVE_COMPLETE":
        CallDetail callDetail = CallCache.get();
        if (callDetail != null && callDetail.call != null && callDetail.call.id.equals(((CallEvent) event).call.id)) {
          if (20 == ((CallEvent) event).call.kind) {
            new DialogHelper.AlertDialogBuilder(this)
                .setMessage("운행이 종료되었습니다.\n이용해 주셔서 감사합니다.")
                .setPositiveButton(R.string.confirm, this::onCancelDialogConfirmed)
                .setOnCancelListener(this::onCancelDialogDismissed)
                .show();

          } else {
            CallCache.setOnlyCallData(((CallEvent) event).call);
            FragmentUtils.showReceiptFragment(this, CallCache.get(), true);
          }

        }
        break;
      case "DISPATCH_FAIL":
        callDetail = CallCache.get();
        // As with completion, the failure screen appears only for the cached call.
        if (callDetail != null && callDetail.call != null && callDetail.call.id.equals(((CallEvent) event).call.id)) {
          CallCache.setOnlyCallData(((CallEvent) event).call);
          FragmentUtils.showCallFailFragment(this, CallCache.get());
        }
        break;
      // A stop is applied without an id check; the cache is updated, and only the two
      // post-dispatch cancel statuses change the screen.
      case "DISPATCH_STOP":
        Call call = ((CallEvent) event).call;
        CallCache.setOnlyCallData(call);

        if (Call.Status.CANCELED_AFTER_DISPATCH_BY_DRIVER == call.status) {
          FragmentUtils.showCallCanceledByDriverFragment(this, call, true/*withAnimation*/);
        } else if (Call.Status.CANCELED_AFTER_DISPATCH_BY_USER == call.status) {
          FragmentUtils.showCallCanceledFragment(this, call, true/*withAnimation*/);
        }
        break;
      case "DISPATCH_REPORTED":
        call = ((CallEvent) event).call;
        CallCache.setOnlyCallData(call);

        // For a report, any status other than admin termination or a driver cancel falls back to
        // the user-cancel screen.
        if (Call.Status.TERMINATED_BY_ADMIN == call.status) {
          FragmentUtils.showTerminatedByAdminFragment(this, true/*withAnimation*/);
        } else if (Call.Status.CANCELED_AFTER_DISPATCH_BY_DRIVER == call.status) {
          FragmentUtils.showCallCanceledByDriverFragment(this, call, true /*withAnimation*/);
        } else {
          FragmentUtils.showCallCanceledFragment(this, call, true/*withAnimation*/);
        }
        break;

      default:
        break;
    }
  }

  /**
   * After the kind-20 completion dialog, the call state is cleared and user info reloaded so the
   * next screen follows from the server.
   */
  private void onCancelDialogConfirmed(DialogInterface dialog, int which) {
    callOption = new CallOption();

    CallCache.remove();

    fetchUserInfo();
  }

  private void onCancelDialogDismissed(DialogInterface dialog) {
    callOption = new CallOption();

    CallCache.remove();

    fetchUserInfo();
  }

  @Override
  public void onGoHome() {
    gotoHome();
  }

  /**
   * After paying, user info is reloaded, which leaves the unpaid screen if nothing is owed
   * anymore.
   */
  @Override
  public void onPayUnpaidCall() {
    fetchUserInfo();
  }

  @Override
  public void onConfirmReceipt(Call call) {
    // The call state is cleared before the reload so fetchUserInfo does not refetch the finished
    // call and lands on home.
    callOption = new CallOption();

    CallCache.remove();

    //미납여부 체크를 위해 호출
    fetchUserInfo();

    // 평점 등록 팝업을 띄어 준다.
    showRatingDriverDialog(call);
  }

  @Override
  public void onSendDriverRating(String callId, int rate, String comment, boolean saveComment, String reason,
                                 boolean promptStoreReview) {
    // The comment is sent only when non-empty. saveComment and reason are sent only for ratings
    // below 5: a rating of 5 sends false and null, while a 3 passes both through.
    ApiClient.get()
        .sendDriverRating(callId, rate, TextUtils.isEmpty(comment) ? null : comment,
            rate < 5 ? saveComment : false, rate < 5 ? reason : null)
        .compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<Void>(this) {
          @Override public void onApiResponse(Void avoid) {
            try {
              Map<String, Object> attributes = new HashMap<>();
              attributes.put(getString(R.string.kin_rating_rate), rate);
              attributes.put(getString(R.string.kin_rating_comment), TextUtils.isEmpty(comment) ?
                  getString(R.string.kin_rating_comment_no) : getString(R.string.kin_rating_comment_yes));
              kinsightSession.addEvent(getString(R.string.kin_rating), attributes);

              // When asked to, the store-review prompt is counted, its flag is stored in
              // UserSession, and the dialog opens; only the positive button records a click and
              // opens the market page.
              if (promptStoreReview) {
                addKinsightEventHashKeyValue("평가하기", "스토어 리뷰 안내", "노출수");

                UserSession.getInstance().setShouldDisplayPlayStoreReviewPopup(true);
                new DialogHelper.AlertDialogBuilder(MainActivity.this)
                    .setTitle("스토어에 평가를 남겨주시겠어요?")
                    .setMessage("남겨주신 평가 하나하나가\n예시앱에게는 큰 힘이됩니다.")
                    .setPositiveButton("평가하러 가기", this::onReviewConfirmed)
                    .setNegativeButton("다음에 하기", null)
                    .show();
              }
            } catch (Exception e) {
              // Failures in analytics or dialog building are logged and do not disturb the
              // submitted rating.
              Crashlytics.logException(e);
            }
          }

          final void onReviewConfirmed(DialogInterface dialog, int which) {
            addKinsightEventHashKeyValue("평가하기", "스토어 리뷰 안내", "평가하러 가기 클릭");
            AppVersionUtils.showAppMarketDetail("예시앱", "com.example.app");
          }

          @Override public boolean onApiError(HttpException e, Error error) {
            return super.onApiError(e, error);
          }
        });
  }

  /**
   * Two one-shot timers for startup: at 2 s a loading dialog appears if startup is still running,
   * and at 10 s the run is given up. takeUntil with a predicate still emits the item that
   * satisfies it, so each handler checks isInitFinished again.
   */
  private void startInitTimers() {
    if (isInitFinished()) {
      return;
    }

    Observable.timer(2, TimeUnit.SECONDS)
        .takeUntil(this::isInitFinishedOnTick)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showLoadingOnTick, this::dismissLoadingOnError);

    Observable.timer(10, TimeUnit.SECONDS)
        .takeUntil(this::isInitFinishedOnTimeout)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onInitTimeout, this::onLifecycleError);
  }

  private Boolean isInitFinishedOnTick(Long tick) {
    return isInitFinished();
  }

  private void showLoadingOnTick(Long tick) {
    if (!isInitFinished()) {
      showLoading();
    }
  }

  private void dismissLoadingOnError(Throwable throwable) {
    dismissLoadingDialog();
  }

  private Boolean isInitFinishedOnTimeout(Long tick) {
    return isInitFinished();
  }

  /**
   * If startup is still running at the timeout, nothing happens until a lifecycle event other than
   * PAUSE or DESTROY arrives, so a timeout reached in the background is acted on only when the
   * screen is active again.
   */
  private void onInitTimeout(Long tick) {
    dismissLoadingDialog();

    if (!isInitFinished()) {
      lifecycle()
          .filter(MainActivity::isNotPauseOrDestroy)
          .take(1)
          .subscribe(this::onLifecycleStopped);
    }
  }

  private static Boolean isNotPauseOrDestroy(ActivityEvent event) {
    return (event != ActivityEvent.PAUSE) && (event != ActivityEvent.DESTROY);
  }

  /**
   * Posting InitCancelEvent ends any pending properties or login request through their takeUntil,
   * and the user is left on the no-network screen.
   */
  private void onLifecycleStopped(ActivityEvent event) {
    EventBus.getInstance().post(new InitCancelEvent());

    incrementNetworkErrorCount();
    showNoNetwork();
  }

  private void onLifecycleError(Throwable throwable) {
    dismissLoadingDialog();
  }

  /**
   * Any earlier loading dialog is dismissed first, so at most one is tracked in loadingDialog.
   */
  private void showLoading() {
    dismissLoadingDialog();
    this.loadingDialog = ToastUtils.showLoadingDialog(this);
  }

  /**
   * Zero is the finished marker; each startup path sets it through logInitTime or showNoNetwork.
   */
  private boolean isInitFinished() {
    return initStartTime == 0L;
  }

  /**
   * The retry shows loading and reruns startup with afterNoNetwork=true. initStartTime is still 0
   * from showNoNetwork, so logInitTime only dismisses the dialog and reports no time for this
   * retry.
   */
  @Override
  public void onClickNoNetworkRefresh() {
    if (!NetworkUtils.isOnline()) {
      ToastUtils.toast(getString(R.string.common_error_no_network));
    } else {
      showLoading();
      fetchPropertiesAndInit(true/*afterNoNetwork*/);
    }
  }
}
