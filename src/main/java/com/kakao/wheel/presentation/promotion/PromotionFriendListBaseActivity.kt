/*
 * Base screen for picking friends from a searchable list: it inflates the layout, wires the
 * toolbar and search field, then calls the subclass's initContent. Typing filters the adapter that
 * the subclass supplies and toggles the clear button, while the adapter's add and remove callbacks
 * both reach onSelectionChanged. Enter and exit transitions are set in onCreate and finish.
 */
package com.kakao.wheel.presentation.promotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.kakao.wheel.presentation.common.BaseActivity
import app.ui.binding.FriendListBinding
import gh.AnimResources
import app.ui.util.hideSoftInput
import app.map.setVisible
import yc.Friend

abstract class PromotionFriendListBaseActivity : BaseActivity(), PromotionAdapter.PromotionAdapterListener {

    protected val binding by lazy { FriendListBinding.inflate(layoutInflater) }
    /**
     * Readable by anyone but set only by subclasses; it stays null until a subclass assigns it,
     * and the text watcher ignores input while it is null.
     */
    var adapter: PromotionAdapter? = null
        protected set
    protected var friends: List<Friend> = listOf()
    protected var titleText: TextView? = null

    protected var selectedCount: Int = 0
    protected var selectableCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.start_enter, AnimResources.start_exit)
        setContentView(binding.root)

        // Content setup runs last, so subclasses find the toolbar and search listeners already in
        // place.
        setupToolbar()
        setupListeners()
        initContent()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun setupListeners() {
        binding.friendSearchText.setPrivateImeOptions("defaultInputmode=korean")
        binding.friendSearchText.setOnEditorActionListener(::onEditorAction)
        binding.friendSearchText.onFocusChangeListener = View.OnFocusChangeListener(::onSearchFocusChange)
        binding.friendSearchText.setListener(::refreshTitleImage)
        binding.friendSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (adapter == null) return

                // The filtered item count is not used
                adapter?.filter?.filter(s) { }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (adapter == null) return

                // The clear button shows only while the field holds text.
                binding.btnDeleteText.setVisible(s != null && s.isNotEmpty())
            }
        })
        // Taps that come within 500 ms of the last accepted clear are dropped.
        binding.btnDeleteText.setOnClickListener(DebouncedClearListener(intervalMs = 500, activity = this@PromotionFriendListBaseActivity))
    }

    /**
     * Consumes only IME_ACTION_DONE and closes the keyboard; returning false lets other actions
     * take their default handling.
     */
    private fun onEditorAction(view: TextView, action: Int, keyEvent: KeyEvent?): Boolean =
        when (action) {
            EditorInfo.IME_ACTION_DONE -> {
                binding.friendSearchText.hideSoftInput()
                true
            }
            else -> false
        }

    /**
     * Gaining focus hides the title image; losing focus does not restore it here.
     */
    private fun onSearchFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.titleImage.setVisible(false)
        }
    }

    override fun finish() {
        super.finish()
        // Set after super.finish, so the exit animation replaces the default close transition.
        overridePendingTransition(AnimResources.end_enter, AnimResources.end_exit)
    }

    fun updateFriendListVisibility() {
        // An empty list swaps in the no-friend placeholder; any exception from these view calls is
        // discarded.
        try {
            if (friends.isEmpty()) {
                binding.friendList.setVisible(false)
                binding.noFriendWrapper.setVisible(true)
            } else {
                binding.friendList.setVisible(true)
                binding.noFriendWrapper.setVisible(false)
            }
        } catch (ignore: Exception) {
        }
    }

    protected abstract fun initContent()

    override fun onPreloadNext() { }

    protected abstract fun refreshTitleImage()

    protected abstract fun onSelectionChanged()

    /**
     * Adds and removes both end in onSelectionChanged, which receives no friend argument.
     */
    override fun onSelectedItemAdded(friend: Friend) {
        onSelectionChanged()
    }

    override fun onSelectedItemRemoved(friend: Friend) {
        onSelectionChanged()
    }

    class DebouncedClearListener(private val intervalMs: Long, private val activity: PromotionFriendListBaseActivity) :
        View.OnClickListener {
        /**
         * Updated only on accepted clicks, so ignored taps don't extend the window. Example: a
         * clear at 10,000 ms, then a tap at 10,300 is dropped (300 < 500), and a tap at 10,600
         * clears.
         */
        private var lastClickTime = 0L

        override fun onClick(view: View?) {
            if (SystemClock.uptimeMillis() - lastClickTime < intervalMs) return

            activity.binding.friendSearchText.setText("")
            lastClickTime = SystemClock.uptimeMillis()
        }
    }

    companion object {
        /**
         * Reified T lets callers name the subclass without passing its class; selectableCount
         * travels as the KEY_SELECTABLE_COUNT extra, which this class does not read itself.
         */
        inline fun <reified T : PromotionFriendListBaseActivity> newIntent(context: Context, selectableCount: Int): Intent {
            return Intent(context, T::class.java)
                .putExtra("KEY_SELECTABLE_COUNT", selectableCount)
        }
    }
}
