/*
 * Runs a voice-recognition screen on top of VoiceSearchActivity and returns the recognized text to
 * the caller as an activity result. onPreCreate registers message strings and view ids with the
 * base class. onCreate plays an entry transition, cancels if areAllResourcesSet fails, loads the
 * animation circle images and wires the close area. onResultsReady packs the results into a result
 * intent under the keys held by ExtraKeys. Every exit goes through the finish override, which
 * plays a transition chosen by device type.
 */
package com.kakao.wheel.presentation.location.voice;

import app.resources.AttrRes;
import app.resources.StringResourceIds;
import app.ride2.LayoutIds;
import app.ride2.ViewIds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.kakao.wheel.R;

public final class WheelVoiceRecoActivity extends VoiceSearchActivity {

    // region: Companion
    public static final class ExtraKeys {
        private ExtraKeys() {}

        /**
         * The keys are static fields, but their getters and setters are instance methods. A setter
         * call through any instance, Companion included, changes the key used by every later
         * result intent.
         */
        private static String resultArrayKey = "result_array";
        private static String markedKey = "marked";
        private static String errorCodeKey = "error_code";
        private static String errorMessageKey = "error_msg";

        public String getEXTRA_KEY_RESULT_ARRAY() {
            return resultArrayKey;
        }
        public void setEXTRA_KEY_RESULT_ARRAY(String value) {
            resultArrayKey = value;
        }

        public String getEXTRA_KEY_MARKED() {
            return markedKey;
        }

        public void setEXTRA_KEY_MARKED(String value) {
            markedKey = value;
        }

        public String getEXTRA_KEY_ERROR_CODE() {
            return errorCodeKey;
        }

        public void setEXTRA_KEY_ERROR_CODE(String value) {
            errorCodeKey = value;
        }

        public String getEXTRA_KEY_ERROR_MESSAGE() {
            return errorMessageKey;
        }

        public void setEXTRA_KEY_ERROR_MESSAGE(String value) {
            errorMessageKey = value;
        }
    }

    /**
     * Shared instance through which onResultsReady reads the result keys.
     */
    public static final ExtraKeys Companion = new ExtraKeys();
    // endregion

    // region: onCloseClicked
    private static void onCloseClicked(WheelVoiceRecoActivity activity, View view) {
        // Calls the overridden finish, so closing still plays the exit transition.
        activity.finish();
    }
    // endregion

    // region: finish
    @Override
    public void finish() {
        // The exit transition is set right after super.finish so that it applies to this closing.
        // Tablets shrink toward the top, and other devices shrink toward the bottom.
        super.finish();
        if (TabletChecker.INSTANCE.isTablet(this)) {
            overridePendingTransition(
                android.R.anim.fade_out,
                R.anim.net_daum_mf_asr_shrink_height_from_top
            );
        } else {
            overridePendingTransition(
                android.R.anim.fade_out,
                R.anim.net_daum_mf_asr_shrink_height_from_bottom
            );
        }
    }
    // endregion

    // region: onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TabletChecker.INSTANCE.isTablet(this)) {
            // The same tablet check picks the entry transition: tablets grow from the bottom and
            // other devices from the top, each fading in.
            overridePendingTransition(AttrRes.tvs_grow_height_from_bottom, android.R.anim.fade_in);
        } else {
            overridePendingTransition(AttrRes.tvs_grow_height_from_top, android.R.anim.fade_in);
        }
        // When the base class reports missing resources, the caller receives RESULT_CANCELED and
        // setup stops before the images and the listener are wired.
        if (areAllResourcesSet() == false) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // 애니메이션 원 이미지 리소스 설정.
        int[] bitmapResIds = new int[]{
                R.drawable.net_daum_mf_asr_ani_circle_blue,
                R.drawable.net_daum_mf_asr_ani_circle_green,
                R.drawable.net_daum_mf_asr_ani_circle_yellow,
                R.drawable.net_daum_mf_asr_ani_circle_red,
        };
        loadRandomBitmaps(bitmapResIds);

        // 리스너 등록
        View closeView = findViewById(ViewIds.tvs_bottom_layout);
        // The lambda passes this activity to the static handler, so a tap anywhere on the bottom
        // layout closes the screen.
        closeView.setOnClickListener(view -> {
            onCloseClicked(this, view);
        });
    }
    // endregion

    // region: message
    protected final void showMessageFromResource(MessageKey key, int resourceId) {
        // Resolves the string at once and stores it under the key through putMessage. This call
        // does not display anything itself.
        String message = getResources().getString(resourceId);
        putMessage(key, message);
    }
    // endregion

    // region: onPreCreate
    @Override
    protected void onPreCreate() {
        showMessageFromResource(MessageKey.PLEASE_SPEAK, StringResourceIds.voice_search_please_speak);
        showMessageFromResource(MessageKey.THIS_DEVICE_MAY_BE_NOT_SUPPORTED, StringResourceIds.voice_search_warn_not_support_device);
        showMessageFromResource(MessageKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON, StringResourceIds.voice_search_tip_retry_button);
        showMessageFromResource(MessageKey.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY, StringResourceIds.voice_search_tip_instant_search);
        showMessageFromResource(MessageKey.SORRY_RECOGNITION_FAILED, StringResourceIds.voice_search_recognition_failed);
        showMessageFromResource(MessageKey.RETRY_AFTER_A_WHILE, StringResourceIds.voice_search_tip_retry_after_a_while);
        showMessageFromResource(MessageKey.PLEASE_SPEAK_NATURAL, StringResourceIds.voice_search_tip_natural);
        showMessageFromResource(MessageKey.NETWORK_IS_UNSTABLE, StringResourceIds.voice_search_error_network);

        // Maps each base-class view role to this app's ids. The first entry names the whole layout
        // rather than a single view.
        putViewId(ViewId.VIEW_VOICE_RECO_ACTIVITY, LayoutIds.activity_voice_search);
        putViewId(ViewId.LAYOUT_MAIN, ViewIds.tvs_main_layout);
        putViewId(ViewId.BUTTON_VOICE_START, ViewIds.tvs_button_voice);
        putViewId(ViewId.BUTTON_RETRY, ViewIds.tvs_button_retry);
        putViewId(ViewId.PROGRESSBAR_ANALYSIS, ViewIds.tvs_progress_analysis);
        putViewId(ViewId.CANVAS_SURFACE_VIEW, ViewIds.tvs_progress_view);
        putViewId(ViewId.TEXTVIEW_MESSAGE, ViewIds.tvs_text_message);
        putViewId(ViewId.TEXTVIEW_INTERMEDIATE_MESSAGE, ViewIds.tvs_text_intermediate_message);
        putViewId(ViewId.TEXTVIEW_TIP, ViewIds.tvs_text_tip);
        putViewId(ViewId.LAYOUT_TOP, ViewIds.tvs_top_layout);
        putViewId(ViewId.BUTTON_TOP_CLOSE, ViewIds.tvs_button_top_close);
    }
    // endregion

    // region: onFinishRecording
    @Override
    public void onFinishRecording() {
        super.onFinishRecording();
    }
    // endregion

    // region: onPause
    @Override
    protected void onPause() {
        super.onPause();
        // Recognition is cancelled and the screen finished whenever it loses the foreground, so no
        // session survives a pause.
        cancelRecognition();
        finish();
    }
    // endregion

    // region: onResultsReady
    @Override
    protected void onResultsReady(List<String> result, boolean marked) {
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type. For example, two recognized phrases arrive as a two-element array extra next to
        // the marked flag.
        Intent returnIntent = new Intent()
                .putStringArrayListExtra(Companion.getEXTRA_KEY_RESULT_ARRAY(), new ArrayList<>(result))
                .putExtra(Companion.getEXTRA_KEY_MARKED(), marked);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    // endregion

    // region: onRecognitionError
    @Override
    protected void onRecognitionError(int errorCode, String errorMsg) {
        if (isFinishing()) {
            return;
        }
    }
    // endregion

    // region: onStartRecording
    @Override
    public void onStartRecording() {
        super.onStartRecording();
    }
    // endregion
}
