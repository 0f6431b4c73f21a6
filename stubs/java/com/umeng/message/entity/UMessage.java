// Stand-in for the push SDK's message bean (com.umeng.message.entity.UMessage): no registry serves the
// push SDK in a form that runs here. Holds the message JSON and the fields the app reads.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    /** Message id ("msg_id"), notification title, text and the custom payload. */
    public String msg_id;
    public String title;
    public String text;
    public String custom;

    private final JSONObject raw;

    /**
     * Reads a message JSON. The fields are taken from its "body" object when there is one, else from
     * the top level.
     */
    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no message");
        }
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        msg_id = json.optString("msg_id", null);
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
    }

    /** The message JSON as given. */
    public JSONObject getRaw() {
        return raw;
    }
}
