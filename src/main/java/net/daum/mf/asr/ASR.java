/*
 * Wraps a shared speech recognition engine for an Android app: callers configure it through an
 * environment map and setters, start a session with startRecording or sendSpeechLogging, and
 * receive engine callbacks, which this class relays to one ASRDelegate with error codes turned
 * into message strings. Three flags kept under the object's lock, isRecording, beforeReady and
 * inCancelling, decide whether start, stop and cancel requests act, are ignored or are reposted to
 * the main looper. The recognizer reference is obtained on start and dropped after a final result
 * or a stop, so the next start calls SpeechRecognizer.getInstance again. Bluetooth headset routing
 * is set up by checkBluetoothAndInit and undone by releaseBluetooth, with the previous audio
 * settings held in static fields.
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

import com.dialoid.speech.recognition.SpeechRecognizer;
import com.dialoid.speech.util.SpeechReader;
import com.kakao.sdk.common.KakaoSdk;

import java.util.Map;

import net.daum.mf.asr.impl.KakaoInfo;

/**
 * Registered as the engine's listener at each startRecording; every engine callback ends in a
 * delegate call when a delegate is set and is dropped otherwise.
 */
public final class ASR implements SpeechRecognizer.Listener {

    /**
     * Sent to the engine with setRecordingFlag only when a non-empty recording path is also set at
     * start.
     */
    public static final int RECORDING_FLAG_NONE = 0;
    public static final int RECORDING_FLAG_SESSION = 1;
    public static final int RECORDING_FLAG_PINGPONG_WRITE = 2;
    public static final int RECORDING_FLAG_SEND_SPEECH = 3;



    /**
     * ASR 서비스 오류 타입 - ERROR_AUDIO
	 */
	public static final int ERROR_AUDIO = 1;
	
	/**
	 * Codes arrive from the engine and are matched in onErrorOccured; a code with no case there,
	 * such as ERROR_SERVER (6), still reaches the delegate with its own number and an
	 * unknown-reason message.
	 */
	public static final int ERROR_NETWORK = 2;
	
	public static final int ERROR_NETWORK_TIMEOUT = 3;
	
	/**
	 * 인식결과가 없는경우
	 */
	public static final int ERROR_NO_RESULT = 4;
	
	/**
	 * 알수없는 클라이언트 장애
	 */
	public static final int ERROR_CLIENT = 5;
	
	/**
	 * 알수없는 서버 장애
	 */
	public static final int ERROR_SERVER = 6;
	
	public static final int ERROR_SERVER_TIMEOUT = 7;
	
	public static final int ERROR_AUTH_FAIL = 8;
	
	public static final int ERROR_USERDICT_EMPTY = 12;
	
	public static final int ERROR_AUTH_EXCESS = 13;
	
    public static final int ERROR_AUDIO_DATA_WAIT_TIMEOUT = 15;

    public static final int ERROR_SERVER_WAKEUP_NO_RESULT = 16;

    public static final int ERROR_SERVER_OBSOLETE_SERVICE = 17;

    /**
     * @deprecated 사용되지 않음
     */
    @Deprecated
    public static final int ERROR_AUTH_TROUBLE = 0;
    
    /**
     * Candidate values for serviceType; at start a non-empty ENV_MAP_KEY_SERVICE_TYPE entry
     * replaces the current one, which is then sent with setService.
     */
    public static final String SERVICE_TYPE_WEB = "WEB";
    
    public static final String SERVICE_TYPE_LOCAL = "LOCAL";

    public static final String SERVICE_TYPE_MULTILANG = "MULTILANG";
    
    public static final String SERVICE_TYPE_DICTATION = "DICTATION";

    public static final String SERVICE_TYPE_COMBI = "COMBI";

    public static final String SERVICE_TYPE_WORD = "WORD";

    public static final String SERVICE_TYPE_WAKEUP = "WAKEUP";

    public static final String SERVICE_TYPE_KIDS = "KIDSAPP";
    
    public static final String SERVICE_TYPE_ISOLATION = "EIWR";

    public static final String ENV_MAP_KEY_RESERVED1 = "";

    public static final String ENV_MAP_KEY_RESERVED2 = "";
    
    public static final String ENV_MAP_KEY_RESERVED3 = "";

    @Deprecated
    public static final String RESULT_SUGGESTION_TYPE_SENTENCE = "sentence";

    @Deprecated
    public static final String RESULT_SUGGESTION_TYPE_WORD = "word";
    
    /**
     * 키 값 관련 ..
     */
    
    public static final String ENV_MAP_KEY_USER_DICTIONARY = "userDictionary";

    @Deprecated
    public static final String ENV_MAP_KEY_APP_NAME = "appName";

    /**
     * Read at each start for the server host; a non-empty value given to setServer takes
     * precedence over it, and the port is PORT_DEFAULT either way.
     */
    public static final String ENV_MAP_KEY_SERVER = "server_address";

    @Deprecated
    public static final String ENV_MAP_KEY_SERVER_HOST = "host";

    @Deprecated
    public static final String ENV_MAP_KEY_SERVER_PORT = "port";

    @Deprecated
    public static final String ENV_MAP_KEY_RESULT_SUGGESTION_TYPE = "resultSuggestionType";

    public static final String ENV_MAP_KEY_VSCPASSINFO = "vscpassinfo";

    /**
     * When this entry is non-empty its path goes to the engine and the flag entry is parsed with
     * Integer.parseInt, defaulting to 1; a non-numeric flag makes parseInt throw out of the start
     * method.
     */
    public static final String ENV_MAP_KEY_PINGPONG_CONF_PATH = "wakeupConfPath";

    public static final String ENV_MAP_KEY_PINGPONG_CONF_FLAG = "wakeupConfFlag";

    public static final String ENV_MAP_KEY_ISOLATION_DICTIONARY_PATH = "isolationDicPath";

    public static final String ENV_MAP_KEY_LANGUAGE = "lang";

    public static final String ENV_MAP_KEY_SERVICE_TYPE = "serviceType";

    public static final String ENV_MAP_KEY_API_KEY = "apiKey";
    
    @Deprecated
    private static final String ENV_MAP_KEY_USER_ACCOUNT = "account";
    
    public static final String ENV_MAP_KEY_UUID = "unknown";
    
    public static final String ENV_MAP_KEY_KA_HEADER = "kaHeader";

    public static final String ENV_MAP_KEY_AEC_FLAG = "false";

    public static final String ENV_MAP_KEY_UI = "UI";

    public static final String ENV_MAP_KEY_RESULTFORMAT = "";

    // 서버 응답 timeout, 인식결과 nbest cut 설정
    public static final String ENV_MAP_KEY_SERVER_RECG_TIMEOUT = "recgTimeout";

    public static final String ENV_MAP_KEY_NBESTCONF_CUT = "nbestConfCut";
    /**
     * timeoutGlobal - 30 (default)
     */
    public static final String ENV_MAP_KEY_GLOBAL_TIMEOUT = "timeoutGlobal";

    /**
     * wakeupTimeoutGlobal - 3600 (default)
     */
    public static final String ENV_MAP_KEY_GLOBAL_WAKEUP_TIMEOUT = "wakeupTimeoutGlobal";

    /********************************************************************************************/
    
    /**
     * 타임아웃 키의 디폴트(default) 값들
     */
    public static final int GLOBAL_TIMEOUT_DEFAULT = 30;
    public static final int GLOBAL_WAKEUP_TIMEOUT_DEFAULT = 3600;
    
    
	private static String TAG = ASR.class.getSimpleName();
	
	/**
	 * Host used only by sendSpeechLogging, when neither setServer nor the env map supplies a
	 * non-empty server.
	 */
	public static final String REAL = "primary.example";
	public static final String MELON = "secondary.example";

    public static final String KM_REAL = "tertiary.example";
	
	public static final String SVC6 = "10.28.4.163";
	public static final String SVC1 = "10.28.3.218";
	public static final String WEBSRCH1 = "10.27.8.31";
	public static final String ASRTEST1 = "203.0.113.1";
	public static final String ASRTEST2 = "203.0.113.2";
	public static final String ASRTEST3 = "203.0.113.3";
	public static final String ASRTEST4 = "203.0.113.4";    
	/**
	 * Every setServer call on the engine in this class passes this port.
	 */
	public static final int PORT_DEFAULT = 30000;
	
	/**
	 * True from a successful startListening until onReady, an error, a final result or a cancel;
	 * while set, stopRecording and cancelRecording return without acting.
	 */
	private boolean beforeReady ;
	
	/**
	 * Set after startListening succeeds; while true, both start methods return false. Errors,
	 * final results and cancelSpeechRecognizer clear it.
	 */
	private boolean isRecording;
	
	
	/**
	 * UI 공통 타입 
	 */
	public static final String UI_TYPE_SPARK = "SPARK";

	/**
	 * UI 공통 타입 
	 */
	public static final String UI_TYPE_BUBBLE = "BUBBLE";
	
	/**
	 * UI 공통 타입 
	 */
	public static final String UI_TYPE_DEFAULT = "DEFAULT";


    /**
     * 녹음 시작까지의 타임아웃
     */
    public static final int START_SPEECH_POINT_TIMEOUT = 5;

    /**
     * 녹음 결과를 기다리는 시간
     */
    public static final int RECEIVE_RESULT_TIMEOUT = 10;

    /**
     * Application-level context, used to reach the audio service and to request the Bluetooth
     * profile proxy.
     */
    private Context appContext;
    /**
     * Set by cancelRecording and cleared in cancelSpeechRecognizer; while set, start calls repost
     * themselves to the main looper, so a start issued during a deferred cancel runs only after
     * that cancel has finished.
     */
    private boolean inCancelling;

    /**
     * Lets only the first error after a start reach the delegate; both start methods reset it.
     */
    private boolean errorNotified;


    /**
     * Set by initWithEnv and read on every start; it must be set before startRecording or
     * sendSpeechLogging, since both call get on it directly.
     */
    private Map<String, String> envMap;
    private ASRDelegate delegate;

    /**
     * Applied at start only when non-empty, together with recordingFlag.
     */
    private String recordingPath = null;
    private int recordingFlag = RECORDING_FLAG_NONE;
    private String server = null;

	/**
	 * An Application is kept as given and any other context is replaced by its application
	 * context; the object starts with no delegate and no recognizer.
	 */
	@Deprecated
	public ASR(Context context){

		setASRDelegate(null);
		speechRecognizer = null;
		if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
		errorNotified = false;
	}

	
	/**
	 * 
	 */
	private void cancelRecording(boolean forceStop) {
        // The check and the set happen under one lock, so only one cancel is in flight at a time;
        // a cancel that arrives before onReady is ignored.
        synchronized (this) {
            if(inCancelling || beforeReady) {
                return;
            } else {
                inCancelling = true;
            }
        }
		// A forced cancel aborts on the calling thread; otherwise stopListening is posted to the
		// main looper, and start calls made meanwhile keep reposting until it runs.
		if(forceStop)
			cancelSpeechRecognizer(true);
		else{

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "cancel test");
					cancelSpeechRecognizer(false);
				}
			});
		}
	}
	
	/**
	 * Graceful cancel: the engine stops listening but may still deliver a final result to this
	 * listener.
	 */
	public void cancelRecording() {
        cancelRecording(false);
	}
	
	
	/* @param immediate		- 즉시 작동
	 */
	private synchronized void cancelSpeechRecognizer(boolean immediate) {
		// Runs under the object lock; the flags reset even when no recognizer is held, which is
		// what lets pending start calls stop reposting.
		if(speechRecognizer != null) {
			if(immediate) {
				// 중지, 결과를 얻지 않음
				speechRecognizer.cancel();
			} else {
				// 중지, 서버에서 결과 올때까지 대기
				speechRecognizer.stopListening();
			}
		}
        inCancelling = false;
		isRecording = false;
		beforeReady = false;
	}

	/**
	 * 사용자가 이용하지 않는 Device 
	 */
	public static boolean isSupportedDevice()
	{
		// Build.MODEL is compared exactly against this fixed list; a listed model gives false and
		// any other model gives true.
		String substandDevices[] = {"enspert_e201","MB525"};
		boolean result = true;
		
		for(int i = 0; i < substandDevices.length; i++)
		{
			if(substandDevices[i].equals(android.os.Build.MODEL))
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/* 자체 callback을 call delegate 기능 추가. */
	public void audioLevel(float level) {
		if(delegate != null)
			delegate.audioLevel(level);
	}

	/**
	 * Returns -1 while a session runs; otherwise it gets an engine instance only for the build and
	 * clears the field afterwards, so the next start calls getInstance again.
	 */
	public int buildLexTree(String path, int isPacked) {
		if(speechRecognizer != null && speechRecognizer.isRunning()){
			return -1;
		} else {
			speechRecognizer = SpeechRecognizer.getInstance();
			int ret = speechRecognizer.buildLexTree(path,isPacked);
			speechRecognizer = null;
			return ret;
		}
		
	}

	/**
	 * Clears isBTused and asks for the headset profile proxy; the audio rerouting happens later in
	 * mProfileListener, so isBTused can still be false when this returns.
	 */
	public void checkBluetoothAndInit() {
		Log.d(TAG, "check bluetooth");
		BluetoothAdapter mBluetoothAdapter;
		isBTused = false;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.getProfileProxy(appContext, mProfileListener, BluetoothProfile.HEADSET);
	}

	/**
	 * Aborts at once through cancel() on the calling thread; no final result is awaited.
	 */
	public void forceCancelRecording() {
        cancelRecording(true);
	}

	/**
	 * Needs a held instance, that is after a start, setSpeechReader or buildLexTree call and
	 * before a final result or stop clears it.
	 */
	public String getAcmodelInfo() {
		return speechRecognizer.getAcmodelInfo();
	}

	public void getSentData() {
		Log.d(TAG, "sent Data : " + speechRecognizer.getSentDataSizeSession());
		
	}

	public String getService() {
		return serviceType;
	}

	/**
	 * Gives null when no instance is held, even though the id itself comes from the static
	 * SpeechRecognizer.getSessionID().
	 */
	public String getSessionId() {
		if (speechRecognizer == null) {
			return null;
		}
		return SpeechRecognizer.getSessionID();
	}

	/**
	 * 웨이크업 라이브러리 버전
	 */
	public String getWakeupLibVersion(){
	    return SpeechRecognizer.getWakeupLibVersion();
    }
	/**
	 * Stores the caller's map reference, so entries the caller changes later are seen at the next
	 * start.
	 */
	public void initWithEnv(Map<String, String> env) {
		synchronized (this) {
			envMap = env;
		}
	}

	public void intermediateResultTextReceived(String result) {
		if (delegate != null) {
			delegate.intermediateResultTextReceived(result);
		}
	}

	public boolean isRunningNow() {
		if (speechRecognizer != null) {
			return speechRecognizer.isRunning();
		}
		return false;
	}

	/* Thread interface 확장 기능 응용. */
    public void join() {
		// Blocks until the engine's thread ends; needs a held instance.
		speechRecognizer.join();
    }

	/**
	 * Speech start detected by the engine; the delegate hears it as onRecordBegin.
	 */
	@Override
	public void onBeginPointDetect() {
		Log.d(TAG, "beginning point");
		onRecordBegin();
	}

	/**
	 * Speech end detected; the delegate hears it as onRecgBegin.
	 */
	@Override
	public void onEndPointDetect() {
		Log.d(TAG, "ending point");
		onRecgBegin();
	}

	/**
	 * 음성입력레벨 조절기 onEnergyChanged
	 */
	@Override
	public void onEnergyChanged(int decibel) {
		final int MIN_AMPLITUDE = 0;
		final int NOISE_BASE = 90;

		// Any input below 90, including negative values, ends at 0 after the clamp. Above that,
		// (cv - 90) / 160 scales linearly: 170 gives 80/160 = 0.5, 250 gives 1.0, and anything
		// higher is clamped to 1.0.
		int cv = decibel;
		if (cv >= MIN_AMPLITUDE && cv < NOISE_BASE)
			cv = 0;

		float v = (cv - NOISE_BASE) / 160.0f;
		if (v < 0.0f)
			v = 0.0f;
		else if (v > 1.0f)
			v = 1.0f;
		audioLevel(v); // float 0~1 사이값을 넘겨줌.
	}

	@Override
	public void onError(int error, String subMessage) {
		onErrorOccured(error, subMessage);
	}

	/**
	 * Session flags are cleared on every error, repeats included, before the errorNotified check
	 * decides whether the delegate hears about it.
	 */
	public void onErrorOccured(int error, String subMessage) {
		synchronized (this) {
			isRecording = false;
			beforeReady = false;
		}
		if (errorNotified) {
			return;
		}

		errorNotified = true;

		// errNo always ends equal to the incoming code; only the text differs. Known codes get a
		// fixed string and lose subMessage, while other codes keep it, so onErrorOccured(6, "x")
		// sends "VOICE_RECO_NET_SVC_CANCEL_REASON_UNKNOWN, x(6)".
		int errNo = 0;
		String strMsg = "";

		switch (error) {
			default: {
				errNo = error;
				strMsg = "VOICE_RECO_NET_SVC_CANCEL_REASON_UNKNOWN, " + subMessage + "(" + error + ")";
				break;
			}

			case ERROR_AUDIO: {
				errNo = ERROR_AUDIO;
				strMsg = "VOICE_RECO_NET_SVC_CANCEL_REASON_AUDIO_FAILED";
				break;
			}

			case ERROR_NETWORK_TIMEOUT: {
				errNo = ERROR_NETWORK_TIMEOUT;
				strMsg = "VOICE_RECO_NET_SVC_NETWORK_TIMEOUT";
				break;
			}

			case ERROR_AUTH_FAIL: {
				errNo = ERROR_AUTH_FAIL;
				strMsg = "VOICE_RECO_NET_SVC_AUTHTORIZE_FAILED";

				break;
			}

			case ERROR_AUTH_EXCESS: {
				errNo = ERROR_AUTH_EXCESS;
				strMsg = "VOICE_RECO_NET_SVC_AUTHTORIZE_REQUESTS_EXCESS";
				break;
			}

			case ERROR_SERVER_TIMEOUT: {
				errNo = ERROR_SERVER_TIMEOUT;
				strMsg = "VOICE_RECO_NET_SVC_SERVER_TIMEOUT";
				break;
			}

			case ERROR_USERDICT_EMPTY: {
				errNo = ERROR_USERDICT_EMPTY;
				strMsg = "VOICE_RECO_NET_SVC_USERDICT_EMPTY";
				break;
			}

			case ERROR_NETWORK: {
				errNo = ERROR_NETWORK;
				strMsg = "VOICE_RECO_NET_SVC_CANCEL_REASON_NETWORK_FAILURE";
				break;
			}

			case ERROR_NO_RESULT: {
				errNo = ERROR_NO_RESULT;
				strMsg = "VOICE_RECO_NET_SVC_CANCEL_REASON_NO_RESULT";
				break;
			}

			case ERROR_CLIENT: {
				errNo = ERROR_CLIENT;
				strMsg = "VOICE_RECO_NET_SVC_CLIENT_INTERNAL";
				break;
			}

			case ERROR_AUDIO_DATA_WAIT_TIMEOUT: {
				errNo = ERROR_AUDIO_DATA_WAIT_TIMEOUT;
				strMsg = "VOICE_RECO_NET_SVC_AUDIO_DATA_WAIT_TIMEOUT";
				break;
			}

            case ERROR_SERVER_WAKEUP_NO_RESULT: {
                errNo = ERROR_SERVER_WAKEUP_NO_RESULT;
                strMsg = "VOICE_RECO_NET_SVC_SERVER_WAKEUP_NO_RESULT";
                break;
            }

            case ERROR_SERVER_OBSOLETE_SERVICE: {
                errNo = ERROR_SERVER_OBSOLETE_SERVICE;
                strMsg = "VOICE_RECO_NET_SVC_SERVER_OBSOLETE_SERVICE";
                break;
            }
		}

		if (delegate != null) {
			delegate.onErrorOccured(errNo, strMsg);
		}
	}






	/**
	 * No confidences come with this callback, so null is passed along with the results.
	 */
	@Override
	public void onFinalResult(String[] results) {
		onFinalResultConf(results, null);
	}

	@Override
	public void onFinalResultConf(final String[] results, int[] confidence) {
		try{
			// The session id is read as the result is built; a null result is turned into an
			// exception so it takes the same error path as a failed build.
			VoiceRecognitionResult result = VoiceRecognitionResult.voiceRecognitionResults(results, confidence, SpeechRecognizer.getSessionID());
			if(result != null){
				voiceRecognitionFinalResultReceived(result);
				// Flags are reset and the instance dropped only after the delegate has taken the
				// result.
				synchronized(this) {
					beforeReady = false;
					isRecording = false;
					speechRecognizer = null;
				}
			}else{
				throw new NullPointerException();
			}
		} catch (Exception e) {
			// 7 is ERROR_SERVER_TIMEOUT, so the delegate receives
			// "VOICE_RECO_NET_SVC_SERVER_TIMEOUT" rather than this message. If the delegate's
			// result callback throws, it also lands here and onErrorOccured resets the state.
			onErrorOccured(7, "VOICE_RECO_RESULT_CONTAIN_INVAID_DATA");
		}
	}

	@Override
	public void onInactive() {
		if (delegate != null) {
			delegate.onInactive();
		}
	}

	// -------------------------------------------------------

	/* delegate기능 추가. */
	public void onInitDone() {
		if (delegate != null) {
			delegate.onInitDone();
		}
	}

	@Override
	public void onPartialResult(String result) {
		intermediateResultTextReceived(result);
	}

	/**
	 * Ends the beforeReady window so stop and cancel can act, then reports onInitDone followed by
	 * onServerConnected.
	 */
	@Override
	public void onReady() {
        synchronized (this) {
            beforeReady = false;
        }
		onInitDone();
		onServerConnected();
	}

	public void onRecgBegin() {
		if (delegate != null) {
			delegate.onRecgBegin();
		}
	}

	public void onRecordBegin() {
		if (delegate != null) {
			delegate.onRecordBegin();
		}
	}

	public void onServerConnected() {
		if (delegate != null) {
			delegate.onServerConnected();
		}
	}


	public void releaseBluetooth() {
		BluetoothAdapter mBluetoothAdapter;

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Restores the speakerphone state and audio mode saved by the profile listener, and only
		// when that listener switched to SCO and the adapter is still on; otherwise the saved
		// values are left unused.
		if (mBluetoothAdapter != null && isBTused && mBluetoothAdapter.isEnabled()) {
		    am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			am.setSpeakerphoneOn(isSpeakerPhoneOn);
			am.setBluetoothScoOn(false);
			am.stopBluetoothSco();
			am.setMode(oldAudioMode);
		}
		isBTused = false;
		Log.d(TAG, "BT released");
	}

    /**
     * Same gating as startRecording: during a cancel it reposts itself and returns true, and
     * during a session it returns false. It sets no listener, language, sample rate or result
     * format, and falls back to REAL when no server is given.
     */
    public boolean sendSpeechLogging() {
        synchronized (this) {
            if(inCancelling) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendSpeechLogging();
                    }
                });
				return true;
            } else {
				if(isRecording) return false;
				errorNotified = false;

				// 서비스 타입 설정
				if(!TextUtils.isEmpty(envMap.get(ENV_MAP_KEY_SERVICE_TYPE))) {
					serviceType = envMap.get(ENV_MAP_KEY_SERVICE_TYPE);
				}

				if (speechRecognizer == null) {
					if (speechReader != null) {
						speechRecognizer = SpeechRecognizer.getInstance(speechReader);
					} else {
						speechRecognizer = SpeechRecognizer.getInstance();
					}
				}


				// Uses KAheader as the most recent startRecording built it; nothing here rebuilds
				// it.
				speechRecognizer.setAPPKey(kakaoInfo.getAppKey());
				speechRecognizer.setKAheader(KAheader);
				speechRecognizer.setService(serviceType);
				// 서버 설정
				String serverName = !TextUtils.isEmpty(server) ? server : envMap.get(ENV_MAP_KEY_SERVER);
				if (!TextUtils.isEmpty(serverName)) {
					speechRecognizer.setServer(serverName, PORT_DEFAULT);
				} else {
					speechRecognizer.setServer(REAL, PORT_DEFAULT);
				}
				// Wakeup path가 있으면 설정
				String pingpongConfPath = envMap.get(ENV_MAP_KEY_PINGPONG_CONF_PATH);
				if (!TextUtils.isEmpty(pingpongConfPath)) {
					speechRecognizer.setPingpongConfPath(pingpongConfPath);
					String pnpConfFlag = envMap.get(ENV_MAP_KEY_PINGPONG_CONF_FLAG);
					if (!TextUtils.isEmpty(pnpConfFlag)) {
						speechRecognizer.setPingpongConfFlag(Integer.parseInt(pnpConfFlag));
					}else{
						speechRecognizer.setPingpongConfFlag(1); //default 1;
					}
				}


				if(!TextUtils.isEmpty(recordingPath)){
					speechRecognizer.setRecordingFlag(recordingFlag);
					speechRecognizer.setRecordingPath(recordingPath);
				}
				speechRecognizer.sendSpeechLogging();
				return true;
			}
		}
	}

	// -------------------------------------------------------

	/* delegate관련 추가. */
	public void setASRDelegate(ASRDelegate delegate) {
		// One delegate at a time; passing null silences every callback.
		this.delegate = delegate;
	}

	@Deprecated
	public void setExtraParams(Map<String, String> env) {
	}

    /**
     * Needs a held instance; the value goes straight to the engine and is not stored here.
     */
    public void setRecordSpeechInterval(int interval) {
        speechRecognizer.setRecordSpeechInterval(interval);
    }

    /**
     * Stored until the next start and sent only if a recording path is set by then.
     */
    public void setRecordingFlag(int flag) {
        this.recordingFlag = flag;
    }

    public void setRecordingPath(String path) {
        this.recordingPath = path;
    }

    /**
     * Applied by startRecording only.
     */
    public void setResultFormat(String resultFormat) {
        this.mResultFormat = resultFormat;
    }
	/**
	 * Applied by startRecording only; 16000 unless changed.
	 */
	public void setSampleRate (int samperate) {
        this.mSamperate = samperate;
    }
	public void setServer(String server) {
		// Kept for the next start, where it takes the place of the env map's server.
		this.server = server;
	}
	
	
	
	/**
	 * Kept so that later starts which find no instance build one from this reader; an instance is
	 * also obtained right away, replacing any held reference.
	 */
	public void setSpeechReader(SpeechReader reader) {
		this.speechReader = reader;
		speechRecognizer = SpeechRecognizer.getInstance(reader);
	}

	/**
	 * Configuration and startListening both run under the object lock. During a cancel this
	 * reposts itself to the main looper and returns true before anything has started; during a
	 * session it returns false.
	 */
	public boolean startRecording(boolean aec)  {
        synchronized (this) {
            if(inCancelling) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        startRecording(false);
                    }
                });
				return true;
            } else {
				if(isRecording) return false;
				errorNotified = false;

				// 서비스 타입 설정
				if(!TextUtils.isEmpty(envMap.get(ENV_MAP_KEY_SERVICE_TYPE))) {
					serviceType = envMap.get(ENV_MAP_KEY_SERVICE_TYPE);
				}

				if (speechRecognizer == null) {
					if (speechReader != null) {
						speechRecognizer = SpeechRecognizer.getInstance(speechReader);
						Log.d("jack", "getInstance(speechReader)");
					} else {
						speechRecognizer = SpeechRecognizer.getInstance();
					}
				}

				speechRecognizer.setUUID(envMap.get(ENV_MAP_KEY_UUID));
				Log.d("ASR", "UUID set as " + envMap.get(ENV_MAP_KEY_UUID));
				speechRecognizer.setReserve1(envMap.get(ENV_MAP_KEY_RESERVED1));
				speechRecognizer.setReserve2(envMap.get(ENV_MAP_KEY_RESERVED2));
				speechRecognizer.setReserve3(envMap.get(ENV_MAP_KEY_RESERVED3));
				speechRecognizer.setResultFormat(mResultFormat);
				speechRecognizer.setLanguage(envMap.get(ENV_MAP_KEY_LANGUAGE));
				// The header is rebuilt from kakaoInfo at every start, then tagged by the prefix
				// of the SDK's kapi host: dev- or alpha- append phase alpha, sandbox- appends
				// phase sandbox, cbt- or beta- append phase beta, and any other host adds nothing.
				KAheader = kakaoInfo.getKaHeader();

				if (KakaoSdk.hosts.getKapi().startsWith("dev-") || KakaoSdk.hosts.getKapi().startsWith("alpha-")) {
						KAheader += (" newtoneInHouseSdk/1.9.3" + " phase/alpha");
				} else if (KakaoSdk.hosts.getKapi().startsWith("sandbox-")) {
						KAheader += (" newtoneInHouseSdk/1.9.3" + " phase/sandbox");
				} else if (KakaoSdk.hosts.getKapi().startsWith("cbt-") || KakaoSdk.hosts.getKapi().startsWith("beta-")) {
						KAheader += (" newtoneInHouseSdk/1.9.3" + " phase/beta");
				}

				speechRecognizer.setAPPKey(kakaoInfo.getAppKey());
				speechRecognizer.setKAheader(KAheader);
				speechRecognizer.setService(serviceType);
				speechRecognizer.setSampleRate(mSamperate);
				// 서버 설정
				String serverName = !TextUtils.isEmpty(server) ? server : envMap.get(ENV_MAP_KEY_SERVER);
				// Unlike sendSpeechLogging, there is no fallback host here; without a server from
				// setServer, the map value is passed as it is, even when empty or absent.
				speechRecognizer.setServer(serverName, PORT_DEFAULT);

				// User dictionary가 있으면 설정
				String userDictionary = envMap.get(ENV_MAP_KEY_USER_DICTIONARY);
				if (!TextUtils.isEmpty(userDictionary)) {
					Log.d(TAG, "user dict used : " + userDictionary);
					speechRecognizer.setUserDict(userDictionary);
				}

				// Wakeup path가 있으면 설정
				String pingpongConfPath = envMap.get(ENV_MAP_KEY_PINGPONG_CONF_PATH);
				if (!TextUtils.isEmpty(pingpongConfPath)) {
					speechRecognizer.setPingpongConfPath(pingpongConfPath);
					String pnpConfFlag = envMap.get(ENV_MAP_KEY_PINGPONG_CONF_FLAG);
					if (!TextUtils.isEmpty(pnpConfFlag)) {
						speechRecognizer.setPingpongConfFlag(Integer.parseInt(pnpConfFlag));
					}else{
						speechRecognizer.setPingpongConfFlag(1); //default 1;
					}
				}

				if(!TextUtils.isEmpty(recordingPath)){
					speechRecognizer.setRecordingFlag(recordingFlag);
					speechRecognizer.setRecordingPath(recordingPath);
					Log.d(TAG, "flag : " + recordingFlag + ", path : " + recordingPath);
				}

				// Set before startListening so callbacks fired during startup are delivered here.
				speechRecognizer.setListener(this);

				// If the engine refuses to start, the flags stay clear, false is returned and the
				// held instance is kept for the next attempt.
				boolean started = speechRecognizer.startListening();
				if(!started)
					return false;
				// Both flags are raised only after a successful start, so a refused start leaves
				// stop and cancel usable.
				isRecording = true;
				beforeReady = true;

				return true;
			}
		}
	}


	/**
	 * Same as startRecording(false).
	 */
	@Deprecated
	public boolean startService()  {
		return startRecording(false);
	}

	/* 임의의 stop() 기능. */
	public void stopRecording() {
        // Ignored during a cancel or before onReady. Otherwise it asks for a graceful stop and
        // drops the reference at once; later results or errors still come through the listener set
        // at start, and isRecording stays set until one of them clears it.
        synchronized (this) {
            if(inCancelling || beforeReady) {
				return;
            } else {
				if(speechRecognizer!=null)
                	speechRecognizer.stopListening();
                speechRecognizer = null;
            }
        }
	}

	/* 임의의 stop() 기능. */
	@Deprecated
	public void stopService() {
	}

	// ------------------------------------------------------

	/**
	 * 최종결과 수신
	 */
	public void voiceRecognitionFinalResultReceived(VoiceRecognitionResult result) {
		// Called only from onFinalResultConf; an exception thrown by the delegate here sends the
		// session down the error path.
		if (delegate != null) {
			delegate.voiceRecognitionFinalResultReceived(result);
		}
	}

	/**
	 * The current engine instance, or null between sessions; set by the start methods,
	 * setSpeechReader and buildLexTree, and cleared after a final result, a stop or a lex-tree
	 * build.
	 */
	private SpeechRecognizer speechRecognizer;
    private SpeechReader speechReader = null;

	/**
	 * Supplies the app key and the base header sent to the engine at start.
	 */
	private KakaoInfo kakaoInfo = new KakaoInfo();

	private String appKey = "";
	private String KAheader = "";
	private int recgTimeout = RECEIVE_RESULT_TIMEOUT;
	/**
	 * Kept across starts: a start whose map has no service type reuses the value from the previous
	 * one.
	 */
	private String serviceType = SERVICE_TYPE_WEB;
	private int mSamperate = 16000;
	private String mResultFormat = "";


	/**
	 * Takes the headset proxy requested in checkBluetoothAndInit. When the adapter is on and a
	 * headset is connected, it saves the audio mode, ringer mode and speakerphone state, routes
	 * audio over SCO in call mode and sets isBTused; when the adapter is off it stops SCO. The
	 * proxy is closed after this single check.
	 */
	private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
		BluetoothHeadset mBluetoothHeadset;
		BluetoothAdapter mBluetoothAdapter;
		
		{
			// Initialize a local instance
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			if (profile == BluetoothProfile.HEADSET) {
				if (mBluetoothAdapter == null) {
					Log.d(TAG,"init : no bluetooth supported");
					return;
				}
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothHeadset = (BluetoothHeadset) proxy;
					// Ends as the name of the last connected device; only whether it is non-null
					// matters.
					String deviceName = null;
					for (BluetoothDevice device : mBluetoothHeadset
							.getConnectedDevices()) {
						Log.d(TAG, "devices "+ device.getName());
						deviceName = device.getName();
					}
					if (deviceName != null) 
					{
						Log.d(TAG, "bluetooth enabled");	
						am =
								(AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
						oldAudioMode = am.getMode();
						oldRingerMode = am.getRingerMode();
						
						isSpeakerPhoneOn = am.isSpeakerphoneOn();
						am.setSpeakerphoneOn(false);
						am.setBluetoothScoOn(true);
						am.startBluetoothSco();
						am.setMode(AudioManager.MODE_IN_CALL);
						isBTused = true;
					}
				} else {
					am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
					am.stopBluetoothSco();
					am.setBluetoothScoOn(false);
					isBTused = false;
				}
				// Closing here means later headset connection changes are not observed until
				// checkBluetoothAndInit runs again.
				mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
			}
		}

		@Override
		public void onServiceDisconnected(int profile) {
			if (profile == BluetoothProfile.HEADSET) {
				mBluetoothHeadset = null;
			}
		}
	};
	/**
	 * Static, so every ASR instance shares this saved audio state; a second Bluetooth setup
	 * overwrites the values a first one saved.
	 */
	static AudioManager am;
	static int oldAudioMode;
	static int oldAudioMode_wakeup;
	static int oldRingerMode;
	static boolean isBTused;
	static boolean isSpeakerPhoneOn;

	private static boolean SLEngine = false;
	private static boolean SLRecorder = false;
	private static boolean SLPlayer = false;

	private static String locale = "ko_KR";

	private static boolean isPlayed = false;


	@Deprecated
	public final static String ENV_MAP_KEY_DEVICE_IDENTIFIER = "deviceIdentifier";
}
