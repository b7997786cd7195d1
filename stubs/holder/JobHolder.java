// Stands in for Kochava tracker's instance state (renamed): the profile, whose init response holds
// the install and session settings the payload jobs read.
package holder;

public interface JobHolder {
    Profile getProfile();

    interface Profile {
        InitResponse getInitResponse();
    }

    final class InitResponse {
        public final Object install;
        public final Object session;

        public InitResponse(Object install, Object session) {
            this.install = install;
            this.session = session;
        }
    }
}
