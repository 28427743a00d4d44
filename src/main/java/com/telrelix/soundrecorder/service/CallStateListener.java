/*
 * Pauses the recorder service whenever the phone leaves the idle call state, so both ringing and
 * an active call pause recording; a return to idle resumes nothing.
 */
package com.telrelix.soundrecorder.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final RecorderService service;

    CallStateListener(RecorderService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            service.pauseRecording();
        }
    }
}
