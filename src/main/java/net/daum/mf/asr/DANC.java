package net.daum.mf.asr;

import com.dialoid.speech.preprocessing.DelayedANC;

/**
 * Delayed ANC (Active Noise Cancellation, 능동형 잡음 제거) 처리를 감싸는 클래스.
 */
public class DANC {

    private boolean mDump = false;
    private DelayedANC _danc;

    public void open() {
        _danc = new DelayedANC();
        // The dump setting is read only here, so setDump affects the next open. process and close
        // need open first.
        _danc.setDumpOn(mDump);
        _danc.open();
    }

    public short[] process(short[] input) {
        return _danc.process(input);
    }

    public void close() {
        _danc.close();
    }

    public void setDump(boolean auxOn){
        this.mDump = auxOn;
    }
}
