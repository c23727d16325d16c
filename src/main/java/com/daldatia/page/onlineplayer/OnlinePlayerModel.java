/*
 * Empty model that OnlinePlayerInterface's MvpBinding names; all of its behaviour is inherited.
 */
package com.daldatia.page.onlineplayer;

public class OnlinePlayerModel extends OnlinePlayerInterface.OnlinePlayerModelBase {


}
