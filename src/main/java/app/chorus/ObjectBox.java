/*
 * ListResponse specialised to plain Object items, adding no members.
 */
package app.chorus;

public class ObjectBox extends ListResponse<Object>{
}
