// Stand-in for the support library's AlertDialog: the framework alert dialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the support library's AlertDialog, which builds on its AppCompat dialog, this is the
 * framework AlertDialog, and its Builder offers only a title, a message, the cancelable flag and
 * three buttons; items, a custom view and extra listeners have no setter here.
 */
public class AlertDialog extends android.app.AlertDialog
{
    protected AlertDialog(Context context)
    {
        super(context);
    }

    public static class Builder
    {
        private static final int[] WHICH = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};

        final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        private final CharSequence[] texts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setTitle(CharSequence title)
        {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId)
        {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message)
        {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId)
        {
            return setMessage(context.getText(messageId));
        }

        public Builder setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
        {
            return button(0, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
        {
            return button(0, context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
        {
            return button(1, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
        {
            return button(1, context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener)
        {
            return button(2, text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener)
        {
            return button(2, context.getText(textId), listener);
        }

        public AlertDialog create()
        {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < 3; i++)
            {
                if (texts[i] != null) dialog.setButton(WHICH[i], texts[i], listeners[i]);
            }
            return dialog;
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener)
        {
            texts[index] = text;
            listeners[index] = listener;
            return this;
        }
    }
}
