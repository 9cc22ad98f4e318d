package com.garnolix.android.cmkpy.nottifica.subscriptions.domain;

/**
 * Something the device can subscribe to; each kind builds its own group from the name.
 */
public abstract class SubscriptionsType {

    protected String name;

    public SubscriptionsType(String name) {
        this.name = name;
    }

    public abstract Group getGroup();

    public abstract String getWordId();
}
