/*
 * Lets callers set a swipe menu's expanded state and turn swiping on or off.
 */
package app.ui;

public interface SwipeMenuCallback {
   void setExpanded(boolean expanded);

   void setSwipeEnable(boolean enable);
}
