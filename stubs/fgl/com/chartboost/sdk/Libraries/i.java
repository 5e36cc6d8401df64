// Stand-in for the video ad SDK's scale ratios: the ratio of the ad's layout to the screen.
package fgl.com.chartboost.sdk.Libraries;

public class i {
    private final float ratio;

    public i(float ratio) {
        this.ratio = ratio;
    }

    public float a() {
        return ratio;
    }
}
