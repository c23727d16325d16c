/*
 * Receives the menu item chosen in PageMenuDialog just before the dialog dismisses.
 */
package app.menu;

public interface ItemClickListener {
   void onItemClick(MenuItem item);
}
