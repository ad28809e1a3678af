/*
 * Screen for a forced ride in progress: it reads the call detail from its arguments, shows the
 * driver's name and photo, and opens an emergency dialog on request. The no-show check is stopped
 * on creation, and the dialog it opens is dismissed when the view is destroyed.
 */
package com.kakao.wheel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.databinding.FragmentForcedRidingBinding;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.Driver;
import com.kakao.wheel.receiver.NoShowAlarmReceiver;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

// 강제탑승 상태
public class ForcedRidingFragment extends BaseBindingFragment<FragmentForcedRidingBinding> {
  private FragmentForcedRidingBinding binding;
  private CallDetail callDetail;
  private Dialog emergencyDialog;

  /**
   * The argument is left out when callDetail is null; onCreate then reads null, and no driver info
   * is shown.
   */
  public static Fragment newInstance(CallDetail callDetail) {
    Fragment fragment = new ForcedRidingFragment();
    Bundle arguments = new Bundle();
    if (callDetail != null) {
      arguments.putParcelable("call", callDetail);
    }
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_forced_riding;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    callDetail = getArguments().getParcelable("call");
    setHasOptionsMenu(true);
    // Called on every creation, including recreation from saved state.
    NoShowAlarmReceiver.stopToSendNoshowCheck();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = getBinding();
    if (callDetail != null && callDetail.call != null){
      showDriverInfo(callDetail.call.driver);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // The dialog is dismissed here so it does not outlive the view it was opened from.
    if (emergencyDialog != null) {
      emergencyDialog.dismiss();
    }
    super.onDestroyView();
  }

  // 드라이버 정보
  private void showDriverInfo(Driver driver) {
    // Name and photo are set independently; a null photo URL or a failed load both show the
    // default image.
    if (driver == null) {
      return;
    }

    if (driver.name != null) {
      binding.driverName.setText(String.format(getStringResource(R.string.riding_driver_driving), driver.name));
    }

    if (driver.profile_img == null) {
      binding.driverImage.setImageResource(R.drawable.kakao_default_profile_image);
    } else {
      Picasso.with(getActivity())
          .load(driver.profile_img).fit().centerCrop().into(binding.driverImage, new Callback() {
        @Override public void onSuccess() {
        }

        @Override public void onError() {
          binding.driverImage.setImageResource(R.drawable.kakao_default_profile_image);
        }
      });
    }
  }

  @OnClick(R.id.emergency)
  protected void showEmergencyDialog() {
    // The dialog opens only when checkDoubleTab() returns false, and its reference is kept so
    // onDestroyView can dismiss it.
    if (!checkDoubleTab()) {
      emergencyDialog = OverFareDialogs.showCallEmergencyForRidingDialog(getActivity());
    }
  }
}
