package data;

/**
 * The task picture tool the share page makes sure exists before it shares a task picture.
 */
public final class TaskPictureTool {
    private static TaskPictureTool instance;

    public static synchronized TaskPictureTool getInstance() {
        if (instance == null) {
            instance = new TaskPictureTool();
        }
        return instance;
    }
}
