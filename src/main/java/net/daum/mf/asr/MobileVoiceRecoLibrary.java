/*
 * Holds one process-wide library state. getInstance lazily creates the singleton.
 * initializeLibrary initializes the underlying recognizer library and stores the application
 * context. It marks the state initialized only when the INTERNET, RECORD_AUDIO and
 * WRITE_EXTERNAL_STORAGE checks all pass. newASRClient builds clients from the stored context, and
 * finalizeLibrary shuts the recognizer library down and clears the flag.
 */
package net.daum.mf.asr;

import android.app.Application;
import android.content.Context;

import com.dialoid.speech.recognition.SpeechRecognizer;

import net.daum.mf.common.PermissionUtils;

/**
 * <ul>
 * <li>Mobile VR(Voice Recognition) 라이브러리에 대한 전역 context 를 가진다.
 * <li>SDK 의 버전을 반환한다.
 * </ul>
 */
public class MobileVoiceRecoLibrary {
    private Context context = null;

    private boolean initialized = false;

    private MobileVoiceRecoLibrary() {
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile MobileVoiceRecoLibrary instance;

    public static MobileVoiceRecoLibrary getInstance() {
        if (instance == null) {
            synchronized (MobileVoiceRecoLibrary.class) {
                if (instance == null) {
                    instance = new MobileVoiceRecoLibrary();
                }
            }
        }
        return instance;
    }

    public void finalizeLibrary() {

        SpeechRecognizer.finalizeLibrary();

        // Clearing the flag makes the next initializeLibrary call run the full initialization
        // again.
        initialized = false;
    }

    /**
     * @return the version of MobileVoiceRecognition Library
     */
    public String getVersion() {
        return "1.9.3";
    }

    /**
     * Mobile VR(Voice Recognition) 라이브러리 초기화 함수
     *
     * @param context 응용프로그램의 전역 문맥 정보
     */
    public boolean initializeLibrary(Context context) {
        // After a success, repeat calls return true at once. A failed permission check leaves the
        // flag false, so the next call runs everything again.
        if (initialized)
            return true;

        SpeechRecognizer.initializeLibrary(context);

        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }

        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }

        final String internet = "android.permission.INTERNET";
        // Returns false at the first permission that fails; by then the context has already been
        // stored.
        if (!PermissionUtils.checkMandatoryPermission(context, internet)) {
            return false;
        }

        final String recordAudio = "android.permission.RECORD_AUDIO";
        if (!PermissionUtils.checkMandatoryPermission(context, recordAudio))
            return false;

        final String readWriteExternalStorage = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (!PermissionUtils.checkMandatoryPermission(context, readWriteExternalStorage))
            return false;

        initialized = true;

        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * SDK 의 역할을 하는 ASR 클래스를 생성한다.
     *
     * @return ASR object
     */
    public ASR newASRClient() {
        // context stays null until initializeLibrary has reached the step that stores it.
        return new ASR(context);
    }

    public void setRecordSpeechInterval(int interval) {
        SpeechRecognizer.getInstance().setRecordSpeechInterval(interval);
    }
}
