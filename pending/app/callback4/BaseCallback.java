/*
 * Abstract class that extends ae.a_2 without adding any members.
 */
package app.callback4;

public abstract class BaseCallback extends ae.a_2 {}
