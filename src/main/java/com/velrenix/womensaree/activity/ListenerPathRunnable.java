/*
 * Carries one module name from BaseActivity.Listener to the outer activity's onPathReady. The
 * Listener posts it with runOnUiThread.
 */
package com.velrenix.womensaree.activity;

class ListenerPathRunnable implements Runnable {
    final BaseActivity.Listener listener;
    final String path;

    ListenerPathRunnable(BaseActivity.Listener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void run() {
        listener.activity.onPathReady(path);
    }
}
