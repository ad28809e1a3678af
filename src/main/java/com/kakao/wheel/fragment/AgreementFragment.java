/*
 * Shows the terms-of-agreement screen. On view creation it fetches the agreements, feeds the
 * mandatory and optional ones to AgreementAdapter, and enables the next button once the adapter
 * reports every mandatory item checked, or when only optional items exist. The adapter calls back
 * through AgreementListener to keep the agree-all checkbox in step, and toggling that checkbox
 * checks or unchecks every item; skipNextAgreeAll stops a partial state from being undone by that
 * toggle. The host activity must implement AgreementConfirmListener, which receives the checked
 * agreements on next. The is_modified_mode argument switches the button label and turns off the
 * register-flow logKinEvent calls.
 */
package com.kakao.wheel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.activity.WebViewActivity;
import com.kakao.wheel.adapter.AgreementAdapter;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.databinding.AgreementBinding;
import com.kakao.wheel.model.Agreement;
import com.kakao.wheel.model.Agreements;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.view.JackBox;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class AgreementFragment extends BaseBindingFragment<AgreementBinding> implements AgreementAdapter.AgreementListener {

	/**
	 * Stores the mode in the arguments bundle so it survives recreation; onViewCreated reads it
	 * back with false as the default.
	 */
	public static Fragment newInstance(boolean isModifiedMode) {
		Fragment fragment = new AgreementFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_modified_mode", isModifiedMode);
		fragment.setArguments(bundle);
		return fragment;
	}

	private AgreementConfirmListener callback;
	private boolean isModifiedMode;
	private AgreementAdapter agreementAdapter;
	private AgreementBinding binding;
	private boolean skipNextAgreeAll;

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_agreement;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast throws ClassCastException if the host activity does not implement
		// AgreementConfirmListener, and onNext depends on callback being set here.
		callback = (AgreementConfirmListener) getActivity();
		binding = getBinding();
		isModifiedMode = getArguments().getBoolean("is_modified_mode", false);
		agreementAdapter = new AgreementAdapter();
		agreementAdapter.setAgreementListener(this);
		binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Position 0 gets no top gap, while every later row, such as position 1, sits 24
				// pixels below the row above it.
				if (parent.getChildAdapterPosition(view) > 0) {
					outRect.top = 24;
				}
			}
		});
		binding.list.setAdapter(agreementAdapter);
		binding.agreeAll.setOnCheckedChangeListener(this::onAgreeAllChanged);
		binding.next.setText(getString(isModifiedMode ? R.string.confirm : R.string.next));

		final Dialog dialog = ToastUtils.showLoadingDialog(getActivity());

		// doOnTerminate dismisses the loading dialog on both success and error, and
		// bindToLifecycle ties the subscription to the fragment lifecycle.
		ApiClient.get().getAgreements()
				.compose(bindToLifecycle())
				.doOnTerminate(dialog::dismiss)
				.subscribe(new ApiSubscriber<Agreements>(getActivity()) {
					@Override
					public void onApiResponse(Agreements response) {
						// Third-party agreements are merged into the mandatory list, so the
						// adapter treats them as required; either source may be null.
						List<Agreement> mandatoryAgreements = new ArrayList<>();
						if (response.agreements != null)
							mandatoryAgreements.addAll(response.agreements);
						if (response.thirdPartyAgreements != null)
							mandatoryAgreements.addAll(response.thirdPartyAgreements);

						agreementAdapter.setAgreements(mandatoryAgreements, response.optionalAgreements);

						if (!isModifiedMode) {
							logKinEvent(R.string.kin_register, R.string.kin_register_agreement, R.string.kin_register_agreement_show);
						}

						// With nothing mandatory there is nothing to gate the button: 0 mandatory
						// and 2 optional enables it, while 0 and 0 leaves it unchanged.
						if (mandatoryAgreements.size() == 0 && response.optionalAgreements != null && response.optionalAgreements.size() > 0) {
							binding.next.setEnabled(true);
						}
					}

					@Override
					public boolean onApiError(HttpException e, Error error) {
						// Returning true marks the error as handled; the toast and the
						// unknown-error dialog appear only when the base subscriber did not handle
						// it.
						if (!super.onApiError(e, error)) {
							ToastUtils.toast("약관 불러오기에 실패하였습니다. 앱을 다시 시작해 주세요.");
							ApiActions.showUnknownErrorDialog(AgreementFragment.this.getActivity(), null);
						}
						return true;
					}
				});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@OnClick(R.id.next)
	public void onNext() {
		if (checkDoubleTab()) {
			return;
		}
		if (!isModifiedMode) {
			logKinEvent(R.string.kin_register, R.string.kin_register_agreement, R.string.kin_register_agreement_click_confirm);
		}
		callback.onConfirmAgreement(new ArrayList<>(agreementAdapter.getCheckedAgreements()));
	}

	final void onAgreeAllChanged(JackBox jackBox, boolean checked) {
		// Before the adapter holds any items, a change to the checkbox does nothing.
		if (agreementAdapter.getItemCount() > 0) {
			binding.agreeAll.setActivated(!checked);
			// Consumes the flag set by onPartiallyChecked(true), so unchecking agree-all because
			// of a partial state does not run checkAll(false) over the items the user left
			// checked.
			if (skipNextAgreeAll) {
				skipNextAgreeAll = false;
				return;
			}
			agreementAdapter.checkAll(checked);
			binding.next.setEnabled(agreementAdapter.checkMandatoryAllChecked());
		}
	}

	@Override
	public void onView(Agreement agreement) {
		startActivity(new Intent(getActivity(), WebViewActivity.class).setData(agreement.url));
	}

	@Override
	public void onAllChecked() {
		binding.agreeAll.setChecked(true);
	}

	@Override
	public void onAllUnchecked() {
		binding.agreeAll.setChecked(false);
	}

	/**
	 * 전체 동의 변경으로 인한 부분 체크일 경우, 다음 전체 동의 변경 콜백에서 checkAll을 건너뛰도록 표시합니다.
	 */
	@Override
	public void onPartiallyChecked(boolean conditionCausedByAgreeAll) {
		if (conditionCausedByAgreeAll) {
			skipNextAgreeAll = true;
		}
		binding.agreeAll.setChecked(false);
	}

	@Override
	public void onMandatoryAllChecked(boolean checked) {
		// A null adapter still updates the button; otherwise updates wait until the adapter holds
		// items.
		if (agreementAdapter == null || agreementAdapter.getItemCount() > 0) {
			binding.next.setEnabled(checked);
		}
	}

	public interface AgreementConfirmListener {
		void onConfirmAgreement(ArrayList<Agreement> agreements);
	}
}
