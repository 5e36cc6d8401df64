// Stand-in for the IronSource SDK's adapter configuration: it logs the client-side callbacks flag.
package com.ironsource.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
    private static final SupersonicConfig config = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        Log.d("IronSource", "setClientSideCallbacks " + clientSideCallbacks);
    }
}
