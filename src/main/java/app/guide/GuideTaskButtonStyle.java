package app.guide;

/**
 * Supported Button Styles
 */
public enum GuideTaskButtonStyle {

  /**
   * GO_RED, RECEIVE and RECEIVED map to task states 0, 1 and 2 in the adapter.
   */
  GO,

  GO_WHITE,

  GO_RED,

  RECEIVE,

  RECEIVED

}
