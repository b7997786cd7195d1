// Stands in for the job SDK's configuration type (renamed); jobs cast it to the holder they need.
package config;

public interface Config {
}
