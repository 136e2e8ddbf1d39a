// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult: a received message as handed
// to the extender service.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(JSONObject additionalData) {
        this.payload = new OSNotificationPayload(additionalData);
    }

    public static class OSNotificationPayload {
        public final JSONObject additionalData;

        OSNotificationPayload(JSONObject additionalData) {
            this.additionalData = additionalData;
        }
    }
}
