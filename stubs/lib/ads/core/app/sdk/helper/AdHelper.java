// Stand-in for the ad helper library (AdHelper): holds nothing, shows no ads.
package lib.ads.core.app.sdk.helper;

public class AdHelper {
}
