/*
 * Handles the outcome of a location lookup task for the foreground service. On success the
 * Location is written into the service's shared currentLocation field and then sent as an extra on
 * a local broadcast. On failure or an empty result it logs, has the service show an error and asks
 * it to request location updates again. onLocationResult and onComplete run the same two branches
 * against different accessors of the task.
 */
package app.api;

import android.content.Intent;
import android.location.Location;

import broadcast.LocalBroadcaster;
import callbacks.TaskCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garritra.service.LocationUpdatesForegroundService;

import logging.Logger;

public final class LocationTaskCallback implements TaskCompleteListener {
   public final LocationUpdatesForegroundService service;

   public void onLocationResult(Task result) {
      if (result.isSuccessful() && result.getResult() != null) {
         // The cast assumes the task's result is a Location; a result of any other type throws
         // ClassCastException here.
         this.service.currentLocation = (Location)result.getResult();
         Intent intent = new Intent("com.garritra.broadcast");
         intent.putExtra("com.garritra.location", this.service.currentLocation);
         LocalBroadcaster.getInstance(this.service.getApplicationContext()).sendBroadcast(intent);
      } else {
         Logger.error("Failed to get location.");
         this.service.showLocationError();
         this.service.requestLocationUpdates();
      }

   }

   @Override
   public void onComplete(Task task) {
      if (task.p() && task.l() != null) {
         this.service.currentLocation = (Location)task.l();
         Intent intent = new Intent("com.garritra.broadcast");
         intent.putExtra("com.garritra.location", this.service.currentLocation);
         LocalBroadcaster.getInstance(this.service.getApplicationContext()).sendBroadcast(intent);
      } else {
         Logger.error("Failed to get location.");
         this.service.showLocationError();
         this.service.requestLocationUpdates();
      }

   }

   // The second argument is accepted but not used.
   public LocationTaskCallback(LocationUpdatesForegroundService service, int kind) {
      this.service = service;
   }
}
