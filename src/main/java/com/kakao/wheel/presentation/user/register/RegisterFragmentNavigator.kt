/*
 * Swaps the sign-up container to the fragment that matches a FlowStep. toStatus maps the fragment
 * currently in the container back to its step. registerFragment skips the transaction when that
 * step already equals the requested one, so repeated requests for the same step leave the existing
 * fragment and its state in place.
 */
@file:JvmName("RegisterFragmentNavigator")

package com.kakao.wheel.presentation.user.register

import agreement3.FlowStep
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ride2.ViewIds
import app.ui.util.activity

private fun Fragment.toStatus(): FlowStep? {
    return when (this) {
        is AgreementFragment -> FlowStep.AGREEMENT
        is RegisterVerificationFragment -> FlowStep.PHONE
        is RegisterCarInfoFragment -> FlowStep.CAR
        is PaymentInfoFragment -> FlowStep.CARD
        else -> null
    }
}

fun registerFragment(view: View, status: FlowStep) {
    val activity = view.activity as AppCompatActivity
    val fragment = activity.supportFragmentManager.findFragmentById(ViewIds.container)

    // A missing fragment, or one of another type, leads to a replacement.
    if (fragment != null && fragment.toStatus() == status) return

    // The when has no else branch, so each FlowStep needs its own fragment here.
    val next = when (status) {
        FlowStep.AGREEMENT -> AgreementFragment.newInstance(isModifiedMode = false)
        FlowStep.PHONE -> RegisterVerificationFragment.newInstance(activity, isModifiedMode = false)
        FlowStep.CAR -> RegisterCarInfoFragment.newInstance(isModifiedMode = false)
        FlowStep.CARD -> PaymentInfoFragment.newInstance()
    }
    // commit schedules the replacement rather than running it at once.
    activity.supportFragmentManager.beginTransaction()
        .replace(ViewIds.container, next)
        .commit()
}
