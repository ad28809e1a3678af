/*
 * Wraps each content view a subclass sets inside a toolbar layout: the view goes into the
 * binding's mainContent container, the binding's root becomes the real content view, and
 * setUpToolbar makes the toolbar the support action bar, whose up button calls onBackPressed. The
 * binding is inflated lazily on the first getBinding call and shared by every method, so toolbar
 * and content sit in one hierarchy. setDisplayHomeAsUpEnabled and setToolbarNavigationIcon can
 * later replace the up button's behavior.
 */
package com.kakao.wheel.presentation.common;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.ui.binding3.ToolbarBinding;
import app.ui.util.EdgeToEdgeUtils;

import kotlin.jvm.functions.Function0;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Toolbar 레이아웃 안에 콘텐츠를 넣는 [BaseActivity]
 *
 * 시스템 바 인셋은 toolbar 상단 패딩과 루트 하단 패딩으로 적용
 */
public class BaseActivity2 extends BaseActivity {

    /**
     * Inflated on the first getValue only, with no parent, so one ToolbarBinding backs all later
     * calls.
     */
    private final Lazy binding$delegate = LazyKt.lazy(new Function0<ToolbarBinding>() {
        public ToolbarBinding invoke() {
            return ToolbarBinding.inflate(BaseActivity2.this.getLayoutInflater());
        }
    });

    @Override
    @SuppressLint("InflateParams")
    public void setContentView(int layoutResID) {
        // Passing mainContent as root attaches the inflated layout to it, so the return value is
        // not needed.
        getLayoutInflater().inflate(layoutResID, getBinding().mainContent);
        super.setContentView(getBinding().getRoot());
        // Runs in every overload, so each setContentView call re-registers the inset listener and
        // resets the up button.
        setUpToolbar();
    }

    @Override
    @SuppressLint("InflateParams")
    public void setContentView(View view) {
        getBinding().mainContent.addView(view);
        super.setContentView(getBinding().getRoot());
        setUpToolbar();
    }

    @Override
    @SuppressLint("InflateParams")
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getBinding().mainContent.addView(view, layoutParams);
        super.setContentView(getBinding().getRoot());
        setUpToolbar();
    }

    private final void setUpToolbar() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().getRoot(), (view, insets) -> applyWindowInsets(this, view, insets));
        Toolbar toolbar = getBinding().toolbar;
        setSupportActionBar(toolbar);
        // When "is_popped" is true the up arrow is hidden; a missing extra counts as false, so the
        // arrow shows.
        boolean isPopped = getIntent().getBooleanExtra("is_popped", false);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(!isPopped);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeActionContentDescription("뒤로가기");
        }
        // Default up handling; the two public methods below replace this listener.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
    }

    /**
     * Only the top inset reaches the toolbar and only the bottom one reaches the root, and side
     * paddings are forced to 0: insets with top 24 and bottom 48 give toolbar padding (0,24,0,0)
     * and root padding (0,0,0,48).
     */
    private static final WindowInsetsCompat applyWindowInsets(BaseActivity2 activity, View view, WindowInsetsCompat insets) {
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        activity.getBinding().toolbar.setPadding(0, systemBarInsets.top, 0, 0);
        view.setPadding(0, 0, 0, systemBarInsets.bottom);
        return insets;
    }

    private static final void onNavigationClick(BaseActivity2 activity, View view) {
        activity.onBackPressed();
    }

    protected final ToolbarBinding getBinding() {
        return (ToolbarBinding) binding$delegate.getValue();
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdgeUtils.enableEdgeToEdgeOnDarkTop(this);
    }

    /**
     * With no support action bar, both the flag and the listener are skipped; otherwise the
     * listener replaces the back-press default.
     */
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp, View.OnClickListener onClickListener) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            getBinding().toolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    public final void setToolbarNavigationIcon(int resId, View.OnClickListener onClickListener) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, getTheme());
        ActionBarDrawerToggle.Delegate drawerToggleDelegate = getDrawerToggleDelegate();
        // When resource resId yields no drawable and a drawer toggle delegate exists, its theme up
        // indicator is used instead.
        if (drawable == null && drawerToggleDelegate != null) {
            drawable = drawerToggleDelegate.getThemeUpIndicator();
        }
        // If neither the resource nor the delegate supplies a drawable, the null clears the icon;
        // the listener is set either way.
        getBinding().toolbar.setNavigationIcon(drawable);
        getBinding().toolbar.setNavigationOnClickListener(onClickListener);
    }
}
