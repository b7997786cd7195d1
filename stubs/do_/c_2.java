// Stands in for Retrofit's CallAdapter (R8-renamed do_.c_2) and CallAdapter.Factory (c_2.a_2).
package do_;

public interface c_2<R, T> extends retrofit2.CallAdapter<R, T> {

    abstract class a_2 extends retrofit2.CallAdapter.Factory {
    }
}
