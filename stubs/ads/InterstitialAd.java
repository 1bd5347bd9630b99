/*
 * Stand-in for the interstitial ad network, which is not rebuilt here: it shows a plain placeholder
 * ad over the activity, with a button that closes it.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;

public final class InterstitialAd {

    public static AlertDialog show(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("Advertisement")
                .setPositiveButton("Close ad", null)
                .show();
    }
}
