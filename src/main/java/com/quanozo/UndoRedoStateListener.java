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
     * Both callbacks forward flag as the enabled state and i as the count shown in the label. Undo
     * updates hintLabel and undoButton with the undo drawable.
     */
    @Override
    public void onUndoChanged(boolean flag, int i)
    {
        if(flag)
        {
            activity.applyUiState(activity.hintLabel, i, activity.undoButton, R.drawable.undo, flag);
            return;
        } else
        {
            activity.applyUiState(activity.hintLabel, i, activity.undoButton, R.drawable.undo, flag);
            return;
        }
    }

    /**
     * Redo updates infoLabel and redoButton with the redo drawable. It passes flag and i through
     * the same way as undo.
     */
    @Override
    public void onRedoChanged(boolean flag, int i)
    {
        if(flag)
        {
            activity.applyUiState(activity.infoLabel, i, activity.redoButton, R.drawable.redo, flag);
            return;
        } else
        {
            activity.applyUiState(activity.infoLabel, i, activity.redoButton, R.drawable.redo, flag);
            return;
        }
    }
}
