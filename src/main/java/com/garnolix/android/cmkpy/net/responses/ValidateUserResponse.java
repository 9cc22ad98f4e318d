package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.LoyaltyMember;

/**
 * Exposes Result, ErrorDescription and a LoyaltyMember as public fields without accessors.
 */
public class ValidateUserResponse {

    public int Result;
    public String ErrorDescription;
    public LoyaltyMember LoyaltyMember;
}
