// Stands in for Google Play services' phenotype config supplier (renamed): loads the config values.
package config;

public interface ConfigSupplier<T> {
    T load();
}
