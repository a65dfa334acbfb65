/*
 * Shows a days:hours:minutes:seconds countdown in four TextViews and lowers it by one each second.
 * setCountDown stores the remaining seconds and, if no timer is running, schedules a TimerTask on
 * a java.util.Timer background thread. That task decrements countDown under this view's lock and
 * posts message 1 to handler. The handler runs on the thread that created the view, formats the
 * value with getTime, splits it on colons and writes the four fields, while onDetachedFromWindow
 * cancels the timer and task.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.reader.R;

import java.util.Timer;
import java.util.TimerTask;

public class LimitedCountDownView extends RelativeLayout {

    private TextView textDay;
    private TextView textHour;
    private TextView textMinute;
    private TextView textSecond;

    /**
     * Remaining seconds, written by setCountDown and decremented by the timer thread, both while
     * holding this view's lock.
     */
    private int countDown = 0;

    /**
     * Non-null only while a tick schedule is running; setCountDown treats null as the signal to
     * start one.
     */
    private Timer timer;

    private Context context;

    /**
     * Created with no explicit Looper, so it binds to the thread constructing the view, normally
     * the main thread, which is what lets handleMessage touch the TextViews.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // At zero the fields read 00:00:00:00; once the value goes negative they keep that
                // last text.
                if (countDown >= 0){
                    String getTimes = getTime(countDown);
                    if (getTimes != null){
                        // getTime yields four colon-separated parts in every branch, days first,
                        // so indexes 0 to 3 are present.
                        String[] strings = getTimes.split(":");
                        textDay.setText(strings[0]);
                        textHour.setText(strings[1]);
                        textMinute.setText(strings[2]);
                        textSecond.setText(strings[3]);
                    }
                }
            }
        }
    };

    /**
     * The task currently scheduled on timer, kept so onDetachedFromWindow can cancel it too.
     */
    TimerTask task;

    /**
     * Builds a fresh task for each new Timer, since a TimerTask cannot be scheduled a second time.
     */
    private TimerTask newTask() {
        return new TimerTask() {

            @Override
            public void run() {
                // Same lock as setCountDown, so a reset and a tick never interleave on countDown.
                synchronized (LimitedCountDownView.this) {
                    countDown--;
                }
                // The tick runs off the UI thread, so it only posts a message and leaves the view
                // updates to handler.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    public LimitedCountDownView(Context context) {
        super(context);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stops the ticking. The timer field is cleared, so a later setCountDown starts it again.
     */
    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null){
            task.cancel();
        }
    }

    /**
     * Inflates view_limited_countdown and looks up the four fields that handler writes; every
     * constructor runs it.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_limited_countdown, this);
        textDay = (TextView) findViewById(R.id.text_day);
        textHour = (TextView) findViewById(R.id.text_hour);
        textMinute = (TextView) findViewById(R.id.text_minute);
        textSecond = (TextView) findViewById(R.id.text_second);
    }

    public void setCountDown(int timer) {
        synchronized (this) {
            this.countDown = timer;
        }
        // A TimerTask can be scheduled only once, so a call with no running timer starts a new
        // timer with a new task. Other calls just reset the remaining seconds.
        if (this.timer == null) {
            this.task = newTask();
            this.timer = new Timer();
            // First tick after one second, then every second, and nothing is displayed until that
            // first tick. Example: setCountDown(3600) shows 00:00:59:59 one second later.
            this.timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Formats s seconds as dd:hh:mm:ss, each field padded to two digits; days grow past two digits
     * only above 99.
     */
    public String getTime(int s){
        // Under a minute only the seconds field is nonzero, for example 5 gives 00:00:00:05 and 42
        // gives 00:00:00:42.
        if (s < 10){
            return "00:00:00:0" + s;
        }else if (s < 60){
            return "00:00:00:" + s;
        }else if (s < 3600){
            // Example: 125 gives m 2 with s 5 left, so 00:00:02:05.
            int m = s / 60;
            s = s - m * 60;
            if (m < 10){
                if (s < 10){
                    return "00:00:0" + m + ":0" + s;
                }
                return "00:00:0" + m + ":" + s;
            }
            if (s < 10){
                return "00:00:" + m + ":0" + s;
            }
            return "00:00:" + m + ":" + s;
        }else {
            // Example: 90061 gives h 25 with 61 left, so m 1 and s 1; then d 1 and h 1, giving
            // 01:01:01:01.
            int h = s / 3600;
            s = s - h * 3600;
            int m = s / 60;
            s = s - m * 60;

            // Whole days are taken out of h so the hours field stays in 0 to 23.
            int d = h / 24;
            if (d > 0){
                h = h - d * 24;
            }
            String dd = d < 10 ? "0" + d : String.valueOf(d);

            // The remaining branches only choose which of h, m and s get a leading zero.
            if (h < 10){
                if (m < 10){
                    if (s < 10){
                        return dd + ":0" + h + ":0" + m + ":0" + s;
                    }
                    return dd + ":0" + h + ":0" + m + ":" + s;
                }
                if (s < 10){
                    return dd + ":0" + h + ":" + m + ":0" + s;
                }
                return dd + ":0" + h + ":" + m + ":" + s;
            }

            if (m < 10){
                if (s < 10){
                    return dd + ":" + h + ":0" + m + ":0" + s;
                }
                return dd + ":" + h + ":0" + m + ":" + s;
            }
            if (s < 10){
                return dd + ":" + h + ":" + m + ":0" + s;
            }
            return dd + ":" + h + ":" + m + ":" + s;
        }
    }
}
