package room.manager;

/**
 * Which list a room manager page shows: the current managers or the applications to become one.
 */
public enum ManagerPageType {
    CURRENT,
    APPLY
}
