// Stands in for AndroidX WorkManager's WorkSpec (renamed): the work id.
package workdata;

public class WorkSpec {
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
