// Stand-in (stubs/sdk) for the speech engine's recognizer, which no registry serves (the engine is
// native code and a speech server): written from its callers, net/daum/mf/asr (ASR,
// MobileVoiceRecoLibrary). It recognises nothing by itself: startListening takes the next utterance
// handed to its SpeechReader and reports it through the Listener on the main thread, in the engine's
// order: ready, begin point, a partial result per word, end point, final result. With nothing handed
// in, it reports ready and then ERROR_NO_RESULT. cancel() ends a session with no further report.
// Reports come one per REPORT_INTERVAL_MS, as an engine hears over time: none comes before the screen
// that started listening has shown.
package com.dialoid.speech.recognition;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dialoid.speech.util.SpeechReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SpeechRecognizer {
    public interface Listener {
        void onReady();

        void onBeginPointDetect();

        void onEndPointDetect();

        void onEnergyChanged(int decibel);

        void onPartialResult(String result);

        void onFinalResult(String[] results);

        void onFinalResultConf(String[] results, int[] confidence);

        void onError(int error, String subMessage);

        void onInactive();
    }

    /** The error code the engine gives when it heard nothing it could recognise. */
    public static final int ERROR_NO_RESULT = 4;
    /** The energy reported while words are heard (above the callers' noise floor). */
    static final int SPEECH_ENERGY = 170;
    /** The time from one report to the next (and from the start to the first). */
    static final long REPORT_INTERVAL_MS = 100;

    private static boolean libraryInitialized;
    private static String sessionId;

    private final SpeechReader reader;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> steps = new ArrayList<>();
    private Listener listener;
    private boolean running;
    private String appKey;
    private String kaHeader;
    private String service;
    private String server;
    private int port;
    private String uuid;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String resultFormat;
    private String language;
    private int sampleRate;
    private String userDict;
    private String pingpongConfPath;
    private int pingpongConfFlag;
    private int recordingFlag;
    private String recordingPath;
    private int recordSpeechInterval;

    private SpeechRecognizer(SpeechReader reader) {
        this.reader = reader;
    }

    public static void initializeLibrary(Context context) {
        libraryInitialized = true;
    }

    public static void finalizeLibrary() {
        libraryInitialized = false;
    }

    public static boolean isLibraryInitialized() {
        return libraryInitialized;
    }

    public static SpeechRecognizer getInstance() {
        return new SpeechRecognizer(SpeechReader.getDefault());
    }

    public static SpeechRecognizer getInstance(SpeechReader reader) {
        return new SpeechRecognizer(reader);
    }

    /** The id of the last session started. */
    public static String getSessionID() {
        return sessionId;
    }

    public static String getWakeupLibVersion() {
        return "stand-in";
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAPPKey(String appKey) {
        this.appKey = appKey;
    }

    public void setKAheader(String header) {
        this.kaHeader = header;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setServer(String server, int port) {
        this.server = server;
        this.port = port;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public void setReserve1(String value) {
        this.reserve1 = value;
    }

    public void setReserve2(String value) {
        this.reserve2 = value;
    }

    public void setReserve3(String value) {
        this.reserve3 = value;
    }

    public void setResultFormat(String format) {
        this.resultFormat = format;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setUserDict(String userDict) {
        this.userDict = userDict;
    }

    public void setPingpongConfPath(String path) {
        this.pingpongConfPath = path;
    }

    public void setPingpongConfFlag(int flag) {
        this.pingpongConfFlag = flag;
    }

    public void setRecordingFlag(int flag) {
        this.recordingFlag = flag;
    }

    public void setRecordingPath(String path) {
        this.recordingPath = path;
    }

    public void setRecordSpeechInterval(int interval) {
        this.recordSpeechInterval = interval;
    }

    public String getService() {
        return service;
    }

    public String getLanguage() {
        return language;
    }

    /** Starts a session; false while one is running or without a listener. */
    public synchronized boolean startListening() {
        if (running || listener == null) return false;
        running = true;
        sessionId = UUID.randomUUID().toString();
        final Listener l = listener;
        final String[] heard = reader.nextUtterance();
        step(new Runnable() {
            @Override
            public void run() {
                l.onReady();
            }
        });
        if (heard == null) {
            step(new Runnable() {
                @Override
                public void run() {
                    finish();
                    l.onError(ERROR_NO_RESULT, "nothing was heard");
                }
            });
            return true;
        }
        step(new Runnable() {
            @Override
            public void run() {
                l.onBeginPointDetect();
            }
        });
        String[] words = heard[0].trim().split("\\s+");
        StringBuilder partial = new StringBuilder();
        for (String word : words) {
            if (partial.length() > 0) partial.append(' ');
            partial.append(word);
            final String text = partial.toString();
            step(new Runnable() {
                @Override
                public void run() {
                    l.onEnergyChanged(SPEECH_ENERGY);
                    l.onPartialResult(text);
                }
            });
        }
        step(new Runnable() {
            @Override
            public void run() {
                l.onEndPointDetect();
            }
        });
        step(new Runnable() {
            @Override
            public void run() {
                finish();
                l.onFinalResult(heard);
            }
        });
        return true;
    }

    /** Stops taking in sound; what was heard is still recognised and reported. */
    public void stopListening() {
    }

    /** Ends the session at once; nothing more is reported for it. */
    public synchronized void cancel() {
        for (Runnable step : steps) handler.removeCallbacks(step);
        steps.clear();
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Waits for the session's thread on a device; the stand-in reports on the main thread instead. */
    public void join() {
    }

    /** Builds the lexicon of a user dictionary file: 0 when the file is there, -1 when not. */
    public int buildLexTree(String path, int isPacked) {
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public String getAcmodelInfo() {
        return "stand-in";
    }

    /** Bytes of sound sent to the speech server in this session: none, there is no server. */
    public long getSentDataSizeSession() {
        return 0L;
    }

    public void sendSpeechLogging() {
    }

    private synchronized void step(Runnable step) {
        steps.add(step);
        handler.postDelayed(step, REPORT_INTERVAL_MS * steps.size());
    }

    private synchronized void finish() {
        steps.clear();
        running = false;
    }
}
