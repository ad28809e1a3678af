/*
 * Draws frames on a SurfaceView from a dedicated thread. setRenderer starts a CanvasThread, and
 * the view forwards its pause, resume, window focus, surface creation and size callbacks to it.
 * The thread waits on its own monitor while paused, unfocused or without a ready surface.
 * Otherwise it loops, reporting size changes to the Renderer and calling drawFrame at most once
 * per frame interval. setRenderer must run before any forwarded callback, because mCanvasThread is
 * created there, and detaching from the window stops the thread and waits for it to end.
 */
package net.daum.mf.asr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CanvasSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * Both methods are called on the render thread: sizeChanged before the next frame after a
     * resize, and drawFrame with a locked canvas that is posted afterwards.
     */
    public interface Renderer {

        void drawFrame(Canvas canvas);

        void sizeChanged(int width, int height);
    }

    /**
     * The lifecycle flags are guarded by this thread object's monitor, and each change that can
     * end a wait calls notify.
     */
    private class CanvasThread extends Thread {
        private final Renderer renderer;// 화면에 그릴 뷰 - renderer interface의 구현체
        private final SurfaceHolder holder;

        // Client가 요청한 작업 진행을 중단하도록 하기 위한 flag
        private boolean exitRequested = false;
        private int width = 0;
        private int height = 0;

        // 생명주기 flag
        private boolean paused;
        private boolean hasFocus;
        private boolean surfaceReady;
        private boolean surfaceLost;

        // 생성자
        CanvasThread(SurfaceHolder holder, Renderer renderer) {
            this.renderer = renderer;
            this.holder = holder;
            setName("CanvasThread");
            setPriority(Thread.MAX_PRIORITY);
        }

        // return paused, hasFocus, surfaceReady, surfaceLost 값에 따라 true or false 반환
        private boolean shouldWait() {
            // exitRequested overrides the other flags, so a paused or hidden thread can still
            // leave its wait and exit.
            return (paused || !hasFocus || !surfaceReady || surfaceLost)
                    && !exitRequested;
        }

        // public method
        public void onPause() {
            synchronized (this) {
                // No notify is needed: a running loop sees the flag on its next pass and starts
                // waiting.
                paused = true;
            }
        }

        public void onResume() {
            synchronized (this) {
                paused = false;
                notify();
            }
        }

        public void onWindowFocusChanged(boolean hasFocus) {
            synchronized (this) {
                this.hasFocus = hasFocus;
                if (hasFocus) {
                    notify();
                }
            }
        }

        /**
         * Sets the outer view's mSizeChanged under this thread's lock, the same lock run uses to
         * read and clear it.
         */
        public void onWindowResize(int w, int h) {
            synchronized (this) {
                width = w;
                height = h;

                // draw시 대기 작업 관련 flag
                mSizeChanged = true; // 화면크기 변경
            }
        }

        public void requestExitAndWait() {
            synchronized (this) {
                exitRequested = true; // 루프를 종료하도록 flag 변경
                notify(); // 대기중인 스레드 깨워라
            }
            try {
                // Blocks the caller until run returns; an interrupt received while waiting is
                // re-asserted rather than lost.
                join(); // 현재 스레드(main)가 this(canvas)가 죽기를 기다린다.
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }

        public void surfaceCreated() {
            synchronized (this) {
                surfaceReady = true; // draw 가능하다
                surfaceLost = false; // surface가 유실되지 않았다
                notify(); // 대기중인 스레드 깨워라
            }
        }

        public void surfaceDestroyed() {
            synchronized (this) {
                surfaceReady = false; // draw 불가능하다
                notify(); // 대기중인 스레드 깨워라
            }
        }

        @Override
        public void run() {
            long time = 0;

            // Client가 중단요청하지 않을 때 까지 계속
            while (exitRequested == false) {
                boolean sizeChanged;
                int width, height;
                synchronized (this) {
                    // 생명주기 요소가 draw에 적합하지 않은경우 대기시킨다
                    if (shouldWait()) {
                        // Loops because wait can return without any change of state.
                        // InterruptedException is ignored, so only the flags end the wait.
                        while (shouldWait()) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    // Client가 중단를 요청한경우 멈춤
                    if (exitRequested) {
                        return;
                    }
                    // Size is copied and the flag reset inside the lock, so a resize that arrives
                    // mid-frame is handled on the next pass instead of being lost.
                    sizeChanged = mSizeChanged;
                    width = this.width;
                    height = this.height;
                    mSizeChanged = false;

                }
                // view 크기 변경된 경우
                if (sizeChanged) {
                    renderer.sizeChanged(width, height);
                }

                // 설정된 프레임 간격이 지난 경우에만 그린다.
                long now = System.currentTimeMillis();
                // With the default 16 ms, a frame is drawn only when more than 16 ms have passed
                // since the last one; the loop does not sleep between checks.
                if (now - time > mFrameInterval) {
                    // 너비와 높이가 유효한 경우
                    if (width > 0 && height > 0) {
                        // lockCanvas can return null, for example while the surface is going away;
                        // in that case the frame is skipped.
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            renderer.drawFrame(canvas);
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                    time = now;
                }
            } // end of while
        } // end of run()
    } // end of inner class

    /**
     * Starts true so the first pass reports a size, which is 0 by 0 if surfaceChanged has not yet
     * run.
     */
    private boolean mSizeChanged = true;

    private CanvasThread mCanvasThread;
    private SurfaceHolder mHolder;
    private long mFrameInterval = 16; // 16ms: 약 60fps

    public CanvasSurfaceView(Context context) {
        super(context);
        init();
    }

    public CanvasSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CanvasSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mHolder = this.getHolder();
        mHolder.addCallback(this);
    }

    public SurfaceHolder getSurfaceHolder() {
        return mHolder;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCanvasThread.requestExitAndWait();
    }

    public void onPause() {
        mCanvasThread.onPause();
    }

    public void onResume() {
        mCanvasThread.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mCanvasThread.onWindowFocusChanged(hasFocus);
    }

    public void setFormat(int format) {
        mHolder.setFormat(format);
    }

    public void setMaxFramePerSec(int maxFramePerSec) {
        // Uses integer division: 30 gives 33 ms, values above 1000 give 0, and 0 throws
        // ArithmeticException.
        mFrameInterval = 1000 / maxFramePerSec;
    }

    public void setRenderer(Renderer renderer) {
        // Each call creates and starts a new render thread.
        mCanvasThread = new CanvasThread(mHolder, renderer);
        mCanvasThread.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        mCanvasThread.onWindowResize(w, h);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        mCanvasThread.surfaceCreated();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
