// Stand-in for the support library's AlertDialog as the code calls it (obfuscated name).
package android.support.v7.app;

import android.content.Context;

public class l extends AlertDialog
{
    l(Context context)
    {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder
    {
        public Builder(Context context)
        {
            super(context);
        }

        /** create. */
        @Override
        public l b()
        {
            return fill(new l(context));
        }
    }
}
