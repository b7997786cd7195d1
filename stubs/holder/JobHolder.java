// Stands in for Kochava core's job configuration holder (renamed holder.JobHolder): the profile whose init
// response carries the install and session settings.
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
