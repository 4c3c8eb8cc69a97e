// Stand-in for the support library's AlertDialog: the framework alert dialog; the Builder keeps
// the code's obfuscated names beside the plain ones.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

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

        /** setTitle. */
        public Builder a(CharSequence title)
        {
            this.title = title;
            return this;
        }

        /** setTitle. */
        public Builder a(int titleId)
        {
            return a(context.getText(titleId));
        }

        /** setMessage. */
        public Builder b(CharSequence message)
        {
            this.message = message;
            return this;
        }

        /** setMessage. */
        public Builder b(int messageId)
        {
            return b(context.getText(messageId));
        }

        /** setCancelable. */
        public Builder a(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        /** setPositiveButton. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener)
        {
            return button(0, text, listener);
        }

        /** setPositiveButton. */
        public Builder a(int textId, DialogInterface.OnClickListener listener)
        {
            return button(0, context.getText(textId), listener);
        }

        /** setNegativeButton. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener)
        {
            return button(1, text, listener);
        }

        /** setNegativeButton. */
        public Builder b(int textId, DialogInterface.OnClickListener listener)
        {
            return button(1, context.getText(textId), listener);
        }

        /** setNeutralButton. */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener)
        {
            return button(2, text, listener);
        }

        /** setNeutralButton. */
        public Builder c(int textId, DialogInterface.OnClickListener listener)
        {
            return button(2, context.getText(textId), listener);
        }

        public Builder setTitle(int titleId)
        {
            return a(titleId);
        }

        public Builder setMessage(int messageId)
        {
            return b(messageId);
        }

        public Builder setCancelable(boolean cancelable)
        {
            return a(cancelable);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
        {
            return a(textId, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
        {
            return b(textId, listener);
        }

        /** create. */
        public AlertDialog b()
        {
            return fill(new AlertDialog(context));
        }

        public AlertDialog create()
        {
            return b();
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener)
        {
            texts[index] = text;
            listeners[index] = listener;
            return this;
        }

        <D extends AlertDialog> D fill(D dialog)
        {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < 3; i++)
            {
                if (texts[i] != null) dialog.setButton(WHICH[i], texts[i], listeners[i]);
            }
            return dialog;
        }
    }
}
