/*
 * Swaps the car registration form between direct entry and list selection by replacing the
 * fragment inside a given container view. It finds the host activity from the view and does
 * nothing unless that activity is an AppCompatActivity.
 */
package com.kakao.wheel.presentation.user.register;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.util.ViewUtilsKt;

public abstract class RegisterFragmentSwitcher {

  public static final void changeFragmentByMode(@NonNull ViewGroup view, RegisterCarInfoViewModel.RegisterMode mode) {
    AppCompatActivity appCompatActivity;
    Activity activity = ViewUtilsKt.getActivity(view);

    if (activity instanceof AppCompatActivity) {
      appCompatActivity = (AppCompatActivity) activity;
    } else {
      appCompatActivity = null;
    }

    if (appCompatActivity == null) return;

    Fragment fragment;

    // Only DIRECT selects the direct-input form; every other mode, null included, gets the
    // selection list.
    if (mode == RegisterCarInfoViewModel.RegisterMode.DIRECT) {
      fragment = CarDirectInputFragment.Companion.newInstance();
    } else {
      fragment = SelectCarFragment.Companion.newInstance();
    }

    FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // The view's id is the container for the replacement, so the view must carry an id present in
    // the activity's layout; commit schedules the swap rather than running it immediately.
    transaction.replace(view.getId(), fragment).commit();
  }
}
