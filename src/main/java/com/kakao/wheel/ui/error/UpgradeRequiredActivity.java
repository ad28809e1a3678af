/*
 * Screen whose only action sends the user to the market details page for a fixed package id.
 * onCreate binds a throttled click stream on the upgrade view, which is found through a lazily
 * filled id-to-view cache. The companion's newIntent starts the screen as the sole activity of a
 * fresh task, and server errors reported to it are ignored.
 */
package com.kakao.wheel.ui.error;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c.c.a.c.RxView;

import com.kakao.wheel.R;
import com.kakao.wheel.ViewIds;
import com.kakao.wheel.core.base.BaseActivity;
import com.kakao.wheel.data.api.ServerError;

import d.a.t0.Disposable;
import d.a.v0.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.j0.d.DefaultConstructorMarker;
import kotlin.j0.d.Intrinsics;

public final class UpgradeRequiredActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    /**
     * 이 화면에서는 서버 오류를 따로 처리하지 않는다.
     *
     * @param serverError 서버에러
     */
    @Override
    protected void onServerError(final ServerError serverError) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_required);
        TextView upgrade = (TextView) _$_findCachedViewById(ViewIds.upgrade);
        // Throws if the layout lacks this view, so activity_upgrade_required and ViewIds.upgrade
        // must stay in step.
        Intrinsics.checkNotNullExpressionValue(upgrade, "upgrade");
        // throttleFirst passes the first click and drops others within the following 500 ms; e.g.
        // taps at 0, 200 and 600 ms reach the consumer at 0 and 600 only, and checkDoubleTab()
        // must also return false.
        final Disposable bind = RxView.clicks(upgrade)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(final Object obj) {
                        if (!UpgradeRequiredActivity.this.checkDoubleTab()) {

                            Uri uri = new Uri.Builder().scheme("market")
                                    .authority("details")
                                    .appendQueryParameter("id", "com.kakao.wheel")
                                    .build();
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));

                        }
                    }
                });
        Intrinsics.checkNotNullExpressionValue(bind, "RxView.clicks(this).thro\u2026.subscribe { listener() }");
        // The subscription is handed to the base class's bind() rather than kept in a field here.
        bind(bind);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The cache is created on first lookup; a view findViewById cannot find is stored as null
        // and searched again next time, since get also returns null for it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }


    /**
     * 인텐트를 생성하는 컴패니언 클래스
     */
    public static final class Companion {

        /**
         * 인텐트를 생성하는 메서드
         *
         * @param context context
         * @return intent
         */
        public final Intent newIntent(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // CLEAR_TASK together with NEW_TASK clears any existing task for this activity before
            // it starts, so Back from this screen leaves the app instead of returning to earlier
            // screens.
            Intent addFlags   = new Intent(context, UpgradeRequiredActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intrinsics.checkNotNullExpressionValue(addFlags, "Intent(context, UpgradeR\u2026FLAG_ACTIVITY_CLEAR_TASK)");
            return addFlags;
        }

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
