/*
 * Interface for hosts that take update and event job listeners and expose an Android Context.
 */
package app.controller;

import android.content.Context;

import app.jobs.tasks.JobDescriptor;
import app.jobs.tasks.PayloadJob;

public interface ControllerHost
{
    void registerUpdateListener(final JobDescriptor taskJob);

    void registerEventListener(final PayloadJob eventJob);

    Context getContext();
}
