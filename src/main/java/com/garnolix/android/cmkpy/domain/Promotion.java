package com.garnolix.android.cmkpy.domain;

import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;

/**
 * A promotion: a content entry.
 */
public class Promotion extends Entries {
}
