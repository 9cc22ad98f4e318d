package com.garnolix.android.cmkpy.net.responses;

/**
 * Adds no members; all its state comes from BaseResponseVista.
 */
public class CreateUserResponse extends BaseResponseVista {
}
