/*
 * Two result formats to choose between; the enum carries no data.
 */
package app.audio2;

public enum ResultFormat {
    RESULT_JSON_1, RESULT_JSON_2;
}
