/*
 * Shows a screen of frequently used chat messages, backed by a Koin-injected view model that also
 * drives the list adapter. onCreate sets the opening transition, binds the view model into the
 * data-bound layout, attaches the adapter, subscribes to view model events and only then calls
 * init(). Toast, loading and keyboard requests arrive as one-shot events. The message list arrives
 * as a flow whose each emission replaces the adapter's items. The root view's bottom padding
 * tracks the soft keyboard.
 */
package com.kakao.wheel.presentation.chat.frequentmessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.chat.select.FrequentMessageAdapter
import app.chat.select.FrequentMessageViewModel
import com.kakao.wheel.R
import app.ui.binding.ActivityFrequentMessageBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.hideSoftInput
import com.kakao.wheel.presentation.common.BaseActivity2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class FrequentMessageActivity : BaseActivity2() {

    private val viewModel: FrequentMessageViewModel by viewModel()
    /**
     * Created lazily on first use in onCreate, when layoutInflater is available.
     */
    private val binding: ActivityFrequentMessageBinding by lazy {
        ActivityFrequentMessageBinding.inflate(layoutInflater)
    }

    private val adapter: FrequentMessageAdapter by lazy {
        FrequentMessageAdapter(viewModel, emptyList())
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, FrequentMessageActivity::class.java)
    }

    /**
     * Overriding finish applies the closing animation on every exit path that goes through
     * finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        // Needed so LiveData-bound expressions in the layout refresh with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setContentView(binding.root)

        title = getString(R.string.simple_message)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.list.apply {
            isNestedScrollingEnabled = false
            adapter = this@FrequentMessageActivity.adapter
        }

        observeViewModel(viewModel)

        viewModel.init()
        setupWindowInsets()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsets(v, insets)
        }
    }

    // Pads the bottom by the keyboard height that lies above the navigation bar.
    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // With the keyboard open (ime bottom 900, nav bar 120) the padding is 780; with it closed
        // the difference is -120, clamped to 0.
        view.setPadding(0, 0, 0,
            kotlin.math.max(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom, 0)
        )
        // Insets are returned unconsumed so child views still receive them.
        return insets
    }

    private fun observeViewModel(viewModel: FrequentMessageViewModel) {
        viewModel.apply {
            getShowToast().observeEvent(this@FrequentMessageActivity) {
                toast(it)
            }
            getShowToastString().observeEvent(this@FrequentMessageActivity) {
                toast(it)
            }
            getShowLoading().observeEvent(this@FrequentMessageActivity) { show ->
                if (show) showLoading()
                else if (show.not()) dismissLoading()
            }
            getHideKeyboard().observeEvent(this@FrequentMessageActivity) {
                this@FrequentMessageActivity.hideSoftInput()
            }

            // flowWithLifecycle's default state is STARTED, so lists are collected only while the
            // activity is at least started.
            getFrequentMessageList().flowWithLifecycle(lifecycle)
                .onEach { adapter.updateItems(it) }
                .launchIn(viewModel.viewModelScope)
        }
    }
}
