/*
 * ViewModel holding the current call data and an elapsed-time LiveData that updates once a second.
 * startTimer records the start on the elapsed-realtime clock and posts a runnable that publishes
 * now minus start and reposts itself 1000 ms later. stopTimer removes that runnable, and onCleared
 * stops the timer and clears the handler's queue.
 */
package app.calls;

import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galbevia.lannodor_.bean.CallDataBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;

public final class CallTimerViewModel extends ViewModel {
    public final MutableLiveData<CallDataBean> callData = new MutableLiveData<>();
    public final MutableLiveData<Long> elapsedTime = new MutableLiveData<>();
    public long callStartTime;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the ViewModel, and the
     * runnable's setValue needs the main thread.
     */
    public final Handler timerHandler = new Handler();
    public boolean timerRunning = false;
    public final TimerRunnable timerTask = new TimerRunnable();

    private final class TimerRunnable implements Runnable {

        @Override
        public void run() {
            long currentTime = SystemClock.elapsedRealtime();
            // elapsedRealtime ignores wall-clock changes. For example, a start of 10,000 and a run
            // at 13,000 publish 3000.
            long duration = currentTime - callStartTime;
            elapsedTime.setValue(duration);
            timerHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void onCleared() {
        stopTimer();
        timerHandler.removeCallbacksAndMessages(null);
    }

    public void stopTimer() {
        if (timerRunning) {
            timerHandler.removeCallbacks(timerTask);
            timerRunning = false;
        }
    }

    public void postCallData(String roomUrl, TopPikUserBean otherUser) {
        CallDataBean model = new CallDataBean(roomUrl, otherUser);
        callData.setValue(model);
    }

    public void startTimer() {
        // The guard stops a second start from resetting callStartTime or posting a second
        // repeating runnable.
        if (!timerRunning) {
            callStartTime = SystemClock.elapsedRealtime();
            timerHandler.postDelayed(timerTask, 0);
            timerRunning = true;
        }
    }
}
