// Stand-in for the video ad SDK's request callback type.
package fgl.com.chartboost.sdk.Networking;

public interface f {
}
