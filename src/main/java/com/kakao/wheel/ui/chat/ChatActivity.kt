/*
 * Shows the chat screen for one Call, which comes from the launch intent or, after the process is
 * recreated, from the saved instance state. onCreate resolves the call first, then builds the
 * data-binding layout from ChatViewModel and ChatAdapter. It then subscribes to the view model's
 * one-shot events, which open dialogs, show toasts or close the screen. Each resume refreshes the
 * data and starts listening for pushes, and each pause stops that listening. The call must be
 * assigned before the view model is first touched, because the view model's Koin factory reads it.
 */
package com.kakao.wheel.ui.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import com.jakewharton.rxbinding2.view.RxView
import com.kakao.wheel.R
import com.kakao.wheel.analytics.Analytics
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.databinding.ActivityChatBinding
import com.kakao.wheel.domain.model.Call
import com.kakao.wheel.domain.model.FrequentMessage
import com.kakao.wheel.presentation.base.BaseActivity2
import app.ui.state.observeEvent
import com.kakao.wheel.util.parseHtml
import com.kakao.wheel.util.toast
import com.kakao.wheel.view.AlertDialogBuilder
import com.kakao.wheel.view.ListDialog
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class ChatActivity : BaseActivity2() {

    companion object {
        var URI : Uri = Uri.parse("sampleapp://launch?page=chat")
        /**
         * The "call" extra key must match the key that onCreate reads and onSaveInstanceState
         * writes.
         */
        fun newIntent(call: Call) : Intent {
            val intent = Intent(BaseApplication.context, ChatActivity::class.java)
            intent.putExtra("call", call)
            return intent
        }
    }

    lateinit var call: Call

    private var disposable: Disposable? = null
    /**
     * The view model is resolved on first access with call as its Koin parameter, so any access
     * before call is assigned throws UninitializedPropertyAccessException.
     */
    private val viewModel: ChatViewModel by viewModel { parametersOf(call) }

    private fun observeViewModel(viewModel: ChatViewModel) {
        // 간편메시지 다이얼로그 띄우기
        viewModel.showMessageSelectDialog.observeEvent(this) { messageLists ->
            val lists = arrayListOf<String>()
            // The display strings are built in the same order as messageLists, so a position in
            // lists maps back to the matching FrequentMessage.
            messageLists.forEach {
                lists += it.message
            }
            ListDialog.Builder<String>(this)
                .setItems(lists)
                .setOnItemSelectListener { dialog, item ->
                    this@ChatActivity.viewModel.sendMessage(item)
                    // indexOf returns the first match, so if two entries share the same text, the
                    // first entry's type decides which analytics event is logged.
                    val index = lists.indexOf(item)
                    val frequentMessage = messageLists[index]
                    // Analytics failures are swallowed, so the message is still sent and the
                    // dialog still closes.
                    try {
                        if (frequentMessage.frequentMessageType == FrequentMessage.Type.FREQUENT) {
                            Analytics.logEvent("배정 완료", "메시지 보내기", "등록한 간편 메시지")
                        } else {
                            Analytics.logEvent(R.string.kin_dispatched, R.string.kin_dispatched_msg, item)
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                    dialog.dismiss()
                }
                .show()
        }

        // Toast 표시하기
        viewModel.showToastString.observeEvent(this) {
            toast(it)
        }
        viewModel.showToastResource.observeEvent(this) {
            toast(it)
        }
        viewModel.showToastStringLong.observeEvent(this) {
            toast(it, Toast.LENGTH_LONG)
        }

        // 간편 메시지 튜토리얼 표시하기
        viewModel.showFrequentMessageTutorial.observeEvent(this) {
            showTutorialDialog()
        }

        // 액티비티 종료
        viewModel.finishActivity.observeEvent(this) {
            finish()
        }

        // 간편메시지 등록 확인 다이얼로그 띄우기
        viewModel.showSimpleMessageDialog.observeEvent(this) {
            // A null content becomes an empty string, which is passed to the register dialog.
            showRegisterFrequentMessageDialog(it.content ?: "")
        }

        // This runs after every observer above is registered, so a tutorial event it triggers has
        // a listener.
        viewModel.showTutorialIfNeeded()
    }

    private fun showRegisterFrequentMessageDialog(message: String) {
        AlertDialogBuilder(this)
            .setMessage("간편 메시지로 등록하시겠습니까?")
            .setPositiveButton("등록하기") {dialog ->
                viewModel.registerFrequestMessage(message)
                dialog.dismiss()
            }
            .setNegativeButton("취소") {dialog ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showTutorialDialog() {
        // The theme wrapper makes the inflated tutorial view pick up the alert dialog style
        // instead of the activity theme.
        val dialogThemeHelper = ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert)
        val inflater = LayoutInflater.from(dialogThemeHelper)
        val dialogView = inflater.inflate(R.layout.dialog_tutorial_frequent_message, null)
        val builder = AlertDialogBuilder(this)
        val dialog = builder.setView(dialogView).build()

        val button = dialogView.findViewById<Button>(R.id.confirm)
        // throttleFirst passes only the first click in each 500 ms window, so rapid taps call
        // dismiss once.
        val dis = RxView.clicks(button).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }
        bind(dis)

        val textView = dialogView.findViewById<TextView>(R.id.message)
        textView.text = parseHtml(getString(R.string.tutorial_dialog_message))
        dialog.show()
    }

    // 라이프 사이클
    /////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh launch and the call is read from the intent; otherwise it is
        // read from the bundle written by onSaveInstanceState.
        val call = when (savedInstanceState) {
            // 첫 실행
            null -> {
                intent.getSerializableExtra("call") as? Call
            }
            // 안드로이드 리소스 부족으로 쫓겨나서 돌아올 때
            else -> {
                savedInstanceState.getSerializable("call") as? Call
            }
        }
        // A missing extra, or one that is not a Call, ends the screen before the view model or
        // binding is created.
        if (call == null) {
            finish()
            return
        }
        this.call = call

        // 뷰 설정
        val binding = ActivityChatBinding.inflate(layoutInflater, null, false)
        with (binding) {
            lifecycleOwner = this@ChatActivity
            viewModel = this@ChatActivity.viewModel
            // This first access creates the lazy adapter, which shares this activity's view model.
            chatAdapter = this@ChatActivity.chatAdapter
            items = this@ChatActivity.viewModel.items
        }
        setContentView(binding.container)
        setTitle(getString(R.string.send_message))

        // 뷰모델 다루기
        observeViewModel(viewModel)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here pairs with the start in onResume, so pushes are only listened for while
        // the screen is in the foreground.
        viewModel.stopToListenPush()
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs before push listening starts, so data missed while paused is reloaded.
        viewModel.refresh()
        viewModel.startToListenPush()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same "call" key that onCreate reads back when the state is restored.
        outState.putSerializable("call", call)
    }

    private val chatAdapter : ChatAdapter by lazy {
        ChatAdapter(viewModel)
    }
}
