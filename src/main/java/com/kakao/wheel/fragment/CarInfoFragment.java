/*
 * Lists the user's registered cars with guide text and buttons to add a car or continue. It serves
 * both as a registration step and, in modified mode, as a settings screen with a back arrow and no
 * next button. onViewCreated reads the mode, attaches the adapter, loads the guide and car list
 * from ApiClient, and tracks the first resume. Adding a car opens SelectCarActivity for a result;
 * an OK result reloads the list, and also the owner while its status is INIT. The host must
 * implement CarInfoCallback, which receives the next and back actions.
 */
package com.kakao.wheel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.activity.SelectCarActivity;
import com.kakao.wheel.adapter.CarListAdapter;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.databinding.CarInfoBinding;
import com.kakao.wheel.manager.UserSession;
import com.kakao.wheel.util.DisplayUtils;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.model.CarInfo;
import com.kakao.wheel.model.Owner;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class CarInfoFragment extends BaseBindingFragment<CarInfoBinding> implements CarListAdapter.CarListListener {
    /**
     * Matched in onActivityResult to recognise the return from SelectCarActivity.
     */
    public static final int REQUEST_CAR_INFO_ACTIVITY = 100;

    private CarInfoBinding binding;
    private List<CarInfo> carList;
    private CarListAdapter carAdapter;
    /**
     * Read from the "is_modified_mode" argument. It selects the back arrow, which tracking events
     * are sent, and whether the next button shows.
     */
    private boolean isModifiedMode;

    private CarInfoCallback callback;

    public static Fragment newInstance(boolean isModifiedMode) {
        Fragment fragment = new CarInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_modified_mode", isModifiedMode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_car_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws if the host activity does not implement CarInfoCallback.
        callback = (CarInfoCallback) getActivity();
        binding = getBinding();

        isModifiedMode = getArguments().getBoolean("is_modified_mode", false);
        if (isModifiedMode) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back);
            binding.toolbar.setNavigationOnClickListener(this::handleBackPressed);
            binding.next.setVisibility(View.GONE);
        }
        binding.carList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        carAdapter = new CarListAdapter(this, isModifiedMode);
        binding.carList.setAdapter(carAdapter);
        loadCarGuide();
        loadCarList();

        // first keeps only the first RESUME after the view is created, so the registration
        // tracking fires once per view rather than on every resume. bindToLifecycle ends the
        // subscription with the fragment's lifecycle.
        lifecycle().first(CarInfoFragment::isResumeEvent)
                .compose(this.<FragmentEvent>bindToLifecycle())
                .subscribe(this::showRegisterGuide);
    }

    private void handleBackPressed(View v) {
        callback.onBackPressedCarInfo();
    }

    static Boolean isResumeEvent(FragmentEvent event) {
        return event == FragmentEvent.RESUME;
    }

    /**
     * The event is ignored; tracking happens only during registration, not in modified mode.
     */
    final void showRegisterGuide(FragmentEvent ignored) {
        if (!isModifiedMode) {
            trackEvent(R.string.kin_register, R.string.kin_register_car_info, R.string.kin_register_car_info_show);
        }
    }

    @Override
    public void carDeleted() {
        // Reassigns the same adapter so the list is redrawn after a deletion reported by the
        // adapter.
        binding.carList.setAdapter(carAdapter);
    }

    private void loadCarGuide() {
        // Clears old guide rows so a reload does not append duplicates.
        binding.carGuideWrapper.removeAllViews();
        ApiClient.get()
                .getCarGuide()
                .compose(this.<List<String>>bindToLifecycle())
                .subscribe(this::showCarGuide, this::showDefaultCarGuide);
    }

    /**
     * A null or empty server list falls back to the bundled string array, so some guide text is
     * always shown.
     */
    private void showCarGuide(List<String> guideList) {
        ArrayList<String> resultList = null;
        if (guideList != null && guideList.size() > 0) {
            resultList = (ArrayList<String>) guideList;
        } else {
            String[] defaultCarInfo = getResources().getStringArray(R.array.car_info_inform_list);
            resultList = new ArrayList<>(Arrays.asList(defaultCarInfo));
        }
        for (String guide : resultList) {
            binding.carGuideWrapper.addView(createGuideView(guide));
        }
    }
    /**
     * On any error, the throwable is ignored and the bundled defaults are shown.
     */
    private void showDefaultCarGuide(Throwable throwable) {
        String[] defaultCarInfo = getResources().getStringArray(R.array.car_info_inform_list);
        for (String guide : defaultCarInfo) {
            binding.carGuideWrapper.addView(createGuideView(guide));
        }
    }

    /**
     * doOnNext runs UPDATE_CAR_NUMBER_ACTION on each response before the subscriber updates the
     * adapter and carList.
     */
    private void loadCarList() {
        ApiClient.get()
                .getUserCarList()
                .compose(this.<List<CarInfo>>bindToLifecycle())
                .doOnNext(ApiActions.UPDATE_CAR_NUMBER_ACTION)
                .subscribe(new ApiSubscriber<List<CarInfo>>(getActivity()) {
                    @Override
                    public void onApiResponse(List<CarInfo> response) {
                        carAdapter.setCarList(response);
                        binding.carList.setAdapter(carAdapter);
                        carList = response;

                        // No cars disables next and swaps the list for the register button. One or
                        // more cars does the reverse.
                        if ((response == null) || (response.size() == 0)) {
                            binding.next.setEnabled(false);
                            binding.registerCar.setVisibility(View.VISIBLE);
                            binding.carListWrapper.setVisibility(View.GONE);
                        } else {
                            binding.next.setEnabled(true);
                            binding.registerCar.setVisibility(View.GONE);
                            binding.carListWrapper.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException error, com.kakao.wheel.model.Error err) {
                        if (super.onApiError(error, err)) {
                            // default handling runs; the error counts as handled either way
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
     * Html.fromHtml turns the entity into a bullet and interprets any markup in msg; toString then
     * drops the styling, leaving plain text. Rows are 14dp gray text with a 6dp top margin.
     */
    private TextView createGuideView(String msg) {
        TextView v = new TextView(getActivity());
        v.setText(TextFormatter.createIndentedText(Html.fromHtml("&#8226; " + msg).toString(), 0, 20));
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        v.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_400));
        v.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.inform_line_spacing), 1.0f);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DisplayUtils.convertDipToPx(6), 0 ,0);
        v.setLayoutParams(lp);

        return v;
    }

    /**
     * Fetches user info only for the side effect of UPDATE_OWNER_ACTION. The response is ignored,
     * and every API error is reported as handled.
     */
    private void loadOwner() {
        ApiClient.get().getUserInfo()
                .doOnNext(ApiActions.UPDATE_OWNER_ACTION)
                .compose(this.<Owner>bindToLifecycle())
                .subscribe(new ApiSubscriber<Owner>(getActivity()) {
                    @Override
                    public void onApiResponse(Owner owner) {
                    }

                    @Override
                    public boolean onApiError(HttpException error, com.kakao.wheel.model.Error err) {
                        return true;
                    }
                });
    }

    @OnClick(R.id.register_car)
    public void showCarList() {
        if (checkDoubleTab()) {
            return;
        }
        // carList is null until the first load succeeds, so the 10-car limit does not block before
        // then.
        if ((carList != null) && (carList.size() >= 10)) {
            ToastUtils.toast("차량은 최대 10대까지 추가 가능합니다.");
        } else {
            startActivityForResult(SelectCarActivity.newIntent(getActivity(), null, isModifiedMode), REQUEST_CAR_INFO_ACTIVITY);
        }
    }

    @OnClick(R.id.more_register_car)
    public void addMoreCar() {
        if (checkDoubleTab()) {
            return;
        }
        if ((carList != null) && (carList.size() >= 10)) {
            ToastUtils.toast("차량은 최대 10대까지 추가 가능합니다.");
        } else {
            // The tracking category depends on the mode: settings in modified mode, registration
            // otherwise.
            if (isModifiedMode) {
                trackEvent(R.string.kin_setting, R.string.kin_setting_car, R.string.kin_setting_car_additional);
            } else {
                trackEvent(R.string.kin_register, R.string.kin_register_car_info, R.string.kin_register_car_info_add_car);
            }
            startActivityForResult(SelectCarActivity.newIntent(getActivity(), null, isModifiedMode), REQUEST_CAR_INFO_ACTIVITY);
        }
    }

    @OnClick(R.id.next)
    public void onNext() {
        // A null callback makes next a no-op.
        if (checkDoubleTab() || callback == null) {
            return;
        }

        // Checks the adapter's count rather than carList, so it reflects deletions made in the
        // adapter.
        if (carAdapter.getItemCount() == 0) {
            ToastUtils.toast("차량은 최소 한대 등록하셔야 합니다.");
        } else {
            if (!isModifiedMode) {
                // Sends the count as a label, e.g. "2대" for two cars, before the confirm-click
                // event.
                trackEvent(R.string.kin_register, R.string.kin_register_car_info, carAdapter.getItemCount() + "대");
                trackEvent(R.string.kin_register, R.string.kin_register_car_info, R.string.kin_register_car_info_click_confirm);
            }
            callback.onSaveCarInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and this request code are required; a cancelled selection leaves the
        // list as is.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CAR_INFO_ACTIVITY)) {
            loadCarList();
            if (UserSession.getInstance().getOwner().status == Owner.Status.INIT) {
                loadOwner();
            }
        }
    }

    public interface CarInfoCallback {
        void onSaveCarInfo();
        void onBackPressedCarInfo();
    }
}
