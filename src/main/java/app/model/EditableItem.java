package app.model;

/**
 * One of the user's space groups as the group editor keeps it: the server's id ("-1" for a new
 * group), its name, and what the editor did to it (changeState 0 untouched, 1 renamed,
 * 2 deleted, 3 kept or added), which the update request sends as the group's third value.
 */
public class EditableItem {

    public String groupId;
    public String groupName;
    public int changeState;
}
