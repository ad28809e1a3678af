/*
 * Wraps each screen's content in a shared toolbar layout: every setContentView overload puts the
 * given layout or view into mainContent, makes the binding root the window content, then sets the
 * toolbar up as the support action bar with a back-press navigation listener. The two public
 * methods replace that listener, so they take effect only after setContentView.
 */
package com.kakao.wheel.presentation.base

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.kakao.wheel.presentation.common.BaseActivity
import app.ui.binding3.ToolbarBinding

@SuppressLint("Registered")
open class BaseToolbarActivity : BaseActivity() {

    protected val binding by lazy {
        ToolbarBinding.inflate(layoutInflater)
    }

    @SuppressLint("InflateParams")
    override fun setContentView(layoutResID: Int) {
        // Passing mainContent as root attaches the inflated layout to it, so no separate addView
        // is needed.
        layoutInflater.inflate(layoutResID, binding.mainContent)
        super.setContentView(binding.root)
        setupToolbar()
    }

    @SuppressLint("InflateParams")
    override fun setContentView(view: View) {
        binding.mainContent.addView(view)
        super.setContentView(binding.root)
        setupToolbar()
    }

    @SuppressLint("InflateParams")
    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        binding.mainContent.addView(view, params)
        super.setContentView(binding.root)
        setupToolbar()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setSupportActionBar(this)
            // A missing extra reads as false, so the up arrow shows unless the launcher set
            // "is_popped" to true.
            val isPopped = intent.getBooleanExtra("is_popped", false)
            supportActionBar?.setDisplayHomeAsUpEnabled(!isPopped)
            setNavigationOnClickListener{ handleNavigationClick(this@BaseToolbarActivity, it) }
        }
    }

    /**
     * Does nothing, not even setting the listener, while no support action bar exists.
     */
    fun setDisplayHomeAsUpEnabled(enabled: Boolean, listener: View.OnClickListener) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(enabled)
            binding.toolbar.setNavigationOnClickListener(listener)
        }
    }

    fun setToolbarNavigationIcon(drawableId: Int, listener: View.OnClickListener) {
        val drawable = ResourcesCompat.getDrawable(resources, drawableId, theme)
        // drawable이 없을 때만 테마의 up 아이콘을 사용한다
        val upIndicatorDrawable = drawable ?: drawerToggleDelegate?.themeUpIndicator
        // The theme's up indicator is used only when drawableId yields no drawable.
        binding.toolbar.navigationIcon = upIndicatorDrawable
        binding.toolbar.setNavigationOnClickListener(listener)
    }

    private fun handleNavigationClick(activity: BaseToolbarActivity, view: View?) {
        activity.onBackPressed()
    }
}
