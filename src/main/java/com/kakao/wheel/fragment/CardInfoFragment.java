/*
 * Shows the card-registration screen: a bullet list of guide lines, an optional tooltip, and an
 * add-card button. On view creation the guide list is loaded from the API, falling back to a
 * bundled string array. On each resume the card list is fetched, which sets hasCard and may tell
 * the host activity that registration is finished. addCard then hands hasCard to TalkPayNavigator.
 * Every Rx subscription is tied to the fragment lifecycle with bindToLifecycle.
 */
package com.kakao.wheel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.databinding.CardInfoBinding;
import com.kakao.wheel.util.DisplayUtils;
import com.kakao.wheel.util.TalkPayNavigator;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.model.CardInfo;
import com.kakao.wheel.model.Properties;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class CardInfoFragment extends BaseBindingFragment<CardInfoBinding> {
    private CardInfoBinding binding;
    private CardInfoListener listener;
    /**
     * Set by the card-list request in onResume and passed to TalkPayNavigator when the button is
     * pressed. It stays false until that request succeeds or fails with a code other than 8001 or
     * 8003.
     */
    private boolean hasCard = false;

    public static Fragment newInstance() {
        CardInfoFragment fragment = new CardInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_card_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement CardInfoListener, or this cast throws
        // ClassCastException.
        listener = (CardInfoListener) getActivity();
        binding = getBinding();

        loadCardGuide();

        // first() takes only the first RESUME, so the "show" event is logged once per view
        // creation, not on every resume.
        lifecycle().first(event -> event == FragmentEvent.RESUME)
                .compose(bindToLifecycle())
                .subscribe(this::onLifecycleEvent);
    }

    void onLifecycleEvent(FragmentEvent event) {
        logEvent(R.string.kin_register, R.string.kin_register_card_info, R.string.kin_register_card_info_show);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, so returning from the add-card flow re-checks whether a card now
        // exists.
        ApiClient.get().getCardList(
        ).compose(bindToLifecycle()
        ).subscribe(new ApiSubscriber<List<CardInfo>>(getActivity()) {
            @Override
            public void onApiResponse(List<CardInfo> cards) {
                // A success marks hasCard true even for an empty list, but only a non-empty list
                // ends this step through the listener.
                hasCard = true;
                if (cards != null && cards.size() != 0)
                    listener.onFinishCardInfo();
            }

            @Override
            public boolean onApiError(HttpException error, com.kakao.wheel.model.Error body) {
                // Handled here only when the base subscriber did not handle it. Codes 8001 and
                // 8003 set hasCard false; any other error, or a missing body, sets it true and
                // shows the generic error dialog.
                if (!super.onApiError(error, body)) {
                    if (body != null && (body.code == 8001 || body.code == 8003)) {
                        hasCard = false;
                    } else {
                        hasCard = true;
                        ApiActions.showUnknownErrorDialog(CardInfoFragment.this.getActivity(), null);
                    }
                }
                // Returning true reports the error as handled whichever branch ran.
                return true;

            }
        });
        showTooltip();
    }

    private void loadCardGuide() {
        // Clears old rows first, so loading again does not add the guide items twice.
        binding.cardGuideWrapper.removeAllViews();
        ApiClient.get().getCardGuide().compose(bindToLifecycle()).subscribe(this::showGuideItems, this::showDefaultGuide);
    }

    private void showGuideItems(List list) {
        ArrayList<String> infoList;

        // A null or empty server list falls back to the bundled card_info_inform_list array.
        if (list != null && list.size() > 0) {
            // This unchecked cast assumes the API returns an ArrayList of strings.
            infoList = (ArrayList) list;
        } else {
            String[] infoItems = getResources().getStringArray(R.array.card_info_inform_list);
            infoList = new ArrayList<>(Arrays.asList(infoItems));
        }

        for (String item : infoList)
            binding.cardGuideWrapper.addView(createGuideView(item));
    }

    /**
     * On any request error the bundled guide array is shown instead.
     */
    private void showDefaultGuide(Throwable error) {
        for (String item : getResources().getStringArray(R.array.card_info_inform_list))
            binding.cardGuideWrapper.addView(createGuideView(item));
    }

    private void showTooltip() {
        // When Properties has no instance, the tooltip keeps the visibility set in the layout.
        if (Properties.getInstance() != null) {
            String userCardRegisterTooltip = Properties.getInstance().userCardRegisterTooltip;
            if (TextUtils.isEmpty(userCardRegisterTooltip)) {
                binding.cardToolTip.setVisibility(View.GONE);
            } else {
                binding.cardToolTip.setVisibility(View.VISIBLE);
                binding.cardToolTip.setText(userCardRegisterTooltip);
            }
        }
    }

    private TextView createGuideView(String text) {
        final TextView guideView = new TextView(getActivity());
        // Html.fromHtml turns the entity into a bullet character before the text goes to
        // TextFormatter.createIndentedText with the arguments 0 and 20.
        guideView.setText(TextFormatter.createIndentedText(Html.fromHtml("&#8226; " + text).toString(), 0, 20));
        guideView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        guideView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_400));
        guideView.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.inform_line_spacing), 1);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 6dp top margin separates each guide row from the one above.
        textViewLayoutParams.setMargins(0, DisplayUtils.convertDipToPx(6), 0, 0);
        guideView.setLayoutParams(textViewLayoutParams);

        return guideView;
    }

    @OnClick(R.id.add_card_button)
    public void addCard() {
        // checkDoubleTab returns true for a repeated tap, and that tap is ignored.
        if (checkDoubleTab()) {
            return;
        }
        logEvent(R.string.kin_register, R.string.kin_register_card_info, R.string.kin_register_card_info_register_card);
        // showGotoTalkLog is handed over as a callback, so that log entry is written only when
        // TalkPayNavigator calls it.
        TalkPayNavigator.gotoTalkPay(getActivity(), hasCard, this::showGotoTalkLog);
    }

    void showGotoTalkLog() {
        logEvent(R.string.kin_register, R.string.kin_register_card_info, R.string.kin_register_card_info_goto_talk);
    }


    /**
     * Implemented by the host activity and called once the card list comes back non-empty.
     */
    public interface CardInfoListener {
        void onFinishCardInfo();
    }
}
