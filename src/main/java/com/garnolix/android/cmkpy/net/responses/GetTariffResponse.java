package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.TheaterTariff;

import java.util.ArrayList;

/**
 * Holds a list of TheaterTariff under posts and a description string. description has only a
 * getter, so only a reader that sets fields directly can fill it.
 */
public class GetTariffResponse {
    ArrayList<TheaterTariff> posts;
    private String description;

    public ArrayList<TheaterTariff> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<TheaterTariff> posts) {
        this.posts = posts;
    }

    public String getDescription() {
        return description;
    }
}
