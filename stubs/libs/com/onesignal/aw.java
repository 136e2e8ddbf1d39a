// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult: a received message as handed
// to the extender service.
package com.onesignal;

import org.json.JSONObject;

public class aw {
    /** payload */
    public final Payload c;

    aw(JSONObject additionalData) {
        this.c = new Payload(additionalData);
    }

    /** OSNotificationPayload */
    public static class Payload {
        /** additionalData */
        public final JSONObject f;

        Payload(JSONObject additionalData) {
            this.f = additionalData;
        }
    }
}
