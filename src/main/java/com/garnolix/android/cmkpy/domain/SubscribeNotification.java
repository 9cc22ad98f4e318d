package com.garnolix.android.cmkpy.domain;

import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.AutomaticPushRegistryRequest;

/**
 * Registers the device for automatic pushes, with the same body as a group subscription.
 */
public class SubscribeNotification extends AutomaticPushRegistryRequest {
}
