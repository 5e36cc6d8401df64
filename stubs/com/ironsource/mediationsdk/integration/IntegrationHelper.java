// Stand-in for the IronSource SDK's integration check: it only logs that it was asked.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.d("IronSource", "validateIntegration " + activity);
    }
}
