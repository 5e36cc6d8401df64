package com.sysafen.thirdparty;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.sysafen.enhance.Enhance;
import com.sysafen.thirdparty.common.CommonIronSource;
import com.sysafen.thirdparty.common.CommonIronSourceMediation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host app for the tests and the example: the app's meta-data, a foreground activity,
 * and the ad events that the framework hands on.
 */
public final class Host {
    public final Activity activity;
    public final List<String> events = new ArrayList<>();

    /** Meta-data as key, value pairs. Statics and logs that a sandbox keeps from earlier start empty. */
    public Host(String... metaData) {
        try {
            // Resetting these classes' statics lets one test build several hosts, each starting
            // from no setup.
            for (Class<?> type : new Class<?>[] {Enhance.class, IronSource.class, CommonIronSource.class, CommonIronSourceMediation.class})
                for (Field field : type.getDeclaredFields())
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == Modifier.STATIC) {
                        field.setAccessible(true);
                        field.set(null, field.getType() == boolean.class ? (Object) false : null);
                    }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        ShadowLog.clear();
        Bundle bundle = new Bundle();
        // Arguments come in key, value pairs, and an odd count throws at the last key.
        for (int i = 0; i < metaData.length; i += 2)
            bundle.putString(metaData[i], metaData[i + 1]);
        RuntimeEnvironment.getApplication().getApplicationInfo().metaData = bundle;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a foreground activity every meta-data lookup returns null.
        Enhance.setForegroundActivity(activity);
        // Events are kept as "sdkId event", the form the tests compare against.
        Enhance.setListener((sdkId, event) -> events.add(sdkId + " " + event));
    }

    /** What reached the ad network SDK, as its stand-in logged it. */
    public static List<String> network() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSource"))
            if (item.type == Log.DEBUG)
                calls.add(item.msg);
        return calls;
    }
}
