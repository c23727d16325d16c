/*
 * NORMAL rows show only a title, and SWITCH rows also show a switch bound to the item's value.
 */
package app.testentry;

public enum EntryType {
    NORMAL, SWITCH;
}
