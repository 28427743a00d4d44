/*
 * Moves the recorder service's notification into or out of the foreground when the
 * always-show-control-bar preference changes. Turning it on posts a new notification or
 * re-promotes the existing one, while turning it off in state 3 leaves the foreground.
 */
package com.telrelix.soundrecorder.service;

import android.app.Notification;
import android.content.SharedPreferences;

import com.telrelix.soundrecorder.activity.SoundRecorderPreferenceActivity;

class AlwaysShowPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final RecorderService service;

    AlwaysShowPrefListener(RecorderService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("pref_key_always_show_control_bar")) {
            if (SoundRecorderPreferenceActivity.isAlwaysShowControlBar(service.getApplicationContext())) {
                if (service.notification == null) {
                    service.showNotification();
                } else {
                    service.startForeground(62343234, service.notification);
                }
            } else if (RecorderService.state == 3) {
                service.stopForeground(true);
                if (service.notification != null) {
                    // Plain assignment replaces every earlier flag, so the reposted notification
                    // keeps only auto-cancel and can be dismissed.
                    service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    service.notificationManager.notify(62343234, service.notification);
                }
            }
        }
    }
}
