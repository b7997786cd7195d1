// Stands in for HMS Location's network location provider (renamed). There is no HMS native
// provider here: requestByNative reports ClassNotFoundException; requestByFramework records the request.
package provider;

public class NativeNetworkProvider {
    public String provider;
    public long intervalMillis;
    public float smallestDisplacement;
    public Object callback;

    public NativeNetworkProvider() {
    }

    public void requestByNative(Object callback, Object request, String provider, long interval, float displacement)
            throws ClassNotFoundException {
        throw new ClassNotFoundException("com.huawei.location.nlp.network.NativeNetworkProvider");
    }

    public synchronized void requestByFramework(String provider, long interval, float displacement, Object callback) {
        this.provider = provider;
        this.intervalMillis = interval;
        this.smallestDisplacement = displacement;
        this.callback = callback;
    }
}
