// Stand-in (stubs/sdk) for the speech engine's audio source, which no registry serves (the engine is
// native code): written from net/daum/mf/asr. The stand-in engine recognises nothing by itself; what
// it "hears" is handed to a reader by the run or test that starts it, one utterance per hear() call
// (its candidate texts, best first). SpeechRecognizer.getInstance() listens to getDefault(), the
// stand-in for the device's microphone.
package com.dialoid.speech.util;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpeechReader {
    private static final SpeechReader DEFAULT = new SpeechReader();

    private final Deque<String[]> utterances = new ArrayDeque<>();

    public static SpeechReader getDefault() {
        return DEFAULT;
    }

    /** Queues one utterance for the next session that listens to this reader. */
    public synchronized void hear(String... candidates) {
        if (candidates.length > 0) utterances.add(candidates.clone());
    }

    /** The next queued utterance, or null when nothing was handed in. */
    public synchronized String[] nextUtterance() {
        return utterances.poll();
    }

    public synchronized void clear() {
        utterances.clear();
    }
}
