/*
 * Shows a list screen driven by FrequentMessageViewModel. onCreate builds an adapter over the view
 * model and a shared view pool, then hands the view model, adapter and list to the data-binding
 * layout. After that it subscribes to the view model's one-shot events, turning them into toasts,
 * a loading indicator and keyboard hiding. Observers are registered before viewModel.init() runs,
 * so anything init emits already has a listener. Slide animations play on entry and on finish.
 */
package com.kakao.wheel.ui.chat.frequentmessage

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.f.ActivityFrequentMessageBinding
import com.kakao.wheel.h.hideSoftInput
import app.ui.state.observeEvent
import com.kakao.wheel.h.toast
import com.kakao.wheel.l.n.BaseActivity2
import com.kakao.wheel.ui.chat.FrequentMessageAdapter
import com.kakao.wheel.ui.chat.FrequentMessageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FrequentMessageActivity : BaseActivity2() {
    companion object {
        fun newIntent() = Intent(BaseApplication.context, FrequentMessageActivity::class.java)
    }

    private val viewModel by viewModel<FrequentMessageViewModel>()

    /**
     * Created on first access in onCreate; with a null parent the attach flag has no effect, and
     * setContentView attaches the root later.
     */
    private val binding by lazy { ActivityFrequentMessageBinding.inflate(layoutInflater, null, true) }
    private lateinit var adapter: FrequentMessageAdapter
    /**
     * One pool kept for the activity's lifetime and handed to the adapter.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    private fun observeEvents(viewModel: FrequentMessageViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }

        viewModel.showToastString.observeEvent(this) {
            toast(it)
        }

        viewModel.showLoading.observeEvent(this) {
            if (it)
                showLoading()
            else if (it == false)
                dismissLoading()
        }

        viewModel.hideKeyboard.observeEvent(this) {
            hideSoftInput()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        adapter = FrequentMessageAdapter(viewModel, recycledViewPool)

        // Needed so LiveData bound in the layout updates the views while this activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.frequentMessageAdapter = adapter
        binding.frequentMessageList = viewModel.frequentMessageList

        setContentView(binding.root)
        title = getString(R.string.simple_message)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeEvents(viewModel)
        viewModel.init()
    }
}
