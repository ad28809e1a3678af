/*
 * Shows a chat screen for one Call and turns events from ChatViewModel into dialogs, toasts,
 * analytics logs and finishing the activity. The Call comes from the intent on first launch or
 * from saved state on recreation. It must be set before the lazily created view model is touched,
 * because that view model takes the Call as its parameter. After the Call is set, onCreate binds
 * the layout, registers observers and starts push listening; onDestroy stops it, and onResume
 * refreshes the view model each time.
 */
package com.kakao.wheel.presentation.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.analytics.logEvent
import app.ui.binding.ChatActivityBinding
import app.ui.binding.DialogTutorialFrequentMessageBinding
import app.chat.ChatAdapter
import app.chat.ChatViewModel
import com.kakao.wheel.presentation.common.BaseActivity2
import app.resources3.DialogBuilder
import app.ui.state.observeEvent
import app.ui.state.toast
import app.chat.select.FrequentMessageItem
import app.model3.Call
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.StringResourceIds
import app.resources.Styles
import app.dialog5.SelectionDialog
import app.ui.util.parseHtml
import kotlin.math.max

class ChatActivity : BaseActivity2() {

    /**
     * Read when the view model is first created, so it must be assigned before viewModel or
     * chatAdapter is accessed.
     */
    lateinit var call: Call

    private val chatAdapter: ChatAdapter by lazy { ChatAdapter(viewModel) }
    private val viewModel: ChatViewModel by viewModel {
        parametersOf(call)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins on recreation; otherwise the extra written by newIntent is used, and
        // the nullable cast yields null when the extra is absent.
        val call = when {
            savedInstanceState == null -> intent.getSerializableExtra(CALL) as Call?
            else -> savedInstanceState.getSerializable(CALL) as Call?
        }
        // Without a Call the activity finishes before the view model is created or push listening
        // starts.
        if (call == null) {
            finish()
            return
        } else {
            this.call = call
        }


        val binding = ChatActivityBinding.inflate(layoutInflater, null, false).apply {
            lifecycleOwner = this@ChatActivity
            viewModel = this@ChatActivity.viewModel
            chatAdapter = this@ChatActivity.chatAdapter
            items = this@ChatActivity.viewModel.items
        }
        setContentView(binding.container)

        title = getString(StringResourceIds.send_message)

        // Observers are registered before push listening starts and before showTutorialIfNeeded
        // runs, so no event raised during setup goes unobserved.
        observeEvents(viewModel)
        viewModel.startToListenPush()

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    override fun onDestroy() {
        // When onCreate finished early, call is unset and touching viewModel would create it with
        // an uninitialized Call, so stopping is skipped.
        if (this::call.isInitialized) {
            viewModel.stopToListenPush()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        viewModel.refresh()
    }

    private fun observeEvents(viewModel: ChatViewModel) {
        viewModel.showMessageSelectDialog.observeEvent(this) { frequentMessageLists ->
            val messageStringLists = frequentMessageLists.map { it.message }
            SelectionDialog.DialogBuilder(this)
                .setItems(messageStringLists)
                .setOnItemSelectListener { helper, selected ->
                    val item = selected as String
                    this@ChatActivity.viewModel.sendMessage(item)
                    // The picked string is mapped back to its item by position; with duplicate
                    // messages, the first matching item is used.
                    val idx = messageStringLists.indexOf(item)
                    val frequentMessage = frequentMessageLists[idx]
                    // A logging failure is swallowed, so the message is still sent and the dialog
                    // still dismissed.
                    try {
                        if (frequentMessage.frequentMessageType == FrequentMessageItem.FrequentMessageType.FREQUENT) {
                            logEvent("배정 완료", "메시지 보내기", "등록한 간편 메시지")
                        } else {
                            logEvent(
                                StringResourceIds.kin_dispatched,
                                StringResourceIds.kin_dispatched_msg,
                                item
                            )
                        }
                    } catch (e: Exception) {
                        // logging failures are ignored
                    }
                    helper.dismiss()
                }
                .show()
        }

        viewModel.showToastString.observeEvent(this) { toast(it) }
        viewModel.showToastResource.observeEvent(this) { toast(it) }
        viewModel.showToastStringLong.observeEvent(this) { toast(it, Toast.LENGTH_LONG) }

        viewModel.showFrequentMessageTutorial.observeEvent(this) {
            showTutorialDialog()
        }

        viewModel.finishActivity.observeEvent(this) {
            finish()
        }

        viewModel.showSimpleMessageDialog.observeEvent(this) {
            // A null content is passed on as an empty string.
            showRegisterFrequentDialog(it.content ?: "")
        }

        viewModel.showTutorialIfNeeded()
    }

    // Pads the bottom by the part of the keyboard that rises above the navigation bar.
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val basePadding = 0

        // Example: an ime inset of 900 and a navigation bar inset of 120 give 780 bottom padding;
        // with the keyboard hidden, 0 minus 120 is clamped to 0.
        view.setPadding(
            basePadding,
            basePadding,
            basePadding,
            max(
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars()
                ).bottom, 0
            )
        )

        return insets
    }

    private fun showRegisterFrequentDialog(content: String) {
        DialogBuilder(this)
        .setMessage("간편 메시지로 등록하시겠습니까?")
        .setPositiveButton("등록하기") { dialog ->
            viewModel.registerFrequestMessage(content)
            dialog.dismiss()
        }
        .setNegativeButton("취소") { dialog ->
            dialog.dismiss()
        }
            .show()
    }

    private fun showTutorialDialog() {
        // Inflating through the dialog alert theme gives the custom view the same styling as other
        // alert dialogs.
        val dgBinding = DialogTutorialFrequentMessageBinding.inflate(LayoutInflater.from(ContextThemeWrapper(this, Styles.AppTheme_Dialog_Alert)), null, false)
        val dialog = DialogBuilder(this)
            .setView(dgBinding.root)
            .build()
        // Extra taps within 500 ms of a dismissal are ignored.
        dgBinding.confirm.setOnClickListener(DebouncedClickListener(500, dialog))
        dgBinding.message.text = getString(StringResourceIds.tutorial_dialog_message).parseHtml()
        dialog.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate restore the same Call after recreation.
        outState.putSerializable(CALL, call)
    }

    companion object {
        private const val CALL = "call"
        val URI: Uri = Uri.parse("kakaodriver://launch?page=chat")
        /**
         * Writes the Call under the same key that onCreate reads.
         */
        fun newIntent(context: Context, call: Call) =
            Intent(context, ChatActivity::class.java).apply {
                putExtra(CALL, call)
            }
    }
}
