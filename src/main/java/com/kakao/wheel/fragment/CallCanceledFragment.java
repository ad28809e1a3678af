/*
 * Shows the screen for a cancelled or terminated call with two actions: go home through the host's
 * CallCanceledListener, or open Urls.INQUIRY_UNFAIR_URI. The Call is taken from saved state, then
 * the arguments, then CallCache, and its status picks the guide message.
 */
package com.kakao.wheel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.cache.CallCache;
import com.kakao.wheel.constants.Urls;
import com.kakao.wheel.databinding.CallCanceledBinding;
import com.kakao.wheel.model.Call;

public class CallCanceledFragment extends BaseBindingFragment<CallCanceledBinding> {
	@SuppressWarnings("WeakerAccess")
	public static final String ARG_CALL = "call";

	public static Fragment newInstance(Call call) {
		Fragment fragment = new CallCanceledFragment();
		Bundle bundle = new Bundle();
		if (call != null) {
			bundle.putParcelable(ARG_CALL, call);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	private CallCanceledBinding binding;
	private Call call;

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_call_canceled;
	}

	public interface CallCanceledListener {
		void onGoHome();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			call = savedInstanceState.getParcelable(ARG_CALL);
		}
		// The arguments are used whenever saved state is absent or holds no call.
		if (call == null) {
			Bundle arg = getArguments();
			if (arg.getParcelable(ARG_CALL) != null) {
				call = arg.getParcelable(ARG_CALL);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding = getBinding();

		// for Null cases
		if (call == null && CallCache.get() != null) {
			call = CallCache.get().call;
		}
		// Only CANCELED_AFTER_DISPATCH_BY_USER and TERMINATED_BY_USER replace the message; any
		// other status, or no call at all, keeps the text from the layout.
		if (call != null && Call.Status.CANCELED_AFTER_DISPATCH_BY_USER == call.status) {
			binding.message.setText(R.string.canceled_guide_user);
		} else if (call != null && Call.Status.TERMINATED_BY_USER == call.status) {
			binding.message.setText(R.string.terminated_guide_user);
		}
	}

	@OnClick(R.id.go_to_home)
	public void onClickGoToHome() {
		if (checkDoubleTab()) {
			return;
		}
		// Nothing happens when the host activity does not implement CallCanceledListener.
		if (getActivity() instanceof CallCanceledListener) {
			((CallCanceledListener) getActivity()).onGoHome();
		}
	}

	@OnClick(R.id.report_issue_button)
	public void onReportBtn() {
		if (checkDoubleTab()) {
			return;
		}
		// Sends an ACTION_VIEW intent, so the system chooses the app that opens the inquiry URI.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Urls.INQUIRY_UNFAIR_URI);
		startActivity(intent);
	}
}
