package app.image

import app.push.PushManager
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a refreshed messaging token to the push work (PushManager.startFcmWork stores it and
 * uploads the device info with it).
 */
class SuccessListener private constructor() : OnSuccessListener<String> {
    override fun onSuccess(result: String) {
        PushManager.INSTANCE.startFcmWork(result)
    }

    companion object {
        @JvmField
        val INSTANCE = SuccessListener()
    }
}
