// Stand-in (stubs/sdk) for the speech library's final result, missing from the tree's copy of that
// library (net/daum/mf/asr): written from ASR (which builds it from the engine's candidate texts) and
// the voice screens (which read status, texts and whether a speech segment was marked). Status 200
// with the non-empty candidates, best first; 204 when the engine gave only empty texts.
package net.daum.mf.asr;

import java.util.ArrayList;

public final class VoiceRecognitionResult {
    public static final int STATUS_OK = 200;
    public static final int STATUS_NO_CONTENT = 204;

    private final int statusCode;
    private final ArrayList<String> resultTextList;
    private final int[] confidences;
    private final String sessionId;

    private VoiceRecognitionResult(int statusCode, ArrayList<String> texts, int[] confidences, String sessionId) {
        this.statusCode = statusCode;
        this.resultTextList = texts;
        this.confidences = confidences;
        this.sessionId = sessionId;
    }

    /** Null when the engine gave no result array at all. */
    public static VoiceRecognitionResult voiceRecognitionResults(String[] results, int[] confidence, String sessionId) {
        if (results == null) return null;
        ArrayList<String> texts = new ArrayList<>();
        for (String result : results) {
            if (result != null && !result.trim().isEmpty()) texts.add(result.trim());
        }
        return new VoiceRecognitionResult(texts.isEmpty() ? STATUS_NO_CONTENT : STATUS_OK, texts,
                confidence == null ? null : confidence.clone(), sessionId);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<String> getResultTextList() {
        return resultTextList;
    }

    /** True when a speech segment was found and recognised (some text came). */
    public boolean isMarkedResult() {
        return !resultTextList.isEmpty();
    }

    public int[] getConfidences() {
        return confidences == null ? null : confidences.clone();
    }

    public String getSessionId() {
        return sessionId;
    }
}
