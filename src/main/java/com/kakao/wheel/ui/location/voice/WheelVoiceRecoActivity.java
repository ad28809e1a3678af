/*
 * Voice recognition screen built on BaseVoiceRecoActivity that returns recognized strings to the
 * activity that started it. registerResourceMappings supplies the message strings and view ids
 * used for the base class's UI. onCreate plays a device-dependent enter animation and ends with
 * RESULT_CANCELED when recognition is unavailable. finishWithResult packs the result list and a
 * flag into the result intent under the companion's extra keys. Each exit goes through the
 * overridden finish, which plays the matching exit animation, and pausing the screen calls
 * release() and finishes it.
 */
package com.kakao.wheel.ui.location.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kakao.wheel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.j0.d.DefaultConstructorMarker;
import kotlin.j0.d.Intrinsics;

/**
 * 목적지 검색을 위한 voice reco activity.
 */
public final class WheelVoiceRecoActivity extends BaseVoiceRecoActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * The extra keys are mutable statics. Callers reading the result should take the current
     * values from the companion, because a setter changes the key for every later result.
     */
    private static String EXTRA_KEY_RESULT_ARRAY = "result_array";
    private static String EXTRA_KEY_MARKED = "marked";
    private static String EXTRA_KEY_ERROR_CODE = "error_code";
    private static String EXTRA_KEY_ERROR_MESSAGE = "error_msg";
    private HashMap viewCache;

    /**
     * 실패하였을 경우, 처리할 작업을 여기에 기입한다.
     *
     * @param errorCode got error code
     * @param errorMsg  got error message
     */
    @Override
    protected void onRecognitionError(final int errorCode, final String errorMsg) {
        // Throws if errorMsg is null; errorCode is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        if (isFinishing()) {
            return;
        }
    }

    /**
     * voice reco로부터 값이 얻어졌을 경우, 처리할 작업을 여기에 기입한다.
     *
     * @param result  a list that contains the search contents
     * @param isFinal marked 플래그
     */
    @Override
    protected void finishWithResult(final List<String> result, final boolean isFinal) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The list is copied into a new ArrayList because putStringArrayListExtra takes that type;
        // e.g. ["A","B"] with isFinal true gives result_array=[A, B] and marked=true under the
        // default keys.
        Intent putExtra = new Intent().putStringArrayListExtra(EXTRA_KEY_RESULT_ARRAY, new ArrayList<>(result)).putExtra(EXTRA_KEY_MARKED, isFinal);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent().putStringArrayL\u2026EXTRA_KEY_MARKED, marked)");
        setResult(Activity.RESULT_OK, putExtra);
        finish();
    }

    /**
     * Resolves the string before storing it, so an unknown resId throws
     * Resources.NotFoundException at registration time.
     */
    protected final void registerMessage(final BaseVoiceRecoActivity.VoiceRecoMessageKey key, final int resId) {
        Intrinsics.checkNotNullParameter(key, "key");
        String str = getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(str, "resources.getString(id)");
        putMessage(key, str);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition right after super.finish() sets this exit's animation: tablets
        // shrink toward the top, phones toward the bottom.
        if (BaseVoiceRecoActivity.TabletChecker.INSTANCE.isTablet(this)) {
            overridePendingTransition(android.R.anim.fade_out, R.anim.net_daum_mf_asr_shrink_height_from_top);
        } else {
            overridePendingTransition(android.R.anim.fade_out, R.anim.net_daum_mf_asr_shrink_height_from_bottom);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseVoiceRecoActivity.TabletChecker.INSTANCE.isTablet(this)) {
            // The enter animation mirrors the exit: tablets grow from the bottom, phones from the
            // top.
            overridePendingTransition(R.anim.tvs_grow_height_from_bottom, android.R.anim.fade_in);
        } else {
            overridePendingTransition(R.anim.tvs_grow_height_from_top, android.R.anim.fade_in);
        }
        // When recognition is unavailable, the caller gets RESULT_CANCELED with no data and the
        // rest of setup is skipped.
        if (!isAvailable()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Four circle drawables, in blue, green, yellow, red order, are handed to the base class
        // for its animation.
        setAnimationDrawables(new int[]{
                R.drawable.net_daum_mf_asr_ani_circle_blue, R.drawable.net_daum_mf_asr_ani_circle_green,
                R.drawable.net_daum_mf_asr_ani_circle_yellow, R.drawable.net_daum_mf_asr_ani_circle_red});
        // Tapping the bottom area closes the screen without setting a result, so the caller sees
        // RESULT_CANCELED unless a result was set earlier.
        findViewById(R.id.tvs_bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WheelVoiceRecoActivity.this.finish();
            }
        });
    }


    @Override
    public void onFinishRecording() {
        super.onFinishRecording();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the screen, with release() called before finish(), so returning to the
        // app never resumes this screen.
        release();
        finish();
    }


    @Override
    public void onStartRecording() {
        super.onStartRecording();
    }


    @Override
    protected void registerResourceMappings() {
        // Each registerMessage maps a base-class message key to a string resource, and the
        // putResourceId calls map view keys to activity_voice_search and its ids, so layout
        // changes need matching ids here.
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.PLEASE_SPEAK, R.string.voice_search_please_speak);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.THIS_DEVICE_MAY_BE_NOT_SUPPORTED, R.string.voice_search_warn_not_support_device);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON, R.string.voice_search_tip_retry_button);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY, R.string.voice_search_tip_instant_search);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.SORRY_RECOGNITION_FAILED, R.string.voice_search_recognition_failed);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.RETRY_AFTER_A_WHILE, R.string.voice_search_tip_retry_after_a_while);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.PLEASE_SPEAK_NATURAL, R.string.voice_search_tip_natural);
        registerMessage(BaseVoiceRecoActivity.VoiceRecoMessageKey.NETWORK_IS_UNSTABLE, R.string.voice_search_error_network);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.VIEW_VOICE_RECO_ACTIVITY, R.layout.activity_voice_search);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.LAYOUT_MAIN, R.id.tvs_main_layout);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.BUTTON_VOICE_START, R.id.tvs_button_voice);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.BUTTON_RETRY, R.id.tvs_button_retry);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.PROGRESSBAR_ANALYSIS, R.id.tvs_progress_analysis);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.CANVAS_SURFACE_VIEW, R.id.tvs_progress_view);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.TEXTVIEW_MESSAGE, R.id.tvs_text_message);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.TEXTVIEW_INTERMEDIATE_MESSAGE, R.id.tvs_text_intermediate_message);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.TEXTVIEW_TIP, R.id.tvs_text_tip);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.LAYOUT_TOP, R.id.tvs_top_layout);
        putResourceId(BaseVoiceRecoActivity.VoiceRecoViewId.BUTTON_TOP_CLOSE, R.id.tvs_button_top_close);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Lazily creates the id-to-view cache; a view findViewById cannot find is cached as null
        // and searched again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * The getters return the current extra keys, and the setters reject null and replace a key for
     * every instance. The defaults are result_array, marked, error_code and error_msg, and only
     * the first two are written by this class.
     */
    public static final class Companion {
        public final String getEXTRA_KEY_ERROR_CODE() {
            return WheelVoiceRecoActivity.EXTRA_KEY_ERROR_CODE;
        }

        public final String getEXTRA_KEY_ERROR_MESSAGE() {
            return WheelVoiceRecoActivity.EXTRA_KEY_ERROR_MESSAGE;
        }

        public final String getEXTRA_KEY_MARKED() {
            return WheelVoiceRecoActivity.EXTRA_KEY_MARKED;
        }

        public final String getEXTRA_KEY_RESULT_ARRAY() {
            return WheelVoiceRecoActivity.EXTRA_KEY_RESULT_ARRAY;
        }

        public final void setEXTRA_KEY_ERROR_CODE(final String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            WheelVoiceRecoActivity.EXTRA_KEY_ERROR_CODE = str;
        }

        public final void setEXTRA_KEY_ERROR_MESSAGE(final String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            WheelVoiceRecoActivity.EXTRA_KEY_ERROR_MESSAGE = str;
        }

        public final void setEXTRA_KEY_MARKED(final String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            WheelVoiceRecoActivity.EXTRA_KEY_MARKED = str;
        }

        public final void setEXTRA_KEY_RESULT_ARRAY(final String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            WheelVoiceRecoActivity.EXTRA_KEY_RESULT_ARRAY = str;
        }

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
