/*
 * Holds the user on this screen until fine location permission is granted, then opens MainActivity
 * in a new, cleared task. The grant button requests the permission through RxPermissions, and the
 * title row toggles an explanation text. onResume checks again, so returning from system settings
 * with the permission moves on. After a denial with no rationale to show, a dialog offers the app
 * settings; permissionDialog keeps that dialog from stacking and lets onDestroy close it.
 */
package com.kakao.wheel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityMandatoryPermissionBinding;
import com.kakao.wheel.util.PermissionUtils;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

public class MandatoryPermissionActivity extends BaseActivity {

    private ActivityMandatoryPermissionBinding binding;
    private Dialog permissionDialog;

    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, MandatoryPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_mandatory_permission, null, false);
        setContentView(binding.getRoot());

        // throttleFirst drops further clicks for 500 ms after one, so a quick double tap sends one
        // request.
        RxView.clicks(binding.grantedButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onLocationRequest);
        RxView.clicks(binding.locationTitle).subscribe(this::toggleLocationMessage);
    }

    private void onLocationRequest(Void aVoid) {
        // A click arriving while the activity is finishing, such as after goToMain, starts no
        // request.
        if (isFinishing()) return;
        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(this::handlePermission);
    }

    private void handlePermission(Permission permission) {
        // A denied result while PermissionUtils already reports the permission only adds a toast;
        // the branch below still follows the denied result.
        if (!permission.granted && PermissionUtils.hasPermissions(permission.name)) {
            ToastUtils.toast(R.string.permission_already_granted);
        }

        if (permission.granted) {
            goToMain();
        } else if (!permission.shouldShowRequestPermissionRationale && (permissionDialog == null || !permissionDialog.isShowing())) {
            permissionDialog = new DialogHelper.AlertDialogBuilder(this).setMessage(R.string.permission_location_no_ask_msg)
                    .setPositiveButton(R.string.setting, (dialog, which) -> openAppSettings(dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Opens the app's settings screen; onResume rechecks the permission when the user returns.
     */
    void openAppSettings(DialogInterface dialog, int which) {
        startActivity(PermissionUtils.getAppSettingIntent());
    }

    private void toggleLocationMessage(Void aVoid) {
        // The icon follows the new state: closed when the message hides, opened when it shows.
        boolean visible = binding.locationMsgWrapper.getVisibility() == View.VISIBLE;
        binding.locationButton.setImageResource(visible ? R.drawable.ic_spinner_closed : R.drawable.ic_spinner_opened);
        binding.locationMsgWrapper.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Moves on whether the permission was granted in system settings or was already held when
        // the screen resumed.
        if (PermissionUtils.hasMandatoryPermission()) {
            goToMain();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a still-showing settings dialog so it does not outlive the activity.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    private void goToMain() {
        // The cleared task drops this screen from the back stack, and finish closes it right away.
        startActivity(new Intent(BaseApplication.context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
