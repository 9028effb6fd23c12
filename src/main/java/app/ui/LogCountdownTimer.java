/*
 * A countdown timer that logs the milliseconds left on each tick and a fixed message when it
 * finishes. The total and the interval come from the constructor and go straight to
 * CountDownTimer.
 */
package app.ui;

import android.os.CountDownTimer;
import android.util.Log;

import com.galtafen.magicvideoeffect.HomeActivity;

public class LogCountdownTimer extends CountDownTimer {
    public LogCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        int action = HomeActivity.pendingAction;
        Log.e("timers over","");
    }

    @Override
    public void onTick(long millisUntilFinished) {
            int action = HomeActivity.pendingAction;
            Log.e("timers", "" + millisUntilFinished);
    }
}
