/*
 * Base screen for choosing friends. It inflates the shared list layout and sets up the toolbar and
 * a search box that feeds the adapter's filter, while subclasses supply the adapter, the title
 * image and the reaction to selection changes. onCreate sets the content, toolbar and search
 * before calling initViews, so subclasses create and assign adapter there; until adapter is set,
 * typing does nothing. Both selection callbacks from the adapter lead to onSelectionChanged.
 */
package com.kakao.wheel.presentation.promotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import app.map.setVisible
import app.resources.AttrRes
import app.ui.binding.FriendListBinding
import app.ui.util.hideSoftInput

import app.model3.Friend
import com.kakao.wheel.presentation.common.BaseActivity

abstract class FriendSearchActivity : BaseActivity(), FriendListAdapter.OnFriendSelectionListener {

    /**
     * Lazy, so inflation waits until first use in onCreate, when the activity's layoutInflater is
     * available.
     */
    protected val binding: FriendListBinding by lazy { FriendListBinding.inflate(layoutInflater) }

    protected var titleView: TextView? = null
    protected var selectableCount: Int = 0
    protected var recommendedCount: Int = 0

    /**
     * Subclasses assign it; other classes can only read it.
     */
    var adapter: FriendListAdapter? = null
        protected set

    protected var items: List<Friend> = emptyList()

    // Toolbar 설정
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    protected abstract fun refreshTitleImage()

    // 검색 설정
    private fun setupSearch() {
        // Private IME option asking the keyboard to open in Korean input mode.
        binding.friendSearchText.setPrivateImeOptions("defaultInputmode=korean")
        binding.friendSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.friendSearchText.hideSoftInput()
                true
            } else {
                false
            }
        }
        binding.friendSearchText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The title image is only hidden here on focus; showing it again is left to
                // refreshTitleImage.
                binding.titleImage.setVisible(false)
            }
        }
        binding.friendSearchText.setListener { refreshTitleImage() }
        binding.friendSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (adapter == null) return
                // The clear button shows only while there is text.
                binding.btnDeleteText.setVisible(charSequence != null && charSequence.isNotEmpty())
            }

            override fun afterTextChanged(editable: Editable) {
                if (adapter == null) return
                // Every edit filters the whole list again; the result arrives later through the
                // filter's publishResults.
                adapter?.getFilter()?.filter(editable) { }
            }
        })
        binding.btnDeleteText.setOnClickListener(DebouncedClickListener(500L, this))
    }

    // Empty 상태 업데이트
    fun updateEmptyState() {
        // Checks the activity's items, not the filtered rows, so a search with no matches still
        // shows the list rather than the empty view.
        try {
            if (items.isEmpty()) {
                binding.friendList.setVisible(false)
                binding.noFriendWrapper.setVisible(true)
            } else {
                binding.friendList.setVisible(true)
                binding.noFriendWrapper.setVisible(false)
            }
        } catch (e: Exception) {
        }
    }

    protected abstract fun onSelectionChanged()

    protected abstract fun initViews()

    /**
     * Does nothing by default; subclasses that load in pages override it.
     */
    override fun onPreloadNext(): Unit = Unit

    override fun onSelectedItemRemoved(friend: Friend) {
        onSelectionChanged()
    }

    override fun onSelectedItemAdded(friend: Friend) {
        onSelectionChanged()
    }

    // 초기화
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the exit transition in finish.
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)
        setContentView(binding.root)
        applySystemInsets(binding.root, true, true)
        setupToolbar()
        setupSearch()
        // Runs last, so binding, toolbar and search exist before subclasses build their views.
        initViews()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
    }

    // 빠른 클릭 방지
    class DebouncedClickListener(
        private val delayMillis: Long,
        private val activity: FriendSearchActivity,
    ) : View.OnClickListener {
        /**
         * Starting at 0 lets the first click through once uptime exceeds delayMillis.
         */
        private var lastClickTime: Long = 0

        override fun onClick(view: View?) {
            val currentTime = SystemClock.uptimeMillis()
            // With delay 500 and an accepted click at 10000, a click at 10300 is ignored and one
            // at 10600 is accepted, because the window counts from the last accepted click.
            if (currentTime - lastClickTime < delayMillis) return
            // Clearing the text triggers the TextWatcher, and the empty constraint resets the
            // adapter to the full list.
            activity.binding.friendSearchText.setText("")
            lastClickTime = SystemClock.uptimeMillis()
        }
    }

    companion object {
        /**
         * T names the concrete screen to start. The selection cap travels under "KEY_SELECTABLE_COUNT".
         */
        inline fun <reified T : FriendSearchActivity> newIntent(context: Context, maxSelectCount: Int): Intent = Intent(context, T::class.java).putExtra("KEY_SELECTABLE_COUNT", maxSelectCount)
    }
}
