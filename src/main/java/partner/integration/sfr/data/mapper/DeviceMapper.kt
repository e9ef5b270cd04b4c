/*
 * Reads the device id and ad server code from the cursor's current row into a device, keeping null
 * columns as null, then closes the cursor.
 */
package partner.integration.sfr.data.mapper

import android.database.Cursor
import partner.integration.sfr.domain.model.Device

class DeviceMapper {

    fun fromCursor(cursor: Cursor): Device {
        val deviceId =
            if (cursor.isNull(cursor.getColumnIndex("device_id")))
                null
            else
                cursor.getString(cursor.getColumnIndex("device_id"))

        val deviceAdServerCode =
            if (cursor.isNull(cursor.getColumnIndex("device_ad_server_code")))
                null
            else
                cursor.getString(cursor.getColumnIndex("device_ad_server_code"))

        val device = Device(id = deviceId, adServerCode = deviceAdServerCode)
        // Because the cursor is closed here, callers must not use it after this call.
        cursor.close()
        return device
    }

}
