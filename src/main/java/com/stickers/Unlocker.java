package com.stickers;

/**
 * Holds the one unlock callback type; the sticker pickers inherit it.
 */
public interface Unlocker {
    /**
     * Told when a rewarded video has been watched.
     */
    interface UnlockListener {
        /**
         * Takes no arguments, so being called is the only signal.
         */
        void onUnlocked();
    }
}
