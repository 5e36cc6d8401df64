// Stand-in for the video ad SDK's request result: the value a request produced.
package fgl.com.chartboost.sdk.Networking;

public class e<T> {
    public final T a;

    private e(T value) {
        this.a = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> e<T> a(Object value) {
        return new e<>((T) value);
    }
}
