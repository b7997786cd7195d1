// Stands in for Huawei's VDR data sample (renamed): a timestamped set of sensor values.
package vdrdata;

public final class VdrData {
    public final long timestamp;
    public final float[] values;

    public VdrData(long timestamp, float[] values) {
        this.timestamp = timestamp;
        this.values = values;
    }
}
