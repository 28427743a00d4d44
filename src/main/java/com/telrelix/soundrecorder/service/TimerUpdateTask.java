/*
 * Refreshes the elapsed-time text in the recorder notification and reposts it about once a second
 * while the service state is 1, rescheduling itself through the service handler.
 */
package com.telrelix.soundrecorder.service;

import com.db.recorder.joy.R;

class TimerUpdateTask implements Runnable {
    final RecorderService service;

    TimerUpdateTask(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 1 is the recording state
        if (RecorderService.state == 1) {
            long elapsedSeconds = RecorderService.elapsedSeconds();
            // The total is split into minutes and seconds, e.g. 125 seconds gives 2 and 5.
            String timeStr = String.format(service.getString(R.string.timer_format),
                    elapsedSeconds / 60L, elapsedSeconds % 60L);
            service.remoteViews.setTextViewText(R.id.bar_recording_time, timeStr);
            service.notificationManager.notify(62343234, service.notification);
            // The loop ends as soon as a run finds any state other than 1.
            service.handler.postDelayed(service.timerRunnable, 1000L);
        }
    }
}
