/*
 * Shows the user's coupons in a paged vertical list and lets the user register a coupon code or
 * start a transfer to a friend. Each onResume calls initToolbar, which reloads the first page, and
 * scrolling down near the end requests the page after the adapter's last id. The loading flag is
 * shared between the scroll listener and the request callbacks: the listener clears it before a
 * next-page request, and each of the three callbacks sets it back. The adapter reports clicks
 * through the CouponListListener methods, and a registration can trigger a first-page reload when
 * the response asks for one.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.kakao.wheel.R;
import com.kakao.wheel.adapter.CouponListAdapter;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiRequests;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityCouponListBinding;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.wrapper.CouponApiResponse;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class CouponListActivity
        extends BaseToolbarActivity
        implements CouponListAdapter.CouponListListener
{
    /**
     * Request code for FriendListCouponActivity started from onClickTransferCoupon;
     * onActivityResult only forwards the result to super.
     */
    public static final int REQUEST_FRIEND_LIST_ACTIVITY = 300;
    /**
     * Page size sent with every list request and compared with the returned count to decide
     * whether another page may exist.
     */
    public static final int REQ_COUPON_NUMBER = 50;

    /**
     * Uses the application context, so it can be built without an Activity; no coupon id extra is
     * set, so onCreate passes null to the adapter.
     */
    public static Intent newIntent()
    {
        return new Intent(BaseApplication.context, CouponListActivity.class);
    }


    /**
     * The coupon id travels under key_coupon_id and is handed to CouponListAdapter in onCreate.
     */
    public static Intent newIntent(String couponId)
    {
        return new Intent(BaseApplication.context, CouponListActivity.class)
                .putExtra("key_coupon_id", couponId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Enter animation for this screen; finish plays the matching end pair.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setTitle(getString(R.string.setting_my_coupon));

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_coupon_list, null, false);

        setContentView(binding.getRoot());

        // getStringExtra yields null when the activity was started through newIntent() without an
        // id.
        couponAdapter = new CouponListAdapter(this, getIntent().getStringExtra("key_coupon_id"));
        // Routes adapter clicks to onClickShowMore, onClickRegisterCoupon and
        // onClickTransferCoupon.
        couponAdapter.setCouponListListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        binding.couponList.setLayoutManager(layoutManager);
        binding.couponList.setAdapter(couponAdapter);

        binding.couponList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {// dy > 0 while scrolling toward the end of the list

                if(dy > 0)
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // Example: with 100 items loaded, first visible position 93 and 7 children on
                    // screen, 93 + 7 >= 100, so the next page is requested, but only if no request
                    // is pending and the adapter still reports more.
                    if (loading
                            && couponAdapter.getHasMoreList()
                            && (visibleItemCount + firstVisiblePosition >= totalItemCount))
                    {
                        // Cleared before the request so further scroll events don't start
                        // duplicate requests. It is set back to true when the request finishes.
                        loading = false;
                        loadCouponList(couponAdapter.getLastId());
                    }
                }
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads the first page on every resume, including returning from the friend list screen.
        initToolbar();
    }


    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }


    final void initToolbar()
    {
        // A null lastId means first page: no loading dialog, and the result replaces the adapter's
        // list.
        loadCouponList(null);
    }



    private void loadCouponList(String lastId)
    {
        // Only next-page loads show a dialog; the first page loads without one.
        Dialog loadingDialog = null;
        if(lastId != null)
        {
            loadingDialog = ToastUtils.showLoadingDialog(this);
        }
        // loadingDialog is assigned twice, so the anonymous subscriber cannot capture it; this
        // single-assignment copy can be captured.
        final Dialog finalLoadingDialog = loadingDialog;
        ApiClient.get().getCouponList(ApiRequests.getCouponListBody(lastId, REQ_COUPON_NUMBER, true))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<Coupon>>(this)
                {
                    @Override
                    public void onApiResponse(List<Coupon> couponList)
                    {
                        if(finalLoadingDialog != null)
                        {
                            finalLoadingDialog.dismiss();
                        }

                        // The first page replaces the list; later pages are appended after the
                        // existing items.
                        if(lastId == null)
                        {
                            couponAdapter.setCouponList(couponList);
                        }
                        else
                        {
                            couponAdapter.addCouponList(couponList);
                        }
                        // Re-enables scroll-triggered paging now that this request has finished.
                        loading = true;

                        // Example: 37 coupons returned gives false and paging stops; exactly 50
                        // gives true, and if the next page comes back empty, that page sets it
                        // false.
                        couponAdapter.setHasMoreList( couponList.size() < REQ_COUPON_NUMBER ? false : true );
                    }


                    @Override
                    public boolean onApiError(HttpException e, Error error)
                    {
                        // Every outcome dismisses the dialog and resets loading; otherwise
                        // scrolling could never request another page.
                        if(finalLoadingDialog != null)
                        {
                            finalLoadingDialog.dismiss();
                        }
                        loading = true;

                        if (super.onApiError(e, error))
                        {
                            // Handled error
                            return true;
                        }

                        // Reached only when the base subscriber did not handle the error; the
                        // toast is shown and false is returned.
                        ToastUtils.toast(getString(R.string.coupon_get_list_fail));
                        return false;
                    }


                    @Override
                    public void onException(Throwable e)
                    {
                        if(finalLoadingDialog != null)
                        {
                            finalLoadingDialog.dismiss();
                        }
                        loading = true;
                        super.onException(e);
                    }
                });
    }


    /**
     * Sends the entered code; the response's message decides between a success toast and an alert
     * dialog.
     */
    private void registerCoupon2(String couponCode)
    {
        ApiClient.get().registerCoupon(couponCode)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<CouponApiResponse>(this)
                {
                    @Override
                    public void onApiResponse(final CouponApiResponse response)
                    {
                        // An empty message is treated as success.
                        if(TextUtils.isEmpty(response.message))
                        {
                            // Falls back to an empty name when the coupon or its name is missing,
                            // so the format string still receives an argument.
                            final String couponName = response.coupon != null && !TextUtils.isEmpty(response.coupon.name) ? response.coupon.name : "";

                            ToastUtils.toast(String.format(getString(R.string.coupon_register_success), couponName ));

                            if(response.couponReloadRequired)
                            {
                                initToolbar();
                            }
                        }
                        else
                        {
                            new DialogHelper.AlertDialogBuilder(CouponListActivity.this)
                                    .setMessage(response.message)
                                    .setPositiveButton(R.string.confirm, (dialog, which) ->
                                    {
                                        if (response.couponReloadRequired)
                                        {
                                            initToolbar();
                                        }
                                    }).show();
                        }

                        if(response.couponReloadRequired) // Error 메시지가 있더라도 reload 필요하다면 해야함.
                        {
                            initToolbar();
                        }

                        // Logged for every response that reaches this method, with or without a
                        // message.
                        addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_coupon, R.string.kin_setting_coupon_add);
                    }


                    @Override
                    public boolean onApiError(HttpException e, Error error)
                    {
                        if (super.onApiError(e, error)) // API Code 로 처리되었다면 true
                        {
                            return true;
                        }

                        if(error == null) // Object 로 파싱된 Error 메시지가 없다면
                        {
                            ToastUtils.toast(getString(R.string.coupon_register_fail));
                            return false;
                        }

                        // A server message is shown in a dialog whose confirm button only closes
                        // it; without one, a generic failure toast is shown, and both paths return
                        // true.
                        if(!TextUtils.isEmpty(error.message))
                        {
                            new DialogHelper.AlertDialogBuilder(CouponListActivity.this)
                                    .setMessage(error.message)
                                    .setPositiveButton(R.string.confirm, null).show();
                        }
                        else
                        {
                            ToastUtils.toast(getString(R.string.coupon_register_fail));
                        }
                        return true;
                    }
                });
    }


    @Override
    public void onClickShowMore(String couponId)
    {
    }


    @Override
    public void onClickRegisterCoupon(String couponCode)
    {
        // A tap that checkDoubleTab reports as a repeat is ignored.
        if (checkDoubleTab()) return;
        registerCoupon2(couponCode);
    }


    @Override
    public void onClickTransferCoupon(Coupon coupon)
    {
        if (checkDoubleTab()) return;
        startActivityForResult(FriendListCouponActivity.newIntent(coupon), REQUEST_FRIEND_LIST_ACTIVITY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private CouponListAdapter couponAdapter;
    private ActivityCouponListBinding binding;
    /**
     * True while no scroll-triggered page request is pending.
     */
    private boolean loading = true;
    /**
     * Snapshot values from the last downward scroll, used only for the end-of-list test.
     */
    private int totalItemCount;
    private int firstVisiblePosition;
    private int visibleItemCount;
    private LinearLayoutManager layoutManager;
}
