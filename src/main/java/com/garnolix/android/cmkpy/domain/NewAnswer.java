package com.garnolix.android.cmkpy.domain;

/**
 * Answer to a survey, sent with the keys of the survey it answers.
 */
public class NewAnswer extends Survey {
}
