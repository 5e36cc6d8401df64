// Stand-in for the video ad SDK's request info: headers, body and content type.
package fgl.com.chartboost.sdk.Networking;

import java.util.Map;

public class d {
    public final Map<String, String> a;
    public final byte[] b;
    public final String c;

    public d(Map<String, String> headers, byte[] body, String contentType) {
        this.a = headers;
        this.b = body;
        this.c = contentType;
    }
}
