/*
 * Shows the screen for an account ended by an admin and offers two actions. Going home is handed
 * to the hosting activity, but only if it implements GoHomeListener. Reporting an issue opens the
 * inquiry URI with an ACTION_VIEW intent. Both handlers return early when checkDoubleTab reports a
 * repeated tap.
 */
package com.kakao.wheel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.config.Urls;
import com.kakao.wheel.databinding.FragmentTerminatedByAdminBinding;

public class TerminatedByAdminFragment extends BaseBindingFragment<FragmentTerminatedByAdminBinding> {
	private FragmentTerminatedByAdminBinding binding;

	public static Fragment newInstance() {
		return new TerminatedByAdminFragment();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_terminated_by_admin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding = getBinding();
	}

	@OnClick(R.id.go_to_home)
	public void onClickGoToHome() {
		if (checkDoubleTab()) {
			return;
		}
		// If the activity does not implement the listener, the tap does nothing.
		if (getActivity() instanceof GoHomeListener) {
			((GoHomeListener) getActivity()).onGoHome();
		}
	}

	@OnClick(R.id.report_issue_button)
	public void onReportBtn() {
		if (checkDoubleTab()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Urls.INQUIRY_DRIVING_URI);
		startActivity(intent);
	}

	public interface GoHomeListener {
		void onGoHome();
	}
}
