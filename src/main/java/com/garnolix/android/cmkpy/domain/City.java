package com.garnolix.android.cmkpy.domain;

import java.io.Serializable;

/**
 * A city; shown in lists by its name.
 */
public class City implements Serializable {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
