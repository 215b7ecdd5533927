/*
 * A Handler runs a Runnable that reposts itself to push elapsed milliseconds into a LiveData. The
 * running flag keeps start and stop from acting twice.
 */
package app.videocall;

import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

// Publishes the time elapsed since startTimer() once a second.
public final class CallTimer extends ViewModel {
    public final MutableLiveData<Long> elapsed = new MutableLiveData<Long>();
    public final Handler handler = new Handler();
    public final Runnable ticker;
    public boolean running;
    public long startTime;

    public CallTimer() {
        super();
        new MutableLiveData<Long>();
        ticker = new Runnable() {
            @Override
            public final void run() {
                // Time is measured with elapsedRealtime, so it keeps counting through deep sleep
                // and is unaffected by wall-clock changes.
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                CallTimer.this.elapsed.setValue(Long.valueOf(elapsed));
                // The ticker reposts itself every 1000 ms until stopTimer removes it, which ends
                // the chain.
                handler.postDelayed(this, 1000);
            }
        };
        running = false;
    }

    @Override
    public final void onCleared() {
        stopTimer();
        // Removing callbacks with a null token also clears any other message still queued on this
        // handler.
        handler.removeCallbacksAndMessages(null);
    }

    public final void stopTimer() {
        if (running) {
            handler.removeCallbacks(ticker);
            running = false;
        }
    }

    public final void startTimer() {
        // A second start while running does nothing, so startTime is not reset and the ticker is
        // not queued twice.
        if (!running) {
            startTime = SystemClock.elapsedRealtime();
            // A delay of 0 posts the first tick at once, so a value of about 0 ms is published
            // right away.
            handler.postDelayed(ticker, 0);
            running = true;
        }
    }
}
