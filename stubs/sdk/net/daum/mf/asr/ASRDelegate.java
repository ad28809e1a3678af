// Stand-in (stubs/sdk) for the speech library's delegate, missing from the tree's copy of that
// library (net/daum/mf/asr): what ASR tells the voice screens (VoiceSearchActivity,
// WheelVoiceRecoBaseActivity), written from ASR's calls and the screens' overrides.
package net.daum.mf.asr;

public interface ASRDelegate {
    /** The input level, 0 to 1. */
    void audioLevel(float level);

    void intermediateResultTextReceived(String text);

    void onErrorOccured(int errorCode, String errorMessage);

    void onInactive();

    void onInitDone();

    /** Speech ended; recognition of it began. */
    void onRecgBegin();

    void onRecgEnd();

    /** Speech began. */
    void onRecordBegin();

    void onServerConnected();

    void voiceRecognitionFinalResultReceived(VoiceRecognitionResult result);
}
