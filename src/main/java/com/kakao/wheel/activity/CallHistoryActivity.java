/*
 * Shows a list of past calls fetched page by page from ApiClient, with a header row above the list
 * and a no-result view when nothing comes back. onResume calls initToolbar, which loads the first
 * page. When scrolling stops at the bottom, loadCalls runs again with the last item's call id as
 * the cursor. Every reply is merged into the shared items list and the itemsById map, so a call
 * that is fetched again updates its existing row instead of adding a second one.
 * CallHistoryAdapter draws each HistoryItem through a Holder, and the row actions (delete, call,
 * rate, receipt, expand payment) change these collections and then refresh the wrapped adapter.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityCallHistoryBinding;
import com.kakao.wheel.fragment.dialog.RatingDialogFragment;
import com.kakao.wheel.util.PhoneCaller;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;
import com.kakao.wheel.model.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public class CallHistoryActivity extends BaseToolbarActivity {
    /**
     * pageSize is both the count requested from getCallList and the test for the last page: a
     * reply with fewer than 10 calls marks the end.
     */
    private final int pageSize = 10;
    /**
     * This field is null after hideLoadingDialog. loadCalls creates a new dialog in that case and
     * otherwise shows the existing one again.
     */
    private Dialog loadingDialog;
    ActivityCallHistoryBinding binding;
    /**
     * loading stops the scroll listener from starting a second page request while one is in
     * flight. Nothing resets endReached once it is set, so scroll paging stays off for the life of
     * the activity.
     */
    private boolean loading = false;
    private boolean endReached = false;
    /**
     * items holds the display order, and itemsById points to the same HistoryItem objects keyed by
     * call id. Both must be changed together, as the response and delete handlers do.
     */
    List<HistoryItem> items = new ArrayList<>();
    Map<String, HistoryItem> itemsById = new HashMap<>();

    public CallHistoryActivity() {
        super();
    }

    /**
     * The intent is built from the application context, so callers do not need a Context of their
     * own.
     */
    public static Intent newIntent() {
        return new Intent(BaseApplication.context, CallHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This entry animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_call_history, null, false);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.setting_call_history));
        // The dialog appears here, before any request starts. The loadCalls call from onResume
        // then shows it again.
        loadingDialog = ToastUtils.showLoadingDialog(this);
        loadingDialog.setOnKeyListener(
                (DialogInterface dialog, int keyCode, KeyEvent event) -> onLoadingKey(dialog, keyCode, event)
        );

        // The list stays hidden until the first response decides whether the list or the no-result
        // view is shown.
        binding.historyList.setVisibility(View.INVISIBLE);
        // The header is added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter. The refresh code relies on this: it casts to that type and
        // unwraps it to reach notifyDataSetChanged.
        binding.historyList.addHeaderView(getLayoutInflater().inflate(R.layout.item_call_history_header, null));
        binding.historyList.setAdapter(new CallHistoryAdapter());

        binding.historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging only starts when scrolling has stopped, no request is running and the
                // last page has not yet arrived.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading && !endReached) {
                    if (isListAtEnd()) {
                        // scroll end
                        HistoryItem lastItem = items.get(items.size() - 1);
                        // The id of the last loaded call is the cursor that asks for the next
                        // page.
                        loadCalls(lastItem.call.id);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Back on key down dismisses the dialog but leaves the request running. Returning false lets
     * the dialog handle the key normally as well.
     */
    final boolean onLoadingKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
                case  KeyEvent.KEYCODE_BACK:
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded on every resume. Calls already listed are refreshed in place
        // through itemsById, and new ones are added at the top.
        initToolbar();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation must come after super.finish to replace the default transition.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    private void initToolbar() {
        loadCalls(null);
    }

    /**
     * lastCallId is passed as the paging cursor. A null value asks for the first page and also
     * makes new calls go to the top of the list rather than the end.
     */
    final void loadCalls(String lastCallId) {

        if (loadingDialog == null) {
            loadingDialog = ToastUtils.showLoadingDialog(this);
        } else {
            loadingDialog.show();
        }

        // loading is set before the request goes out and is cleared in each of the three callbacks
        // below.
        loading = true;
        ApiClient.get().getCallList(pageSize, lastCallId)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<Call>>(this) {
                    @Override
                    public void onApiResponse(List<Call> items) {
                        hideLoadingDialog();

                        loading = false;

                        // A short page, such as 7 of 10, marks the end. If the last page is
                        // exactly full, endReached stays false; the next scroll then fetches 0
                        // calls, which sets it.
                        if (items != null && items.size() < pageSize) {
                            endReached = true;
                        }

                        if (items != null) {
                            // On a first-page load, new calls are inserted at the top in reply
                            // order. For example, if the reply is A, B, C and only B and C are
                            // new, B goes to index 0 and C to index 1, ahead of the existing rows.
                            // On later pages, new calls are appended at the end.
                            int insertAt = 0;
                            for (Call i : items) {
                                HistoryItem ii = itemsById.get(i.id);
                                // A call that is already listed has its data replaced in place,
                                // keeping both its position and its paymentExpanded state.
                                if (ii != null) {
                                    ii.call = i;
                                } else {
                                    ii = new HistoryItem();
                                    ii.call = i;
                                    ii.paymentExpanded = false;

                                    if (lastCallId == null) {
                                        CallHistoryActivity.this.items.add(insertAt++, ii);
                                    } else {
                                        CallHistoryActivity.this.items.add(ii);
                                    }
                                    itemsById.put(i.id, ii);
                                }
                            }
                        }

                        ((BaseAdapter) ((HeaderViewListAdapter) binding.historyList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                        // The visible view is brought to the front of the root layout so that the
                        // hidden one cannot cover it.
                        if (CallHistoryActivity.this.items.isEmpty()) {
                            binding.root.bringChildToFront(binding.noResultWrapper);
                            binding.historyList.setVisibility(View.INVISIBLE);
                            binding.noResultWrapper.setVisibility(View.VISIBLE);
                        } else {
                            binding.noResultWrapper.setVisibility(View.GONE);
                            binding.historyList.setVisibility(View.VISIBLE);
                            binding.root.bringChildToFront(binding.historyList);
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException e, com.kakao.wheel.model.Error error) {
                        hideLoadingDialog();

                        loading = false;
                        // A failure toast is shown first. The return value then comes from the
                        // base ApiSubscriber handling.
                        ToastUtils.toast("탑승 기록 불러오는데 실패했습니다.");
                        return super.onApiError(e, error);
                    }

                    @Override
                    public void onException(Throwable t) {
                        // Unlike onApiError, no toast is shown here; only the flags and the dialog
                        // are reset before the base handler runs.
                        loading = false;
                        hideLoadingDialog();
                        super.onException(t);
                    }
                });
    }

    private void hideLoadingDialog() {
        // The field is nulled after dismiss, which makes the next loadCalls create a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private boolean isListAtEnd() {
        // Turns the last visible ListView position into an index in items by subtracting the
        // header and footer counts. With one header and 10 items, a last visible position of 10
        // gives 9, which equals items.size() - 1 and counts as the end.
        int lastPos =   binding.historyList.getLastVisiblePosition() -
                binding.historyList.getHeaderViewsCount() - // This is the number of header/footer
                binding.historyList.getFooterViewsCount(); // views you have, if any
        return (lastPos >= items.size() - 1);
    }

    /**
     * Caches one row's views. ButterKnife fills the fields from the inflated item_call_history
     * layout, and getView keeps the holder in the row's tag so recycled rows can reuse it.
     */
    public class Holder {
        @Bind(R.id.tv_date) TextView dateText;
        @Bind(R.id.tv_driving_id) TextView drivingId;
        @Bind(R.id.start_name) TextView startName;
        @Bind(R.id.start_time) TextView startTime;
        @Bind(R.id.end_name) TextView endName;
        @Bind(R.id.end_time) TextView endTime;
        @Bind(R.id.driver_name) TextView name;
        @Bind(R.id.tv_distance) TextView distance;

        @Bind(R.id.payment_info_wrapper) View paymentInfoWrapper;
        @Bind(R.id.payment_info_btn_wrapper) LinearLayout paymentInfoBtnWrapper;
        @Bind(R.id.card_name) TextView cardName;
        @Bind(R.id.fare) TextView fare;
        @Bind(R.id.payment_info) View paymentInfo;
        @Bind(R.id.driving_fare) TextView drivingFare;
        @Bind(R.id.surge_fare) TextView surgeFare;
        @Bind(R.id.discounted_fare) TextView discountedFare;
        @Bind(R.id.adjust_fare) TextView adjustFare;
        @Bind(R.id.total_fare) TextView totalFare;
        @Bind(R.id.btn_show_receipt) Button btnShowReceipt;
        @Bind(R.id.surge_fare_wrapper) LinearLayout surgeFareWrapper;
        @Bind(R.id.adjust_fare_wrapper) LinearLayout adjustFareWrapper;

        @Bind(R.id.call) TextView call;
        @Bind(R.id.call_delim) View callDelim;
        @Bind(R.id.rating) TextView rating;
        @Bind(R.id.rating_delim) View ratingDelim;
        @Bind(R.id.driver_info) View driverInfo;
        @Bind(R.id.not_member) View notMemeber;

        @Bind(R.id.more_wrapper) View moreWrapper;
        @Bind(R.id.more) TextView moreList;
        @Bind(R.id.delete_history)View deleteButton;
        @Bind(R.id.spinner)
        ImageView spinner;

        public Holder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Pairs a call with its expanded state. The state lives here, not in Holder, so it survives
     * view recycling and the merging of reloaded pages.
     */
    class HistoryItem {
        Call call;
        boolean paymentExpanded;

        private HistoryItem() {

        }
    }

    public class CallHistoryAdapter extends BaseAdapter {
        @Override
        public boolean isEnabled(int position) {
            // Rows are never selectable as list items; every interaction goes through listeners on
            // views inside the row.
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder h;
            // A new row is inflated only when there is no recycled view; otherwise the Holder is
            // taken from the tag set below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_call_history, parent, false);
                h = new Holder(convertView);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            final HistoryItem item = (HistoryItem) getItem(position);
            final Call call = item.call;

            // New formatters are made on each call, using the device's default locale.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());

            // If call.driving is null or its time cannot be formatted, the exception is swallowed
            // and "-" stays. The start and end times below work the same way.
            String dateText = "-";
            try {
                dateText = sdfDate.format(call.driving.start_at);
            } catch (Exception ignore) {}

            h.dateText.setText(dateText);

            h.startName.setText(call.origin.getTitle());

            String startTimeText = "-";
            try {
                startTimeText = sdfTime.format(call.driving.start_at);
            } catch (Exception ignore) {}
            h.startTime.setText(getString(R.string.start) + " " + startTimeText);

            h.endName.setText(call.destination.getTitle());

            String endTimeText = "-";
            try {
                endTimeText = sdfTime.format(call.driving.end_at);
            } catch (Exception ignore) {}
            h.endTime.setText(getString(R.string.end) + " " + endTimeText);

            // Delete is shown only when a driving exists, because deleteCall sends driving.id and
            // driving.call_id.
            h.deleteButton.setVisibility(call.driving != null ? View.VISIBLE : View.GONE);
            h.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogHelper.Builder(CallHistoryActivity.this)
                            .setMessage(getString(R.string.delete_call_history_msg))
                            .setNegativeButton(getString(R.string.no), null)
                            .setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteCall(call, dialog, which))
                            .show();
                }

                // Runs after the user confirms in the dialog. On success the row is removed from
                // both collections by call id.
                final void deleteCall(Call deletedCall, DialogInterface dialog, int which) {
                    ApiClient.get().removeCall(deletedCall.driving.id, deletedCall.driving.call_id)
                            .compose(bindToLifecycle())
                            .subscribe(new ApiSubscriber<Void>(CallHistoryActivity.this) {
                                @Override
                                public void onApiResponse(Void result) {
                                    // The item is found by call id rather than by position,
                                    // because the list may have changed while the dialog or the
                                    // request was open. If the call is already gone, nothing
                                    // happens.
                                    HistoryItem deleted = itemsById.get(deletedCall.id);
                                    if (deleted != null) {
                                        items.remove(deleted);
                                        itemsById.remove(deletedCall.id);
                                        addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_callhistory, R.string.kin_setting_callhistory_delete);
                                        ToastUtils.toast("삭제되었습니다.");
                                        // Removing the last row reloads the first page, which also
                                        // shows the no-result view if the server returns nothing.
                                        // Otherwise only the list is refreshed.
                                        if (items.isEmpty()) {
                                            loadCalls(null);
                                        } else {
                                            ((BaseAdapter) ((HeaderViewListAdapter) binding.historyList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public boolean onApiError(HttpException e, com.kakao.wheel.model.Error error) {
                                    ToastUtils.toast("삭제 중 오류가 발생하였습니다. 다시 시도해주세요.");
                                    return super.onApiError(e, error);
                                }
                            });
                }
            });

            // Without a driver, the driverInfo block is hidden and the notMemeber view is shown in
            // its place.
            if (call.driver == null) {
                h.notMemeber.setVisibility(View.VISIBLE);
                h.driverInfo.setVisibility(View.GONE);

            } else {
                h.notMemeber.setVisibility(View.GONE);
                h.driverInfo.setVisibility(View.VISIBLE);

                h.name.setText(TextFormatter.maskName(call.driver.name) + " " + getString(R.string.driver));

                // The window ends 3 days after getUpdatedAt. For example, an update on day 1 at
                // 10:00 keeps the buttons until day 4 at 10:00. Calendar.add carries across month
                // and year ends.
                Calendar c = Calendar.getInstance();
                c.setTime(call.getUpdatedAt());

                // call and rating stay available for 3 days after the last update
                c.add(Calendar.DAY_OF_YEAR, 3);

                Calendar now = Calendar.getInstance();

                boolean visible = now.getTimeInMillis() - c.getTimeInMillis() < 0;

                bindCallButton(h, visible);
                // Rating is offered only while the window is open and the call has no
                // driver_rating yet.
                bindRatingButton(h, visible, call.driver_rating == null);

            }


            if (call.driving != null) {
                // The driving id label is formatted from call.id, not from driving.id.
                h.drivingId.setText(String.format(getString(R.string.call_history_driving_id), call.id));
                h.distance.setText(TextFormatter.formatDistance(call.driving.distance));
            } else {
                h.drivingId.setText("-");
                h.distance.setText("-");
            }

            // The expanded state is restored from the HistoryItem, so a recycled row shows the
            // details only if its own item is open.
            h.paymentInfo.setVisibility(item.paymentExpanded ? View.VISIBLE : View.GONE);
            // The listener captures this row's item, holder and position, and it is set again on
            // every bind so a recycled row never acts on an old item.
            h.paymentInfoBtnWrapper.setOnClickListener(v -> togglePaymentInfo(item, h, position, v));
            h.spinner.setImageResource(item.paymentExpanded ? R.drawable.ic_spinner_opened : R.drawable.ic_spinner_closed);

            h.paymentInfo.setVisibility(item.paymentExpanded ? View.VISIBLE : View.GONE);
            if (call.payment != null) {
                int surgeAmount = call.surge == null? 0 : call.surge.amount;

                // Total = fare - discount + surge + adjust_fare, floored at 0. For example, fare
                // 20000, discount 25000, no surge and adjust 0 gives -5000, which is shown as 0.
                int fare = call.payment.fare - call.payment.discount + surgeAmount + call.payment.adjust_fare;
                if (fare < 0) {
                    fare = 0;
                }

                h.drivingFare.setText(String.format(getString(R.string.fare_format), TextFormatter.formatMoney(call.payment.fare)));
                // The discount is negated so that it displays as a deduction.
                h.discountedFare.setText(String.format(getString(R.string.fare_format), TextFormatter.formatMoney(-call.payment.discount)));
                h.surgeFare.setText(String.format(getString(R.string.surge_fare_format), TextFormatter.formatMoney(surgeAmount)));
                h.adjustFare.setText(String.format(getString(R.string.fare_format), TextFormatter.formatMoney(call.payment.adjust_fare)));
                h.totalFare.setText(String.format(getString(R.string.fare_format), TextFormatter.formatMoney(fare)));
                h.fare.setText(String.format(getString(R.string.fare_format), TextFormatter.formatMoney(fare)));

                h.cardName.setText(call.payment.card != null? call.payment.card.cardName : "알 수 없음");

                h.surgeFareWrapper.setVisibility(call.surge == null ? View.GONE : View.VISIBLE);
                // The adjustment line is hidden when adjust_fare is exactly 0, and the surge line
                // is hidden when there is no surge object.
                h.adjustFareWrapper.setVisibility(call.payment.adjust_fare == 0 ? View.GONE : View.VISIBLE);

                // The total is copied into a final local so the receipt lambda can capture it.
                final int totalFare = fare;
                h.btnShowReceipt.setOnClickListener(v -> showReceipt(call, totalFare, v));
            } else {
                h.drivingFare.setText("-");
                h.discountedFare.setText("-");
                h.totalFare.setText("-");
                h.fare.setText("-");
                h.cardName.setText("-");
                h.surgeFareWrapper.setVisibility(View.GONE);
                h.adjustFareWrapper.setVisibility(View.GONE);
                // Without payment data, the receipt button loses any listener left over from a
                // recycled row.
                h.btnShowReceipt.setOnClickListener(null);
            }

            h.call.setOnClickListener(v -> callDriver(call, v));
            h.rating.setOnClickListener(v -> showRatingDialog(call, position, v));
            // The more section is hidden on every bind.
            h.moreWrapper.setVisibility(View.GONE);

            return convertView;
        }

        /**
         * Flips the stored state and updates this row's views directly, without
         * notifyDataSetChanged. An analytics event is logged only when the details open. For the
         * last item only, setSelection(position) moves the list.
         */
        final void togglePaymentInfo(HistoryItem item, Holder h, int position, View v) {
            item.paymentExpanded = !item.paymentExpanded;
            if (item.paymentExpanded) {
                addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_callhistory, R.string.kin_setting_callhistory_detail);
            }
            h.paymentInfo.setVisibility(item.paymentExpanded ? View.VISIBLE : View.GONE);
            h.spinner.setImageResource(item.paymentExpanded ? R.drawable.ic_spinner_opened : R.drawable.ic_spinner_closed);

            if (position == items.size() - 1) {
                binding.historyList.setSelection(position);
            }
        }

        /**
         * With a payId, the receipt screen opens. Otherwise, a "not paid" toast is shown when the
         * payment is either Paid with a total of 0 or Unpaid, and a general failure toast is shown
         * in every other case.
         */
        final void showReceipt(Call call, int fare, View v) {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_callhistory, R.string.kin_setting_callhistory_receipt);

            if (!TextUtils.isEmpty(call.payment.payId)) {
                startActivity(CallHistoryReceiptActivity.newIntent(call.payment.payId));
            } else if (call.payment != null && (fare == 0 && call.payment.status == Call.CallPayment.CallPaymentStatus.Paid
                    || call.payment.status == Call.CallPayment.CallPaymentStatus.Unpaid)) {
                ToastUtils.toast(R.string.call_history_receipt_get_fail_no_paid);
            } else {
                ToastUtils.toast(getString(R.string.call_history_receipt_get_fail));
            }
        }

        private void callDriver(Call call, View v) {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_callhistory, R.string.kin_setting_callhistory_call);
            // Logs an analytics event, then hands the driver's phone number to PhoneCaller.
            PhoneCaller.makePhoneCall(CallHistoryActivity.this, call.driver.phone);
        }

        /**
         * Reuses the fragment tagged rating_driver when one exists and refreshes it with this
         * call. It is shown as a new fragment if not yet added, or its dialog is shown again if it
         * is. The callback is replaced each time so the latest position gets marked.
         */
        private void showRatingDialog(Call call, final int position, View v) {
            addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_callhistory, R.string.kin_setting_callhistory_rating);
            RatingDialogFragment ratingDialog = (RatingDialogFragment) getSupportFragmentManager().findFragmentByTag("rating_driver");
            if(ratingDialog == null) {
                ratingDialog = (RatingDialogFragment) RatingDialogFragment.newInstance(call, true);
            } else {
                ratingDialog.updateView(call, true);
            }
            if(!ratingDialog.isVisible()) {
                if(ratingDialog.isAdded()) {
                    ratingDialog.getDialog().show();
                } else {
                    ratingDialog.show(getSupportFragmentManager(), "rating_driver");
                }
            }

            ratingDialog.setCallback(() -> onRatingSubmitted(position));
        }

        /**
         * Marks the row as rated with an empty DriverRating, which makes bindRatingButton hide the
         * button. If the position no longer exists, the exception is caught and the first page is
         * reloaded instead.
         */
        final void onRatingSubmitted(int position) {
            try {
                items.get(position).call.driver_rating = new Call.DriverRating();
                notifyDataSetChanged();
            } catch (Exception ignore) {
                initToolbar();
            }
        }

        private void bindCallButton(Holder h, boolean visible) {
            // The call button and its divider always share the same visibility.
            h.call.setVisibility(visible ? View.VISIBLE : View.GONE);
            h.callDelim.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void bindRatingButton(Holder h, boolean callButtonVisible, boolean notRatedYet) {
            // The rating button and its divider share one condition: the call window must be open
            // and no rating given yet.
            h.ratingDelim.setVisibility(callButtonVisible && notRatedYet ? View.VISIBLE : View.GONE);
            h.rating.setVisibility(callButtonVisible && notRatedYet ? View.VISIBLE : View.GONE);
            h.rating.setContentDescription(getString(R.string.rating_button));
        }

    }
}
