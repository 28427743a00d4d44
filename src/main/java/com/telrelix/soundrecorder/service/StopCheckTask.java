/*
 * Runnable that stops recording only if a service instance still exists and its shouldStop flag is
 * set at the moment it runs.
 */
package com.telrelix.soundrecorder.service;

class StopCheckTask implements Runnable {
    final RecorderService service;

    StopCheckTask(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (RecorderService.instance != null && service.shouldStop) {
            service.stopRecording();
        }
    }
}
