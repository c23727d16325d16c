package com.lorvevo.app.kge.custom;

/**
 * Who hears the bottom bar's tab clicks; BottomNavigationBar hands each click to it as a
 * HomeActivity, through HomeActivity.selectTab.
 */
public interface BottomBarClickListener {
}
