package fgl.com.chartboost.sdk.Networking;

import fgl.com.chartboost.sdk.Model.CBError;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generic base for a network request; subclasses override the result and callback hooks.
 */
public class c<T> {

    public final String a;
    public final String b_3;

    public final AtomicInteger d;
    public final int c_3;
    public final File e_3;
    public long f;
    public long g;
    public long h;
    public int i_2;

    public c(String url, String cacheKey, int retryLimit, File outputFile) {
        this.a = url;
        this.b_3 = cacheKey;
        this.c_3 = retryLimit;
        // The state counter starts at 0, the only value from which b() can succeed.
        this.d = new AtomicInteger();
        this.e_3 = outputFile;
        // The three long fields and i_2 begin at zero for every new request.
        this.f = 0l;
        this.g = 0l;
        this.h =  0l;
        this.i_2 = 0;
    }

    // Moves the state from 0 to -1 only if it is still 0.
    public boolean b() {
        // compareAndSet makes the 0 to -1 move atomic, so when several threads call this only one
        // gets true; every later call returns false because the state is no longer 0.
        return this.d.compareAndSet(0, -1);
    }

    public d a() {
        return new d(null, null, null);
    }

    public e<T> a(f callback) {
        return e.a(null);
    }

    public void a(T result, f callback) {}

    public void a(CBError error, f callback) {}
}
