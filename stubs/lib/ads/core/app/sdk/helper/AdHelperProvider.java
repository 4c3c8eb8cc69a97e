// Stand-in for the ad helper library (AdHelperProvider).
package lib.ads.core.app.sdk.helper;

import android.content.Context;

public class AdHelperProvider {
    public static AdHelper get(Context context) {
        return new AdHelper();
    }
}
