package com.garnolix.android.cmkpy.lib.di;

/**
 * Title of the film last shown. The name is static, so every instance, including the injected
 * one, sees the value set through any other.
 */
public class MovieNameSingleTon {

  private static String sMovieName;

  public String getMovieName() {
    return sMovieName;
  }

  public void setMovieName(String movieName) {
    sMovieName = movieName;
  }
}
