package vip.sinmore.donglichuxing.commonlib.view.wheel.common;

/**
 * Colour and width (as a share of the wheel's width) of the lines around a wheel's selected row.
 */
public class LineConfig {
    private int color = 0xFFE5E5E5;
    private float ratio = 1.0f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
