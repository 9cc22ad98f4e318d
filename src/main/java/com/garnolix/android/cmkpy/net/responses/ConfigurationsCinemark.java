package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Configuration;

import java.util.ArrayList;

/**
 * Holds a list of Configuration entries in a field named settings; a field-name-based reader such
 * as Gson uses that name, not the accessor names.
 */
public class ConfigurationsCinemark {

    private ArrayList<Configuration> settings;

    public ArrayList<Configuration> getConfigurations() {
        return settings;
    }

    public void setConfigurations(ArrayList<Configuration> configurations) {
        this.settings = configurations;
    }
}
