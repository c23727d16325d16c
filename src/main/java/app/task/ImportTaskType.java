/*
 * Lists the two import task kinds, GUIDE_TASK and YOUTUBE_IMPORT.
 */
package app.task;

public enum ImportTaskType {
    GUIDE_TASK,
    YOUTUBE_IMPORT;
}
