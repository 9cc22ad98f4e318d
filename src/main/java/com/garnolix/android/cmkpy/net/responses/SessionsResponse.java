package com.garnolix.android.cmkpy.net.responses;

import com.google.gson.annotations.SerializedName;
import com.garnolix.android.cmkpy.domain.Session;

import java.util.ArrayList;

/**
 * Maps the JSON key value onto mListSessions, a list of Session; the list is null when the key is
 * missing or null.
 */
public class SessionsResponse {

    @SerializedName("value")
    private ArrayList<Session> mListSessions;

    public ArrayList<Session> getmListSessions() {
        return mListSessions;
    }

    public void setmListSessions(ArrayList<Session> mListSessions) {
        this.mListSessions = mListSessions;
    }
}
