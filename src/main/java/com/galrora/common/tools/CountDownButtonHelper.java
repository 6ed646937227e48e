/*
 * Turns a TextView into a resend countdown: start() disables it, each tick shows the remaining
 * seconds with a gray background, and on finish it is re-enabled with fixed text, a blue
 * background and an optional listener callback. Build the helper first, optionally call
 * setOnFinishListener, then call start().
 */
package com.galrora.common.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.galrora.R;

/**
 * 倒计时器帮助类，适合短信请求
 */
public class CountDownButtonHelper {

    private TextView button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    

    public CountDownButtonHelper(TextView button) {

        // The default is a 60-second countdown that ticks once per second.
        countDownTimerStart(button,"秒后重新获取",60,1);

    }

    public CountDownButtonHelper(TextView button,String defaultString,int max,int interval) {

        countDownTimerStart(button,defaultString,max,interval);

    }

    private void countDownTimerStart(final TextView button, final String defaultString, int max, int interval) {

        this.button = button;
        // Both arguments are converted from seconds to milliseconds. The tick step is 10 ms
        // shorter than the interval, so 60 and 1 give a 60000 ms total with 990 ms ticks.
        this.countDownTimer = new CountDownTimer(max*1000,interval*1000-10) {
            @Override
            public void onTick(long l) {
                // Adding 15 ms before the integer division keeps a whole second visible when the
                // remaining time sits just under it. For example, 59990 ms gives 60005 / 1000 =
                // 60, and 58985 ms gives 59.
                button.setText("("+(l+15)/1000+")"+defaultString);

                button.setBackgroundResource(R.drawable.bkg_corner_no_stroke_gray);
            }

            @Override
            public void onFinish() {
                // This re-enables the view that start() disabled. Without it the button would stay
                // unclickable after the countdown.
                button.setEnabled(true);
                button.setText("获取验证码");
                button.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue);
                if (CountDownButtonHelper.this.listener != null) {
                    CountDownButtonHelper.this.listener.finish();
                }
            }
        };

    }

    public void start() {
        // The view is disabled before the timer runs, so it cannot be tapped again during the
        // countdown.
        this.button.setEnabled(false);
        this.countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {

        this.listener = listener;

    }

    public interface OnFinishListener {
        void finish();
    }
}
