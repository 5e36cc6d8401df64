// Stand-in for the video ad SDK's request result: the value a request produced.
package fgl.com.chartboost.sdk.Networking;

public class e<T> {
    public final T a;

    private e(T value) {
        this.a = value;
    }

    public static <T> e<T> a(T value) {
        return new e<>(value);
    }
}
