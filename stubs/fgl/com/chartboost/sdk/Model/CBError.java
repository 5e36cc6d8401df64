// Stand-in for the video ad SDK's error type, handed to a request's error hook.
package fgl.com.chartboost.sdk.Model;

public class CBError {
}
