/*
 * Turns rotation-vector sensor readings into a 3x3 rotation matrix, adjusted for the current
 * display rotation, and keeps the latest one for other threads. onSensorChanged builds the matrix
 * in two scratch arrays, remaps and transposes it, and copies it into latestRotationMatrix under
 * lock. getRotationMatrix copies it out under the same lock, and any set callback is woken after
 * each update.
 */
package app.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import javax.annotation.concurrent.GuardedBy;

public final class RotationVectorListener implements SensorEventListener {
  public final SensorManager sensorManager;
  public final Display display;
  /**
   * A non-null handler marks the listener as active. stopListening does nothing while it is null
   * and clears it after unregistering and posting a HandlerTask.
   */
  public Handler handler;
  public RotationCallback callback;
  /**
   * These scratch arrays are written in this class only by onSensorChanged, outside the lock. Only
   * the finished matrix is copied under lock.
   */
  public final float[] rawRotationMatrix;
  public final float[] remappedRotationMatrix;
  public final Object lock;

  @GuardedBy("sensorThreadLock")
  public float[] latestRotationMatrix;

  public RotationVectorListener(Context context) {
    this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
      .getDefaultDisplay();
    rawRotationMatrix = new float[9];
    remappedRotationMatrix = new float[9];
    lock = new Object();
  }

  public final void stopListening() {
    if (handler == null) {
      return;
    } else {
      sensorManager.unregisterListener(this);
      handler.post(new HandlerTask());
      handler = null;
    }
  }

  /**
   * Copies the latest matrix into the caller's array, which needs at least 9 elements. It returns
   * false, leaving the array untouched, before onSensorChanged has accepted any non-zero reading.
   */
  public final boolean getRotationMatrix(float[] matrix) {
    synchronized (lock) {
      if (latestRotationMatrix == null) {
        return false;
      } else {
        System.arraycopy(latestRotationMatrix, 0, matrix, 0, 9);
        return true;
      }
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Don't care.
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    float[] rotationVector = event.values;

    // Ignore readings whose first three components are all zero.
    if (rotationVector[0] == 0.0f && rotationVector[1] == 0.0f && rotationVector[2] == 0.0f) {
      return;
    }

    // Synchronize on the lock and construct the latestRotationMatrix lazily.
    synchronized (lock) {
      if (latestRotationMatrix == null) {
        latestRotationMatrix = new float[9];
      }
    }

    // Convert the rotation vector into a 3x3 matrix.
    SensorManager.getRotationMatrixFromVector(rawRotationMatrix, rotationVector);

    // Apply a coordinate system transformation based on the screen rotation.
    switch (display.getRotation()) {
      case Surface.ROTATION_90:
        // The axes are remapped (X to Y, Y to minus X) so the matrix follows the rotated screen.
        // 180 and 270 degrees use the matching pairs below.
        SensorManager.remapCoordinateSystem(rawRotationMatrix, 
          SensorManager.AXIS_Y,
          SensorManager.AXIS_MINUS_X,
          remappedRotationMatrix);
        break;
      case Surface.ROTATION_180:
        SensorManager.remapCoordinateSystem(
          rawRotationMatrix, 
          SensorManager.AXIS_MINUS_X,
          SensorManager.AXIS_MINUS_Y,
          remappedRotationMatrix);
        break;
      case Surface.ROTATION_270:
        SensorManager.remapCoordinateSystem(rawRotationMatrix, 
          SensorManager.AXIS_MINUS_Y,
          SensorManager.AXIS_X,
          remappedRotationMatrix);
        break;
      // ROTATION_0 and any other value keep the matrix as is; it is copied so the transpose always
      // works on remappedRotationMatrix.
      default:
        System.arraycopy(rawRotationMatrix, 0, remappedRotationMatrix, 0, 9);
    }

    // Transpose the matrix, swapping the dimensions of the inherently 2D matrix array.
    float temp = remappedRotationMatrix[1];

    // The 9 floats form a row-major 3x3 matrix, so swapping indices 1/3, 2/6 and 5/7 transposes
    // it. For example, row 0 column 1 (index 1) trades places with row 1 column 0 (index 3).
    remappedRotationMatrix[1] = remappedRotationMatrix[3];
    remappedRotationMatrix[3] = temp;

    temp = remappedRotationMatrix[2];
    remappedRotationMatrix[2] = remappedRotationMatrix[6];
    remappedRotationMatrix[6] = temp;

    temp = remappedRotationMatrix[5];
    remappedRotationMatrix[5] = remappedRotationMatrix[7];
    remappedRotationMatrix[7] = temp;

    // Synchronize while copying remappedRotationMatrix into latestRotationMatrix.
    synchronized (lock) {
      System.arraycopy(remappedRotationMatrix, 0, latestRotationMatrix, 0, 9);
    }

    RotationCallback callback = this.callback;
    // A set callback must be a RotationConsumer, or the cast throws. notifyAll runs inside
    // synchronized because Java requires holding the monitor.
    if (callback != null) {
      // Wake up anything waiting for a new rotation.
      RotationConsumer consumer = (RotationConsumer) callback;
      synchronized (consumer.rotationMonitor) {
        consumer.rotationMonitor.notifyAll();
      }
    }
  }
}
