// Stand-in for ExoPlayer 2's DrmSessionManager as R8 renamed it; b_2 is DrmSessionReference.
package c5;

public interface j_2 {
    interface b_2 {
        /** Releases the reference to the session. */
        void release();
    }
}
