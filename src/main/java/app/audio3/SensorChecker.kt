/*
 * Scores a device by its sensors: 10 when there is no default light sensor, 1 when seven or fewer
 * sensors are listed, otherwise 0.
 */
package app.audio3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

class SensorChecker(private val receiver: EmulatorDetector) : (Context) -> Int {
    override fun invoke(context: Context): Int {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // 1. 检查光线传感器
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return 10

        // 2. 统计全部传感器数量
        val sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL)

        // Exactly seven sensors still scores 1; eight scores 0.
        return if (sensorList.size <= 7) 1 else 0
    }
}
