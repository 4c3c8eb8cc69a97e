package com.quanozo;

import com.yoga.photosuit.R;

import lib.eraser.Eraser;

class UndoRedoStateListener implements Eraser.UndoRedoListener
{
    final BgEraserActivity activity;

    UndoRedoStateListener(BgEraserActivity bgEraserActivity)
    {
        activity = bgEraserActivity;
    }

    /**
     * Both callbacks forward the enabled state and the count shown in the label. Undo
     * updates hintLabel and undoButton with the undo drawable.
     */
    @Override
    public void onUndoChanged(boolean enabled, int count)
    {
        if(enabled)
        {
            activity.applyUiState(activity.hintLabel, count, activity.undoButton, R.drawable.undo, enabled);
            return;
        } else
        {
            activity.applyUiState(activity.hintLabel, count, activity.undoButton, R.drawable.undo, enabled);
            return;
        }
    }

    /**
     * Redo updates infoLabel and redoButton with the redo drawable. It passes enabled and count
     * through the same way as undo.
     */
    @Override
    public void onRedoChanged(boolean enabled, int count)
    {
        if(enabled)
        {
            activity.applyUiState(activity.infoLabel, count, activity.redoButton, R.drawable.redo, enabled);
            return;
        } else
        {
            activity.applyUiState(activity.infoLabel, count, activity.redoButton, R.drawable.redo, enabled);
            return;
        }
    }
}
