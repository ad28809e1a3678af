/*
 * Connects an application to a speech recognizer engine. ASRC copies settings from an env map into
 * a SpeechRecognizerCombi instance, starts and stops listening, and takes the engine's callbacks
 * as its Listener, passing them to an ASRCDelegate with translated error codes and a scaled audio
 * level. Calls must come in order: initWithEnv first, then startRecording, then stopRecording or a
 * cancel, while the engine's onReady, result and error callbacks clear the busy flags in between.
 * Around each session it can route audio to a connected Bluetooth headset and later restore the
 * saved audio settings, which live in static fields shared by every instance.
 */
package net.daum.mf.asr;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dialoid.speech.recognition.SpeechRecognizerCombi;
import com.dialoid.speech.util.SpeechReader;
import com.kakao.sdk.common.KakaoSdk;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.daum.mf.asr.impl.KakaoInfo;

/**
 * The field speechRecognizerCombi is set to null by stopRecording and buildLexTree, so a later
 * start obtains a new engine instance.
 */
public final class ASRC implements SpeechRecognizerCombi.Listener {
	private static String TAG = "ASRCombi";
	// 에러코드
	public static final int ERROR_AUDIO            = 1;
	public static final int ERROR_NETWORK          = 2;
	public static final int ERROR_NETWORK_TIMEOUT  = 3;
	public static final int ERROR_NO_RESULT        = 4;
	public static final int ERROR_CLIENT           = 5;
	public static final int ERROR_SERVER           = 6;
	public static final int ERROR_SERVER_TIMEOUT   = 7;
	public static final int ERROR_AUTH_FAIL		= 8;
	public static final int ERROR_USERDICT_EMPTY   = 12;
        public static final int ERROR_AUTH_EXCESS       = 13;
	@Deprecated
	public static final int ERROR_AUTH_TROUBLE     = 0;

	// timeout
	public static final int START_SPEECH_POINT_TIMEOUT = 5;
	public static final int RECEIVE_RESULT_TIMEOUT     = 10;

	public static final int GLOBAL_TIMEOUT_DEFAULT = 30;
	public static final int GLOBAL_WAKEUP_TIMEOUT_DEFAULT = 60*60;
	// KA/key
	public static final String ENV_MAP_KEY_UI = "UI";
	public static final String ENV_MAP_KEY_KA_HEADER = "kaHeader";
	public static final String ENV_MAP_KEY_APP_KEY = "appKey";
	@Deprecated
	public static final String ENV_MAP_KEY_APP_NAME = "appName";
	@Deprecated
	private static final String ENV_MAP_KEY_USER_ACCOUNT = "account";
	@Deprecated
	public static final String ENV_MAP_KEY_DEVICE_IDENTIFIER = "deviceIdentifier";
	public static final String ENV_MAP_KEY_API_KEY = "apiKey";

	@Deprecated
	public static final String ENV_MAP_KEY_ISOLATION_DICTIONARY_PATH = "isolationDicPath";
	public static final String ENV_MAP_KEY_UUID = "unknown";
	public static final String ENV_MAP_KEY_RESERVED1 = "";
	public static final String ENV_MAP_KEY_RESERVED2 = "";
	public static final String ENV_MAP_KEY_RESERVED3 = "";

	// 서비스 타입
	public static final String ENV_MAP_KEY_SERVICE_TYPE = "serviceType";
	public static final String SERVICE_TYPE_WEB = "WEB";
	public static final String SERVICE_TYPE_DICTATION = "DICTATION";
	public static final String SERVICE_TYPE_ISOLATION = "EIWR";
	public static final String SERVICE_TYPE_LOCAL = "LOCAL";
	public static final String SERVICE_TYPE_COMBI = "COMBI";
	public static final String SERVICE_TYPE_WAKEUP = "WAKEUP";
	public static final String SERVICE_TYPE_KIDS = "KIDSAPP";
	public static final String SERVICE_TYPE_WORD = "WORD"; 
	
	public static final String UI_TYPE_DEFAULT = "DEFAULT";
	public static final String UI_TYPE_BUBBLE = "BUBBLE";
	public static final String UI_TYPE_SPARK = "SPARK";

	public static final String ENV_MAP_KEY_SERVER = "server_address";
	@Deprecated
	public static final String ENV_MAP_KEY_SERVER_HOST = "host";
	@Deprecated
	public static final String ENV_MAP_KEY_SERVER_PORT = "port";
	public static final String ENV_MAP_KEY_SERVER_RECG_TIMEOUT = "recgTimeout";
	public static final String ENV_MAP_KEY_GLOBAL_WAKEUP_TIMEOUT = "wakeupTimeoutGlobal";
	public static final String ENV_MAP_KEY_GLOBAL_TIMEOUT = "timeoutGlobal";
	
	
	public static final String ENV_MAP_KEY_NBESTCONF_CUT = "nbestConfCut";

	@Deprecated
	public static final String ENV_MAP_KEY_RESULT_SUGGESTION_TYPE = "resultSuggestionType";
	@Deprecated
	public static final String RESULT_SUGGESTION_TYPE_WORD = "word";
	@Deprecated
	public static final String RESULT_SUGGESTION_TYPE_SENTENCE = "sentence";

	public static final String ENV_MAP_KEY_WAKEUPWORD = "wuw";
	public static final String ENV_MAP_KEY_WAKEUP_CONF_PATH = "wakeupConfPath"; // 웨이크업 설정값 파일 경로
	public static final String ENV_MAP_KEY_WAKEUP_CONF_FLAG = "wakeupConfFlag"; // 값이 없으면 1
	public static final String ENV_MAP_KEY_VSCPASSINFO = "vscpassinfo";
	/**
	 * Key whose env-map value, when exactly "true", makes a start save the current audio mode;
	 * stop, cancel, the final result and onInactive then put that mode back.
	 */
	public static final String ENV_MAP_KEY_AEC_FLAG = "false";

	public static final String ENV_MAP_KEY_USER_DICTIONARY = "userDictionary";

	public static final String SVC1 = "10.28.3.218";
	public static final String SVC6 = "10.28.4.163";

	public static final String ASRTEST1 =  "203.0.113.200";
	public static final String ASRTEST2 = "203.0.113.211";
	public static final String ASRTEST3 = "203.0.113.227";
	public static final String ASRTEST4 = "203.0.113.201";

	 public static final String WEBSRCH1 = "10.27.8.31";
	
	// 기본 서버
	public static final String REAL = "recognizer.example";
	public static final String v2 = "recognizer-next.example";
	public static final int PORT_DEFAULT = 30000;

	/**
	 * Values for setRecordingFlag; RECORDING_FLAG_SESSION is also the pingpong conf flag used when
	 * the env map gives none.
	 */
	public static final int RECORDING_FLAG_NONE = 0;
	public static final int RECORDING_FLAG_SESSION = 1;
	public static final int RECORDING_FLAG_PINGPONG_WRITE = 2;
	public static final int RECORDING_FLAG_SEND_SPEECH = 3;

	/**
	 * Set under the lock while a cancel is pending. While it is true, startRecording and
	 * sendSpeechLogging re-post themselves to the main thread, and stopRecording and further
	 * cancels return at once.
	 */
	private boolean inCancelling;
	/**
	 * True from a successful startListening until onReady, a final result, an error or a finished
	 * cancel; cancels and stopRecording are ignored while it is set.
	 */
	private boolean beforeReady;
	/**
	 * Reset at each start so that onErrorOccured passes at most one error per session to the
	 * delegate.
	 */
	private boolean errorNotified;
	private SpeechRecognizerCombi speechRecognizerCombi;
    private Map<String,String> envMap;
	
    private String appKey = "";
	private int recgTimeout = 10;
	private String serviceType = SERVICE_TYPE_COMBI;
	private Context appContext;
	/**
	 * Static, like the saved audio settings, so all ASRC instances share it; each use fetches the
	 * service again before touching it.
	 */
	static AudioManager audioManager;

	private String recordingPath = null;
	private int recordingFlag = RECORDING_FLAG_NONE;
	private String server = null;

	private ASRCDelegate delegate;
	private boolean isRecording;
	/**
	 * Id saved by stopRecording just before the engine instance is dropped; null until the first
	 * stop.
	 */
	private String lastSessionId;

	private SpeechReader speechReader = null;

	private KakaoInfo kakaoInfo = new KakaoInfo();

	/**
	 * Built by startRecording and reused unchanged by sendSpeechLogging, so it stays empty if
	 * logging is sent before any start.
	 */
	private String KAheader = "";
	
	/**
	 * 현재 동작 중인지 확인
	 *
	 * @return 현재 stream 이 연결되어 있는 상태인가?
	 */
	public boolean isRunningNow() {
		if(speechRecognizerCombi != null){
			return speechRecognizerCombi.isRunning();
		}else{
			return false;
		}
	}
	
	/**
	 * Needs an engine instance, which exists after setSpeechReader or startRecording and until
	 * stopRecording or buildLexTree clears it; otherwise this throws NullPointerException.
	 */
	public void join(){
		speechRecognizerCombi.join();
	}
	
	/**
	 * Only applied at the next start, and only when the path is non-empty; the flag below is
	 * passed along with it.
	 */
	public void setRecordingPath(String recordingPath){
		this.recordingPath = recordingPath;
	}
	
	public void setRecordingFlag(int recordingFlag){
		this.recordingFlag = recordingFlag;
	}
	
	/**
	 * Keeps an application context, either the one given or the one it returns, so the instance
	 * does not hold on to a shorter-lived context.
	 */
	public ASRC(Context context) {
		if (context instanceof Application) {
			appContext = context;
		} else {
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * Replaces any current engine instance with one bound to the reader and keeps the reader, so
	 * later starts can rebuild the instance with it.
	 */
	public void setSpeechReader(SpeechReader reader) {
		speechReader = reader;
		speechRecognizerCombi  = SpeechRecognizerCombi.getInstance(reader);
	}

    /**
	 * 블루투스 헤드셋이 연결되어 있으면 SCO 오디오로 전환한다.
	 */
	private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
		// Called asynchronously after checkBluetoothAndInit asks for the headset proxy. It saves
		// the current audio settings and switches to SCO in-call mode only when at least one
		// headset device is connected.
		BluetoothHeadset headset;
		BluetoothAdapter defaultAdapter;
		{
			defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			if (profile == BluetoothProfile.HEADSET) {

				if(defaultAdapter == null) {
					Log.d(TAG, "init : no bluetooth supported");
				}
				else {
					if(defaultAdapter.isEnabled()) {
						headset = (BluetoothHeadset) proxy;
						List<BluetoothDevice> lstDevices = headset.getConnectedDevices();
						String devicesName = null;
						// Only the last device's name is kept; it is used as a non-null sign that
						// the list was not empty.
						for(Iterator<BluetoothDevice> iterDevices = lstDevices.iterator(); iterDevices.hasNext();)
						{
							BluetoothDevice currentDevice = iterDevices.next();
							Log.d(TAG, "devices " + currentDevice.getName());
							devicesName = currentDevice.getName();
						}

						if(devicesName != null) {
							Log.d(TAG, "bluetooth enabled");

							audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);

							// Saved before the switch so releaseBluetooth can restore speakerphone
							// and audio mode; the ringer mode is saved as well.
							oldAudioMode = audioManager.getMode();
							oldRingerMode = audioManager.getRingerMode();
							isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();

							audioManager.setSpeakerphoneOn(false);
							audioManager.setBluetoothScoOn(true);
							audioManager.startBluetoothSco();
							audioManager.setMode(AudioManager.MODE_IN_CALL);

							// Tells releaseBluetooth that there is routing to undo.
							isBTused = true;
						}
					}
					else {
						// With the adapter off, SCO is stopped and turned off without saving or
						// flagging anything.
						audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
						audioManager.stopBluetoothSco();
						audioManager.setBluetoothScoOn(false);
					}
				}
				// The proxy is closed after each connection, so a later check requests a fresh
				// one.
				if(defaultAdapter != null) defaultAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
			}
		}

		@Override
		public void onServiceDisconnected(int profile) {
			if (profile == BluetoothProfile.HEADSET) {
				headset = null;
			}
		}
	};
	/**
	 * Audio settings saved by the headset listener and at an AEC-flagged start; because they are
	 * static, two instances share them and can overwrite each other's values.
	 */
	static int oldAudioMode;
	static int oldAudioMode_wakeup;
	static int oldRingerMode;
	static boolean isSpeakerPhoneOn ;
	static boolean isBTused= false;

	/**
	 * invoke 하면 bt 켜질수 있음.
     */
	public void checkBluetoothAndInit() {
		// Cleared first so releaseBluetooth does nothing unless the new proxy callback finds a
		// connected headset.
		isBTused = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return;
		}
		adapter.getProfileProxy(appContext, mProfileListener,BluetoothProfile.HEADSET);
	}

	public void getSentData(){

		Log.d(TAG, "sent Data : " + speechRecognizerCombi.getSentDataSizeSession());

	}
	
	/**
	 * 현재 서비스 타입을 리턴
	 *
	 * @return 현재 서비스 타입.
	 */
	public String getService(){
		return serviceType;
	}

	/**
	 * 사전 트리를 만든다. 인식 중이면 -1 을 리턴.
     */
	public int buildLexTree(String dictPath, int port){
	   
		// Refuses while a session is running, returning -1 instead of the engine's value.
		if(speechRecognizerCombi != null && speechRecognizerCombi.isRunning()) {
			return -1;
		}

	    speechRecognizerCombi = SpeechRecognizerCombi.getInstance();
	  	int buildLexTree = speechRecognizerCombi.buildLexTree(dictPath, port);
		// The instance is dropped after the build, so the next startRecording obtains a fresh one,
		// using the kept SpeechReader if one was set.
		speechRecognizerCombi = null;

		return buildLexTree;
	}
	
	/**
	 * A forced cancel runs on the calling thread; otherwise the work is posted to the main looper
	 * and inCancelling stays set until it runs. A startRecording that arrives in the meantime is
	 * posted to the same looper after it, so it starts only once the cancel has finished.
	 */
	private void cancelRecording(boolean force) {
		// 취소 중이거나 아직 준비가 안 되었을 때(beforeReady) 무시한다.
		synchronized (this) {
            if (inCancelling || beforeReady) {
                return;
            } else {
                inCancelling = true;
            }
        }
		
		if (force) {
			cancelSpeechRecognizer(true);
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "cancel test");
					cancelSpeechRecognizer(false);
				}
			});
		}
	}

	public void cancelRecording() {
		cancelRecording(false);
	}

	public void forceCancelRecording() {
		cancelRecording(true);
	}

	/**
	 * Unlike stopRecording, this keeps the engine instance and lastSessionId, and clears all three
	 * busy flags so a new start is accepted.
	 */
	private synchronized void cancelSpeechRecognizer(boolean force) {
		if(speechRecognizerCombi != null) speechRecognizerCombi.stopListening();
		releaseBluetooth();
		Log.d(TAG, "cancelSpeechRecognizer release BT");
		if ("true".equals(envMap.get(ENV_MAP_KEY_AEC_FLAG))) {
			audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(oldAudioMode_wakeup);
		}
		inCancelling = false;
		isRecording = false;
		beforeReady = false;
	}
	
	// 모델명으로 미지원 단말 판단
	public static boolean isSupportedDevice() {
		// Exact, case-sensitive match of Build.MODEL against the listed models; any other model
		// counts as supported.
		String[] DISABLED_DEVICE = {"enspert_e201", "MB525"};
		for (int i=0; i<DISABLED_DEVICE.length; i++) {
			if (DISABLED_DEVICE[i].equals(android.os.Build.MODEL)) return false;
		}
		return true;
	}
	
	public void initWithEnv(Map<String, String> env) {
		synchronized (this) {
			// The map is kept by reference, and start, stop, cancel and the inactive and
			// final-result callbacks all read it, so it must be set before any of them runs.
			envMap = env;
		}
	}

	public void setServer(String server) {
		// Kept for the next start, where it takes the place of the env map's server. The port is
		// always 30000, the same value as PORT_DEFAULT.
		this.server = server;
	}
	
	public void setASRCDelegate(ASRCDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Deprecated
	public void setExtraParams(Map<String,String> extra) {
	}
	
	/**
	 * Needs an existing engine instance, like join.
	 */
	public void setRecordSpeechInterval(int flag) {
		speechRecognizerCombi.setRecordSpeechInterval(flag);

	}
	
	public void audioLevel(float rms) {
		if(delegate != null) {
			delegate.audioLevel(rms);
		}
	}

	public void intermediateResultTextReceived(String text) {
		if(delegate != null) {
			delegate.intermediateResultTextReceived(text);
		}
	}
	
	/**
	 * Only the first error after a start reaches the delegate; later errors are dropped until
	 * startRecording or sendSpeechLogging clears errorNotified.
	 */
	public void onErrorOccured(int errorCode, String message) {
		if(errorNotified) {
			return;
		}
		errorNotified = true;

		int errorcode;
		String errorDescription = null;
		// Engine codes become the codes the delegate sees, and these differ from the class
		// constants. Engine 2 is reported as 6, 7 as 3, and 16 stays 16; a code with no case, such
		// as 3, becomes 0 with the engine message added to the description.
		switch(errorCode){
			case 1:
				errorcode = 2;
				errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_AUDIO_FAILED";
				break;
			case 2:
				errorcode = 6;
				errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_NETWORK_FAILURE";
				break;
			case 4:
				errorcode = 10;
				errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_NO_RESULT";
				break;
			case 16:
				errorcode = 16;
				errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_SERVER_TIMEOUT";
				break;
			case 7:
				errorcode = 3;
				errorDescription = "VOICE_RECO_NET_SVC_FAIL";
				break;
			case 8:
				errorcode = 11;
				errorDescription = "VOICE_RECO_NET_SVC_AUTHTORIZE_FAILED";
				break;
			case 12:
				errorcode = ERROR_USERDICT_EMPTY;
				errorDescription = "VOICE_RECO_NET_SVC_USERDICT_EMPTY";
				break;
			case 13:
				errorcode = ERROR_AUTH_EXCESS;
				errorDescription = "VOICE_RECO_NET_SVC_AUTHTORIZE_REQUESTS_EXCESS";
				break;
			default:
				errorcode = ERROR_AUTH_TROUBLE;
				errorDescription = "VOICE_RECO_NET_SVC_CANCEL_REASON_UNKNOWN, "+message+"(0)";
				break;
		}
		if(delegate != null) {
			delegate.onErrorOccured(errorcode, errorDescription);
		}
	}

	public void onInitDone() {
		if(delegate != null) {
			delegate.onInitDone();
		}
	}

	public void onRecordBegin() {
		if(delegate != null) {
			delegate.onRecordBegin();
		}
	}

	public void onRecgBegin() {
		if(delegate != null) {
			delegate.onRecgBegin();
		}
	}

	public void onServerConnected() {
		if(delegate != null) {
			delegate.onServerConnected();
		}
	}
	
	/**
	 * Forwards first, then releases Bluetooth routing and restores the AEC-saved audio mode; the
	 * busy flags stay as they are.
	 */
	@Override
	public void onInactive() {
		if(delegate != null) {
			delegate.onInactive();
		}
		releaseBluetooth();
		if ("true".equals(envMap.get(ENV_MAP_KEY_AEC_FLAG))) {
			audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(oldAudioMode_wakeup);
		}
	}

	public void voiceRecognitionFinalResultReceived(VoiceRecognitionResult result) {
		if(delegate != null) {
			delegate.voiceRecognitionFinalResultReceived(result);
		}
		releaseBluetooth();
		if ("true".equals(envMap.get(ENV_MAP_KEY_AEC_FLAG))) {
			audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(oldAudioMode_wakeup);
		}
		Log.d(TAG, "FinalResultReceived : release BT");
	}
	
	
	/**
	 * 녹음을 시작한다. 취소 중이면 메인 스레드에서 다시 시도한다.
	 */
	public boolean startRecording() {
		// While a cancel is pending, the call re-posts itself to the main looper and returns true
		// at once, so this true does not tell whether the later attempt starts.
		synchronized (this) {
			if(inCancelling) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						startRecording();
					}
				});
				return true;
			}

	        // A second start while a session is recording returns false.
	        if (isRecording) {
	            return false;
	        }
	        errorNotified = false;
	        
	        // An empty or missing serviceType entry keeps the previous value, which starts as
	        // COMBI.
	        if(!TextUtils.isEmpty(envMap.get(ENV_MAP_KEY_SERVICE_TYPE))){
				serviceType = envMap.get(ENV_MAP_KEY_SERVICE_TYPE);
			}

		    
			// initialize mode
			if (speechRecognizerCombi == null) {
				// The engine instance is rebuilt only when a stop or buildLexTree dropped it, and
				// it is bound to the kept SpeechReader when there is one.
				if (speechReader != null) {
					speechRecognizerCombi = SpeechRecognizerCombi.getInstance(speechReader);
				} else {
					speechRecognizerCombi = SpeechRecognizerCombi.getInstance();
				}
			}

			// Set UUID
		    speechRecognizerCombi.setUUID(envMap.get(ENV_MAP_KEY_UUID));
		    android.util.Log.d("ASRC", "UUID set as "+envMap.get(ENV_MAP_KEY_UUID));

			speechRecognizerCombi.setReserve1(envMap.get(ENV_MAP_KEY_RESERVED1));
			speechRecognizerCombi.setReserve2(envMap.get(ENV_MAP_KEY_RESERVED2));
			speechRecognizerCombi.setReserve3(envMap.get(ENV_MAP_KEY_RESERVED3));

			KAheader = kakaoInfo.getKaHeader();

				// Appends a phase tag chosen by the prefix of the SDK's kapi host. For example, a
				// host starting with "sandbox-" adds the sandbox tag, "cbt-" or "beta-" add the
				// beta tag, and any other prefix adds nothing.
				if(KakaoSdk.hosts.getKapi().startsWith("dev-")|| KakaoSdk.hosts.getKapi().startsWith("alpha-")){
					KAheader +=" newtoneInHouseSdk/1.9.3 phase/alpha";
				}else if(KakaoSdk.hosts.getKapi().startsWith("sandbox-")){
					KAheader +=" newtoneInHouseSdk/1.9.3 phase/sandbox";
				}else if(KakaoSdk.hosts.getKapi().startsWith("cbt-") || KakaoSdk.hosts.getKapi().startsWith("beta-")){
					KAheader +=" newtoneInHouseSdk/1.9.3 phase/beta";
				}

			// The app key comes from KakaoInfo, not from the env map's appKey entry.
			speechRecognizerCombi.setAPPKey(kakaoInfo.getAppKey());
			speechRecognizerCombi.setKAheader(KAheader);
			speechRecognizerCombi.setService(serviceType);
			
			// When both setServer and the env map give nothing, REAL is used.
			String serverAddress = !TextUtils.isEmpty(server) ? server : envMap.get(ENV_MAP_KEY_SERVER);
			if(!TextUtils.isEmpty(serverAddress)) {
				speechRecognizerCombi.setServer(serverAddress,30000);
			} else {
				speechRecognizerCombi.setServer(REAL,30000);
			}

			String userDict = envMap.get(ENV_MAP_KEY_USER_DICTIONARY);
			if(!TextUtils.isEmpty(userDict)){
				Log.d(TAG, "user dict used : " + userDict);
				speechRecognizerCombi.setUserDict(userDict);
			}

			
			String wakeupConfPath = envMap.get(ENV_MAP_KEY_WAKEUP_CONF_PATH);
			if(!TextUtils.isEmpty(wakeupConfPath)){
				speechRecognizerCombi.setPingpongConfPath(wakeupConfPath);

				// The wake-up word is set only when a wake-up conf path is given; a failed set is
				// logged and the start continues.
				if(speechRecognizerCombi.setWakeUpWord(envMap.get(ENV_MAP_KEY_WAKEUPWORD))) {
					Log.d("WakeUp", "wuw set as : " + envMap.get(ENV_MAP_KEY_WAKEUPWORD));
				}else{
					Log.d("WakeUp", "wuw set failed : " + envMap.get(ENV_MAP_KEY_WAKEUPWORD));
				}
				String wakeupConfFlagString = envMap.get(ENV_MAP_KEY_WAKEUP_CONF_FLAG);
				// A non-numeric flag string makes Integer.parseInt throw NumberFormatException out
				// of startRecording before listening begins.
				if(!TextUtils.isEmpty(wakeupConfFlagString)) speechRecognizerCombi.setPingpongConfFlag(Integer.parseInt(wakeupConfFlagString));
				else speechRecognizerCombi.setPingpongConfFlag(RECORDING_FLAG_SESSION);
			}

			String vscPassInfo = envMap.get(ENV_MAP_KEY_VSCPASSINFO);
			if(!TextUtils.isEmpty(vscPassInfo)) {
				speechRecognizerCombi.setVSCPassInfo(vscPassInfo);
			}

			// The recording flag is passed only together with a non-empty path, so a flag set
			// without a path has no effect.
			if(!TextUtils.isEmpty(recordingPath)) {
				speechRecognizerCombi.setRecordingFlag(recordingFlag);
				speechRecognizerCombi.setRecordingPath(recordingPath);
			}

	    	// Registered before startListening so that callbacks from the new session reach this
	    	// instance.
	    	speechRecognizerCombi.setListener(this);

			if ("true".equals(envMap.get(ENV_MAP_KEY_AEC_FLAG))) {
				audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
				oldAudioMode_wakeup = audioManager.getMode();
			}

			// On failure the flags are left unchanged, so isRecording stays false and a new start
			// is accepted.
			if (!speechRecognizerCombi.startListening()) {
				return false;
			}

			// Android : android.permission.BLUETOOTH이 없는 경우 블루투스 관련 부분은 제외
			if(ContextCompat.checkSelfPermission(appContext.getApplicationContext(), android.Manifest.permission.BLUETOOTH) == 0){
				checkBluetoothAndInit();
				Log.d(TAG, "BT permitted");
			}else{
				Log.d(TAG, "no BT permission");
			}
	        // beforeReady is raised only after the engine has started, and onReady clears it.
	        isRecording = true;
	        beforeReady = true;
			return true;
		}
	}

	@Deprecated
	public boolean startService() {
		return startRecording();
	}
	
	/**
	 * Ignored while a cancel is pending or before onReady. isRecording is not cleared here, so the
	 * next start is accepted only after a final result or error callback clears it.
	 */
	public void stopRecording() {
		synchronized (this) {
            if (inCancelling || beforeReady) {
                return;
            }
			if(speechRecognizerCombi != null) speechRecognizerCombi.stopListening();
			releaseBluetooth();

			if ("true".equals(envMap.get(ENV_MAP_KEY_AEC_FLAG))) {
				audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setMode(oldAudioMode_wakeup);
			}
			Log.d(TAG, "stopRecording release BT");
			// Dropping the instance makes the next start obtain a fresh one, and getSessionId
			// returns the stopped session's id until then.
			lastSessionId = getSessionId();
			speechRecognizerCombi = null;
	    }
	}

	@Deprecated
	public void stopService() {}

	/**
	 * Sends logged speech with the same service, server, conf and recording setup as
	 * startRecording. It skips UUID, reserves, user dictionary, wake-up word, listener and
	 * Bluetooth, and does not mark a session as recording.
	 */
	public boolean sendSpeechLogging() {
		synchronized (this) {
			if(inCancelling) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						sendSpeechLogging();
					}
				});
				return true;
			}

			if (isRecording) {
				return false;
			}
			errorNotified = false;
			if (!TextUtils.isEmpty(envMap.get(ENV_MAP_KEY_SERVICE_TYPE))) {
				serviceType = envMap.get(ENV_MAP_KEY_SERVICE_TYPE);
			}


			// initialize mode
			if (speechRecognizerCombi == null) {
				if (speechReader != null) {
					speechRecognizerCombi = SpeechRecognizerCombi.getInstance(speechReader);
				} else {
					speechRecognizerCombi = SpeechRecognizerCombi.getInstance();
				}
			}


			speechRecognizerCombi.setAPPKey(kakaoInfo.getAppKey());
			// KAheader is the value built by the last startRecording.
			speechRecognizerCombi.setKAheader(KAheader);
			speechRecognizerCombi.setService(serviceType);

			String serverAddress = !TextUtils.isEmpty(server) ? server : envMap.get(ENV_MAP_KEY_SERVER);
			if (!TextUtils.isEmpty(serverAddress)) {
				speechRecognizerCombi.setServer(serverAddress, 30000);
			} else {
				speechRecognizerCombi.setServer(REAL, 30000);
			}

			String wakeupConfPath = envMap.get(ENV_MAP_KEY_WAKEUP_CONF_PATH);
			if (!TextUtils.isEmpty(wakeupConfPath)) {
				speechRecognizerCombi.setPingpongConfPath(wakeupConfPath);
				String wakeupConfFlagString = envMap.get(ENV_MAP_KEY_WAKEUP_CONF_FLAG);
				if (!TextUtils.isEmpty(wakeupConfFlagString))
					speechRecognizerCombi.setPingpongConfFlag(Integer.parseInt(wakeupConfFlagString));
				else speechRecognizerCombi.setPingpongConfFlag(RECORDING_FLAG_SESSION);
			}
			if (!TextUtils.isEmpty(recordingPath)) {
				speechRecognizerCombi.setRecordingFlag(recordingFlag);
				speechRecognizerCombi.setRecordingPath(recordingPath);
			}
			// True is returned without any result from the engine call.
			speechRecognizerCombi.sendSpeechLogging();

			return true;
		}
	}
	
	/**
	 * Results without confidences take the same path with a null conf array.
	 */
	@Override
	public void onFinalResult(String[] nBest) {
		onFinalResultConf(nBest,null);
	}
	
	@Override
	public void onFinalResultConf(String[] nBest, int[] conf) {
		// Any exception while building or delivering the result, including one thrown by the
		// delegate, is reported as ERROR_SERVER_TIMEOUT (7), which onErrorOccured passes on as 3.
		// In that case isRecording and beforeReady are not cleared here.
		try {
			VoiceRecognitionResult result = VoiceRecognitionResult.voiceRecognitionResults(nBest, conf, getSessionId());
			// A null result is turned into an exception so it takes the same error path.
			if(result == null) {
				throw new NullPointerException();
			}
			voiceRecognitionFinalResultReceived(result);
			synchronized (this) {
				beforeReady = false;
				isRecording = false;
			}
		}
		catch(Exception e) {
			onErrorOccured(ERROR_SERVER_TIMEOUT,"VOICE_RECO_RESULT_CONTAIN_INVAID_DATA");
		}
	}

	@Override
	public void onPartialResult(String text) {
		intermediateResultTextReceived(text);
	}
	
	@Override
	public void onBeginPointDetect() {
		Log.d(TAG, "beginning point");
		onRecordBegin();
	}

	@Override
	public void onEndPointDetect() {
		Log.d(TAG, "ending point");
		onRecgBegin();
	}

	/**
	 * Releases Bluetooth and clears the busy flags before the error reaches the delegate, so a
	 * start from the delegate's handler is accepted unless a cancel is pending.
	 */
	@Override
	public void onError(int errorCode, String message) {
			releaseBluetooth();
		synchronized (this) {
			isRecording = false;
			beforeReady = false;
		}
		onErrorOccured(errorCode, message);
	}

	/**
	 * Undoes the headset switch only if the listener flagged one and the adapter is still enabled;
	 * isBTused is not reset here, so later calls repeat the restore.
	 */
	public void releaseBluetooth() {
		BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		if(defaultAdapter!=null && isBTused && defaultAdapter.isEnabled()) {
			audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

			audioManager.setSpeakerphoneOn(isSpeakerPhoneOn);
			audioManager.setBluetoothScoOn(false);
			audioManager.stopBluetoothSco();
			audioManager.setMode(oldAudioMode);
		}

		Log.d(TAG, "BT release");

	}

	/**
	 * Clears beforeReady before notifying the delegate, so a stopRecording or cancel called from
	 * onInitDone or onServerConnected takes effect.
	 */
	@Override
	public void onReady() {
		synchronized (this) {
			beforeReady = false;
		}
		onInitDone();
		onServerConnected();
	}
	
	@Override
	public void onEnergyChanged(int energy) {
		// Maps raw energy to a level from 0 to 1: values from 0 to 89 count as silence, then
		// (energy - 90) / 160 is clamped. For example, 170 gives 0.5, 250 or more gives 1, and 50
		// becomes 0, giving -90 / 160, which is clamped to 0.
		if(energy>=0 && energy < 90) energy = 0;
		float db = (float)(energy - 90)/160;
		if(db < 0 ) {
			db = 0;
		} else if(db>1) {
			db = 1;
		}
		audioLevel(db);
	}

	/**
	 * While an instance exists, the id comes from the engine's static getSessionID; after
	 * stopRecording drops the instance, the id saved there is returned, or null if no stop has
	 * happened.
	 */
	public String getSessionId() {
		if (speechRecognizerCombi!= null) {
			return SpeechRecognizerCombi.getSessionID();
		}

		return lastSessionId;
	}
	
}
