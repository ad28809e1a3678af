/*
 * Wraps every subclass's content in a shared toolbar layout. Each setContentView variant inflates
 * R.layout.toolbar, places the caller's content inside its main_content frame, installs the
 * wrapper, and then sets the toolbar up as the support action bar. The up arrow is shown unless
 * the launching intent sets "is_popped", and by default the navigation button finishes the
 * activity. Subclasses can later replace the arrow's visibility, the navigation icon and the click
 * listener through the public helpers.
 */
package com.kakao.wheel.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.wheel.R;

/**
 * 툴바를 제공하는 부모 Activity
 */
@SuppressLint("Registered")
public class BaseToolbarActivity extends BaseActivity {
    /**
     * initToolbar does nothing unless this field has been set by the time the wrapper is
     * installed; it is assigned through the generated ViewBinder and cleared on unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void setContentView(final int layoutResID) {
        // The caller's layout is inflated directly into main_content before the wrapper is
        // installed, so initToolbar runs only once the whole hierarchy is in place.
        View v = getLayoutInflater().inflate(R.layout.toolbar, null);
        FrameLayout mainContent = ButterKnife.findById(v, R.id.main_content);
        getLayoutInflater().inflate(layoutResID, mainContent);
        super.setContentView(v);
        initToolbar();
    }

    @Override
    public void setContentView(final View view) {
        // Same wrapping as the resource variant, except that an already built view is added to
        // main_content.
        View v = getLayoutInflater().inflate(R.layout.toolbar, null);
        FrameLayout mainContent = ButterKnife.findById(v, R.id.main_content);
        mainContent.addView(view);
        super.setContentView(v);
        initToolbar();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        View v = getLayoutInflater().inflate(R.layout.toolbar, null);
        FrameLayout mainContent = ButterKnife.findById(v, R.id.main_content);
        mainContent.addView(view, layoutParams);
        super.setContentView(v);
        initToolbar();
    }

    private void initToolbar() {
        // With no bound toolbar, no support action bar is set and the default navigation handling
        // is skipped entirely.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The default of false means the up arrow is shown; an intent with "is_popped" set to
            // true hides it.
            final boolean isPopped = getIntent().getBooleanExtra("is_popped", false);

            // setSupportActionBar has just run, so getSupportActionBar refers to this toolbar
            // here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isPopped);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    private void onNavigationClick(View view) {
        finish();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when no action bar was installed. The listener replaces the default handler
     * that finishes the activity.
     */
    public void setDisplayHomeAsUpEnabled(final boolean visible, final View.OnClickListener listener) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
            getToolbar().setNavigationOnClickListener(listener);
        }
    }

    /**
     * Unlike setDisplayHomeAsUpEnabled, this helper does not null-check toolbar, so it needs the
     * toolbar to be bound already.
     */
    public void setToolbarNavigationIcon(final int iconRes, final View.OnClickListener listener){
        final Drawable drawable = ResourcesCompat.getDrawable(getResources(), iconRes, getTheme());
        // When iconRes yields no drawable and a drawer toggle delegate exists, its theme up
        // indicator is used instead.
        final Drawable drawerIcon = drawable == null && getDrawerToggleDelegate() != null ? getDrawerToggleDelegate().getThemeUpIndicator() : drawable;

        toolbar.setNavigationIcon(drawerIcon);
        toolbar.setNavigationOnClickListener(listener);
    }

}
