/*
 * Wraps a long-form speech recognizer for one recognition session at a time. startRecording reads
 * settings from the map given to initWithEnv, configures the recognizer, optionally routes audio
 * through a connected Bluetooth headset, and starts listening. The recognizer calls back into the
 * listener methods, which rescale energy levels, translate error codes and forward everything to
 * the registered ASRLDelegate. The isRecording, beforeReady and inCancelling flags decide which
 * start, cancel and stop calls take effect. The saved audio settings live in static fields, and
 * releaseBluetooth restores them when a session ends. initWithEnv must be called before
 * startRecording.
 */
package net.daum.mf.asr;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dialoid.speech.recognition.SpeechRecognizerLong;
import com.dialoid.speech.util.SpeechReader;
import com.kakao.sdk.common.KakaoSdk;

import java.util.List;
import java.util.Map;

import net.daum.mf.asr.impl.KakaoInfo;

/**
 * 음성 인식 ASR
 * <p>
 * 실제 ASR 을 처리하는 엔진 class.
 * 사용자가 음성인식을 요청하면 마이크 녹음을 하고, VR 서버로 녹음 결과를 송신한다.
 * 이후 음성인식된 결과 text 를 delegate 형태로 return 한다.
 * <p>
 * 음성 인식의 결과를 사용자 정의 환경에 따라 구현한다.
 */
public final class ASRL implements SpeechRecognizerLong.Listener {
    private final static String TAG = "ASRL";

    private String appKey = "";
    private Context appContext;
    private ASRLDelegate delegate;
    private Map<String, String> envMap;
    private String KAheader = "";
    private SpeechRecognizerLong speechRecognizerLong;
    /**
     * Defaults to dictation. Each startRecording replaces it with the map's serviceType value when
     * that value is non-empty, so an empty value keeps the previous session's type.
     */
    private String serviceType = SERVICE_TYPE_DICTATION;

    private static String locale = "ko_KR";
    private String mResultFormat = "";

    private String recordingPath = null;
    /**
     * Passed to the recognizer only when recordingPath is non-empty; it holds one of the
     * RECORDING_FLAG_ values.
     */
    private int recordingFlag = RECORDING_FLAG_NONE;
    private SpeechReader speechReader = null;

    public static final int RECORDING_FLAG_NONE = 0;
    public static final int RECORDING_FLAG_SESSION = 1;
    public static final int RECORDING_FLAG_PINGPONG_WRITE = 2;

    public static final int RECORDING_FLAG_SEND_SPEECH = 3;

    /**
     * isRecording is true from startListening until cancel, stop or onInactive. beforeReady is
     * true from startListening until onReady, and while it is set cancelRecording and
     * stopRecording do nothing.
     */
    private boolean isRecording, beforeReady;

    private boolean inCancelling; // true while cancel/stop is in progress
    /**
     * Reset at each startRecording, so onErrorOccured reports at most one error per session.
     */
    private boolean errorNotified; // avoid error callback twice

    private KakaoInfo kakaoInfo = new KakaoInfo();

    /**
     * Handles the headset proxy requested in checkBluetoothAndInit. When the adapter is on and a
     * headset is connected, it saves the audio mode, ringer mode and speakerphone state into the
     * static fields. It then switches to SCO in MODE_IN_CALL and sets isBTused so releaseBluetooth
     * knows to restore them. When the adapter is off it only stops SCO, and in both cases the
     * proxy is closed right after the check.
     */
    private BluetoothProfile.ServiceListener mProfileListener =
            new BluetoothProfile.ServiceListener() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothHeadset headset = null;

                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    if (profile == BluetoothProfile.HEADSET || profile == BluetoothProfile.A2DP) {
                        Log.d(TAG, "profile : " + profile);

                        if (adapter == null) {
                            Log.d(TAG, "init : no bluetooth supported");
                            return;
                        } else if (adapter.isEnabled()) {
                            headset = (BluetoothHeadset) proxy;

                            String devicesString = null;
                            // Only the last device name is kept; it serves as a non-null marker
                            // that some headset is connected.
                            List<BluetoothDevice> devices = headset.getConnectedDevices();
                            for (BluetoothDevice device : devices) {
                                Log.d(TAG, "devices " + device.getName());
                                devicesString = device.getName();
                            }
                            if (devicesString != null) {
                                Log.d(TAG, "bluetooth enabled");
                                audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                                oldAudioMode = audioManager.getMode();
                                oldRingerMode = audioManager.getRingerMode();
                                isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
                                Log.d(TAG, "oldAudioMode : " + oldAudioMode + ", oldRingerMode : " + oldRingerMode + "isSpeakerPhoneOn : " + isSpeakerPhoneOn);

                                audioManager.setSpeakerphoneOn(false);
                                audioManager.setBluetoothScoOn(true);
                                Log.d(TAG, "before mode : " + audioManager.getMode());
                                audioManager.setMode(AudioManager.MODE_IN_CALL);
                                audioManager.startBluetoothSco();
                                isBTused = true;
                                Log.d(TAG, "current mode : " + audioManager.getMode());
                            }
                        } else {
                            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                            audioManager.stopBluetoothSco();
                            audioManager.setBluetoothScoOn(false);
                        }
                        adapter.closeProfileProxy(profile, proxy);
                    }
                }

                public void onServiceDisconnected(int profile) {
                    if (profile == BluetoothProfile.HEADSET) {
                        headset = null;
                    }
                }
            };

    /**
     * Static, so the saved modes and isBTused are shared by all instances, and a later session
     * overwrites what an earlier one saved.
     */
    static AudioManager audioManager;
    static boolean isSpeakerPhoneOn;
    static boolean isBTused;
    static int oldAudioMode, oldAudioMode_wakeup, oldRingerMode;

    /**
     * ASR 환경 설정 값들을 설정한다.
     *
     * @param envMap 환경 설정 키와 값
     */
    public void initWithEnv(Map<String, String> envMap) {
        synchronized (this) {
            this.envMap = envMap;
        }
    }

    /**
     * 녹음을 시작한다.
     * 취소 처리 중이면 메인 스레드에서 다시 시작을 요청한다.
     *
     * @return boolean : 이미 녹음 중이면 false 반환
     */
    public boolean startRecording() {
        synchronized ((Object) this) {
            // If start arrives while a cancel or stop holds inCancelling, it is re-posted to the
            // main looper and true is returned at once. The retry passes through the same checks
            // later.
            if (inCancelling) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        startRecording();
                    }
                });
                return true;
            }

            // A second start during a session returns false without touching the recognizer.
            if (isRecording)
                return false;

            errorNotified = false;

            String serviceType = envMap.get(ASRL.ENV_MAP_KEY_SERVICE_TYPE);
            if (!TextUtils.isEmpty(serviceType))
                this.serviceType = serviceType;

            // The recognizer is kept until a session ends. When setSpeechReader supplied a reader,
            // a new instance is created bound to that reader.
            if (speechRecognizerLong == null) {
                if (speechReader != null)
                    speechRecognizerLong = SpeechRecognizerLong.getInstance(speechReader);
                else
                    speechRecognizerLong = SpeechRecognizerLong.getInstance();
            }

            speechRecognizerLong.setLanguage(envMap.get(ASRL.ENV_MAP_KEY_LANGUAGE));

            // kaHeader 뒤에 Kapi 호스트에 따른 phase 정보를 붙인다.
            KAheader = kakaoInfo.getKaHeader();
            // The suffix follows the Kapi host prefix: "dev-" or "alpha-" gives alpha, "sandbox-"
            // gives sandbox, and "cbt-" or "beta-" gives beta. Any other host leaves the header
            // exactly as getKaHeader returned it.
            if (KakaoSdk.hosts.getKapi().startsWith("dev-") || KakaoSdk.hosts.getKapi().startsWith("alpha-")) {
                KAheader += " newtoneInHouseSdk/1.9.3 phase/alpha";
            } else if (KakaoSdk.hosts.getKapi().startsWith("sandbox-")) {
                KAheader += " newtoneInHouseSdk/1.9.3 phase/sandbox";
            } else if (KakaoSdk.hosts.getKapi().startsWith("cbt-") || KakaoSdk.hosts.getKapi().startsWith("beta-")) {
                KAheader += " newtoneInHouseSdk/1.9.3 phase/beta";
            }

            speechRecognizerLong.setAPPKey(kakaoInfo.getAppKey());
            speechRecognizerLong.setKAheader(KAheader);
            speechRecognizerLong.setService(this.serviceType);

            // The map's server value is passed on unchanged, so a missing key passes null.
            String server = envMap.get(ASRL.ENV_MAP_KEY_SERVER);
            speechRecognizerLong.setServer(server, 30000);

            // Recording to a file, together with the flag and VAD, is enabled only when a path was
            // set through setRecordingPath.
            if (!TextUtils.isEmpty(recordingPath)) {
                speechRecognizerLong.setRecordingFlag(recordingFlag);
                speechRecognizerLong.setRecordingPath(recordingPath);
                Log.d(TAG, "flag : " + recordingFlag + ", path : " + recordingPath);

                speechRecognizerLong.setVAD(true);
            }

            // An empty or missing value leaves the recognizer's setting untouched. A non-numeric
            // value makes Integer.parseInt throw NumberFormatException out of startRecording.
            String nbestConfCut = envMap.get(ASRL.ENV_MAP_KEY_NBESTCONF_CUT);
            if (!TextUtils.isEmpty(nbestConfCut))
                speechRecognizerLong.setNBestConfCut(Integer.parseInt(nbestConfCut));

            speechRecognizerLong.setListener(this);

            // 0 is PackageManager.PERMISSION_GRANTED; without the BLUETOOTH permission, headset
            // routing is skipped entirely.
            boolean bluetooth_permission = ContextCompat.checkSelfPermission(appContext.getApplicationContext(), android.Manifest.permission.BLUETOOTH) == 0;
            if (bluetooth_permission) {
                // getProfileProxy answers asynchronously through mProfileListener, so SCO routing
                // can take effect after startListening has already been called.
                checkBluetoothAndInit();
                Log.d(TAG, "BT permitted");
            } else {
                Log.d(TAG, "no BT permission");
            }

            speechRecognizerLong.setResultFormat(mResultFormat);
            speechRecognizerLong.startListening();

            // beforeReady stays true until onReady, so cancel and stop are ignored in that window.
            isRecording = true;
            beforeReady = true;
        }

        return true;
    }

    public void cancelRecording() {
        synchronized ((Object) this) {
            // Both an ongoing cancel and the window before onReady make this a no-op.
            if (inCancelling || beforeReady)
                return;

            inCancelling = true;

            if (speechRecognizerLong != null) {
                if (speechRecognizerLong.cancel()) {
                    speechRecognizerLong.join();
                }
            }

            releaseBluetooth();
            Log.d(TAG, "cancelSpeechRecognizer release BT");

            // Dropping the reference makes the next startRecording obtain the recognizer through
            // getInstance again, reusing speechReader if one was set.
            speechRecognizerLong = null;

            // The flags are cleared last, inside the same lock, so no other synchronized caller
            // sees a half-finished cancel.
            inCancelling = false;
            isRecording = false;
            beforeReady = false;
        }
    }

    public void stopRecording() {
        synchronized ((Object) this) {
            // This follows the same guard as cancelRecording. stopListening ends input, and the
            // Bluetooth routing is then restored.
            if (inCancelling || beforeReady)
                return;

            inCancelling = true;

            if (speechRecognizerLong != null)
                speechRecognizerLong.stopListening();

            releaseBluetooth();

            speechRecognizerLong = null;

            inCancelling = false;
            isRecording = false;
            beforeReady = false;
        }
    }

    public void checkBluetoothAndInit() {
        isBTused = false;
        // isBTused is cleared first, so releaseBluetooth restores nothing unless the listener
        // actually switched to SCO for this session.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null)
            adapter.getProfileProxy(appContext, mProfileListener, BluetoothProfile.HEADSET);
    }

    @Override
    public void onReady() {
        // beforeReady is cleared before the delegates run, so a delegate can already cancel or
        // stop from inside onInitDone or onServerConnected.
        synchronized ((Object) this) {
            beforeReady = false;
        }

        onInitDone();
        onServerConnected();
    }


    @Override
    public void onPartialResult(String s) {
        intermediateResultTextReceived(s);
    }


    @Override
    public void onFinalResult(String[] strings) {
        onFinalResultConf(strings, null);
    }


    @Override
    public void onFinalResultConf(String[] strings, int[] ints) {
        voiceRecognitionFinalResultReceived(strings, ints);
    }


    @Override
    public void onEnergyChanged(int i) {
        // Converts raw energy to 0..1. Values from 0 to 89 count as silence, then (value - 90) /
        // 160 is clamped. For 170 this gives 80 / 160 = 0.5; for 50 it gives a negative value that
        // clamps to 0; 250 and above give 1.
        float mAudioLevel = i;
        if (mAudioLevel >= 0 && mAudioLevel < 90) {
            mAudioLevel = 0;
        }
        mAudioLevel = mAudioLevel - 90;

        mAudioLevel = (mAudioLevel / 160);

        if (mAudioLevel < 0) {
            mAudioLevel = 0;
        }

        if (mAudioLevel > 1) {
            mAudioLevel = 1;
        }

        audioLevel(mAudioLevel);
    }


    @Override
    public void onBeginPointDetect() {
        onRecordBegin();
    }


    @Override
    public void onEndPointDetect() {
        onRecgBegin();
    }


    @Override
    public void onError(int code, String message) {
        onErrorOccured(code, message);
    }


    @Override
    public void onInactive() {
        // The recognizer has ended on its own, so the session state is cleared the same way cancel
        // does, and Bluetooth is released as well.
        if (delegate != null)
            delegate.onInactive();

        releaseBluetooth();

        beforeReady = false;
        isRecording = false;
        speechRecognizerLong = null;
    }

    /**
     * 인식기가 준비되었을 때 실행됨.
     * 녹음 시작과 관계 있는 delegate
     */
    public void onInitDone() {
        if (delegate != null)
            delegate.onInitDone();
    }

    /**
     * 녹음 중에 음성 레벨이 변경되었을 때 실행된다. 값의 범위는
     * 0 - 1 사이의 값이고 0은 무음 상태, 1은 녹음의 최대상태를 나타낸다.
     *
     * @param level 0 - 1 사이의 음성 레벨
     */
    public void audioLevel(float level) {
        if (delegate != null)
            delegate.audioLevel(level);
    }

    /**
     * VR 서버에 정상적으로 접속되었으며 정상적으로 녹음을 시작했다고 판단하기 위해 실행하는 delegate.
     */
    public void onServerConnected() {
        if (delegate != null)
            delegate.onServerConnected();
    }

    /**
     * 사용자의 음성 끝점이 검출되었을 때 실행된다. 음성 녹음이 중지되고 음성 인식
     * 작업이 시작된 시점으로 판단할 수 있다.
     */
    public void onRecgBegin() {
        if (delegate != null)
            delegate.onRecgBegin();
    }

    public void onRecordBegin() {
        if (delegate != null)
            delegate.onRecordBegin();
    }

    /**
     * 녹음 중 에러가 발생했을 때 실행된다. 인식기의 에러 코드를 delegate 에 전달할
     * 에러 코드와 설명으로 변환한다.
     *
     * @param errorCode 인식기의 에러 코드
     * @param message   인식기의 에러 메시지
     */
    public void onErrorOccured(int errorCode, String message) {
        // Only the first error since the last startRecording reaches the delegate; later ones
        // return here.
        if (errorNotified)
            return;

        errorNotified = true;

        String errorDescription = null;
        int error;
        // Maps recognizer codes to the codes passed to the delegate: for example, 7 becomes
        // ERROR_NETWORK_TIMEOUT, and both 2 and 3 become ERROR_SERVER.
        if (errorCode == 1) {
            errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_AUDIO_FAILED";
            error = 2;
        } else if (errorCode == 7) {
            errorDescription = "VOICE_RECO_NET_SVC_FAIL";
            error = ERROR_NETWORK_TIMEOUT;
        } else if (errorCode == 2) {
            errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_NETWORK_FAILURE";
            error = ERROR_SERVER;
        } else if (errorCode == 3) {
            errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_NETWORK_TIMEOUT";
            error = ERROR_SERVER;
        } else if (errorCode == 4) {
            errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_NO_RESULT";
            error = 10;
        } else if (errorCode == 12) {
            errorDescription = "VOICE_RECO_NET_SVC_USERDICT_EMPTY";
            error = ERROR_USERDICT_EMPTY;
        } else if (errorCode == 16) {
            errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_SERVER_TIMEOUT";
            error = 16;
        } else if (errorCode == 8) {
            errorDescription = "VOICE_RECO_NET_SVC_AUTHTORIZE_FAILED";
            error = 11;
        } else if (errorCode == 13) {
            errorDescription = "VOICE_RECO_NET_SVC_AUTHTORIZE_REQUESTS_EXCESS";
            error = ERROR_AUTH_EXCESS;
        } else {
            // Any unlisted code, for example 99 with message "x", yields ERROR_AUTH_TROUBLE (0)
            // and the description "VOICE_RECO_NET_SVC_CANCEL_REASON_UNKNOWN, x(0)".
            error = ERROR_AUTH_TROUBLE;
            errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_UNKNOWN, " + message + "(" + error + ")";
        }

        if (delegate != null)
            delegate.onErrorOccured(error, errorDescription);

        // After the delegate has been told, the session is cancelled under the same guards as a
        // user cancel.
        cancelRecording();
    }

    /**
     * Takes effect at the next startRecording.
     */
    public void setRecordingPath(String path) {
        recordingPath = path;
    }

    public void setRecordingFlag(int flag) {
        recordingFlag = flag;
    }

    /**
     * Replaces any current recognizer with one bound to the reader. Later startRecording calls
     * keep creating recognizers from this reader.
     */
    public void setSpeechReader(SpeechReader reader) {
        speechReader = reader;
        speechRecognizerLong = SpeechRecognizerLong.getInstance(speechReader);
    }

    public void setRecordSpeechInterval(int interval) {
        // Needs an existing recognizer, that is, after setSpeechReader or during a session;
        // otherwise speechRecognizerLong is null.
        speechRecognizerLong.setRecordSpeechInterval(interval);
    }


    /**
     * 녹음된 데이터를 VR 서버에 전송하여 n-best string set 형태로 결과가 반환되면 실행한다.
     *
     * @param resultArray n-best 결과 문자열
     * @param resultConf  결과별 신뢰도, 없으면 null
     */
    public void voiceRecognitionFinalResultReceived(String[] resultArray, int[] resultConf) {
        if (delegate != null)
            delegate.voiceRecognitionFinalResultReceived(resultArray, resultConf);
    }

    /**
     * 녹음 중간에 인식한 음성의 결과를 반환한다.
     *
     * @param result 중간 인식 결과
     */
    public void intermediateResultTextReceived(String result) {
        if (delegate != null)
            delegate.intermediateResultTextReceived(result);
    }

    /**
     * Returns false only when Build.MODEL equals one of the two listed names exactly, case
     * included. Every other model is reported as supported.
     */
    public static boolean isSupportedDevice() {
        final String[] ENSPERT_DEVICE_NAME = {"enspert_e201", "MB525"};
        final String model = Build.MODEL;

        boolean enspert_device = false;
        for (int i = 0; i < ENSPERT_DEVICE_NAME.length; i++) {
            if (ENSPERT_DEVICE_NAME[i].equals(model) == true) {
                enspert_device = true;
                break;
            }
        }

        return !enspert_device;
    }

    public void releaseBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Restores settings only when this session switched to SCO: speakerphone and audio mode go
        // back to the values the headset listener saved.
        if (adapter != null && isBTused && adapter.isEnabled()) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(isSpeakerPhoneOn);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            audioManager.setMode(oldAudioMode);
        }

        Log.d(TAG, "BT released");
    }

    /**
     * ASR result 를 전달받을 delegate 를 등록한다.
     *
     * @param delegate ASR result
     */
    public void setASRLDelegate(ASRLDelegate delegate) {
        this.delegate = delegate;
    }

    public String getSessionId() {
        // The ID comes from a static getter and is returned only while this instance holds a
        // recognizer; otherwise the result is null.
        if (speechRecognizerLong != null) {
            return SpeechRecognizerLong.getSessionID();
        }
        return null;
    }

    public static final String ENV_MAP_KEY_LANGUAGE = "lang";
    public static final String ENV_MAP_KEY_SERVICE_TYPE = "serviceType";
    public static final String ENV_MAP_KEY_SERVER = "server_address";
    public static final String ENV_MAP_KEY_API_KEY = "apiKey";
    public static final String ENV_MAP_KEY_KA_HEADER = "kaHeader";
    public static final String ENV_MAP_KEY_NBESTCONF_CUT = "nbestConfCut";
    public static final String ENV_MAP_KEY_USER_DICTIONARY = "userDictionary";
    public static final String ENV_MAP_KEY_VSCPASSINFO = "vscpassinfo";

    /**
     * A profile listener that logs the names of devices in any of the four connection states; it
     * has no other effect.
     */
    public class cServiceListener implements android.bluetooth.BluetoothProfile.ServiceListener {

        private final int[] states = new int[]{
                BluetoothProfile.STATE_DISCONNECTING, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING
        };

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            List<BluetoothDevice> devices = proxy.getDevicesMatchingConnectionStates(states);
            for (BluetoothDevice device : devices) {
                Log.i("myTag", device.getName());
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
        }
    }

    public static final String SERVICE_TYPE_DICTATION = "DICTATION";

    /**
     * ASR 생성자
     *
     * @param appContext android 응용프로그램의 컨텍스트
     */
    @Deprecated
    public ASRL(Context appContext) {
        // Only an application-level context is kept, so passing an Activity does not keep that
        // Activity alive through this object.
        if (appContext instanceof Application) {
            this.appContext = appContext;
        } else {
            this.appContext = appContext.getApplicationContext();
        }
    }

    @Deprecated
    public static final int ERROR_AUTH_TROUBLE = 0;
    public static final int ERROR_AUDIO = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_NETWORK_TIMEOUT = 3;
    public static final int ERROR_NO_RESULT = 4;
    public static final int ERROR_CLIENT = 5;
    public static final int ERROR_SERVER = 6;
    public static final int ERROR_SERVER_TIMEOUT = 7;
    public static final int ERROR_AUTH_FAIL = 8;
    public static final int ERROR_USERDICT_EMPTY = 12;
    public static final int ERROR_AUTH_EXCESS = 13;
}
