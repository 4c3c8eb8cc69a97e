package lib.eraser;

/**
 * The listener interfaces of the eraser view.
 */
public interface Eraser {

    /**
     * Told after every change of the undo and redo lists: whether a step is there, and how many.
     */
    interface UndoRedoListener {
        /**
         * EraserView passes enabled as true exactly when count is above zero.
         */
        void onUndoChanged(boolean enabled, int count);

        void onRedoChanged(boolean enabled, int count);
    }

    /**
     * Told when a touch starts (action 1, seek bars 0: hide them) and ends (action 0, seek bars
     * 1: show them).
     */
    interface ActionListener {
        void onActionStateChanged(int state);

        void onSeekBarStateChanged(int state);
    }
}
