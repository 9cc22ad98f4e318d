package com.garnolix.android.cmkpy.net.responses;

/**
 * Carries two boolean flags for a password recovery result. Both read false when unset, so a false
 * value cannot tell an absent flag from one sent as false.
 */
public class RecoverPasswordResponse {

    private boolean MemberNotFound;
    private boolean UniqueMemberCannotBeIdentified;

    public boolean isMemberNotFound() {
        return MemberNotFound;
    }

    public void setMemberNotFound(boolean memberNotFound) {
        MemberNotFound = memberNotFound;
    }

    public boolean isUniqueMemberCannotBeIdentified() {
        return UniqueMemberCannotBeIdentified;
    }

    public void setUniqueMemberCannotBeIdentified(boolean uniqueMemberCannotBeIdentified) {
        UniqueMemberCannotBeIdentified = uniqueMemberCannotBeIdentified;
    }
}
