/*
 * Declares an empty public interface with no methods.
 */
package com.garnolix.android.cmkpy.component;

public interface ApplicationComponent {
}
