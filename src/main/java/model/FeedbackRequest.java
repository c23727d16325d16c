/*
 * Declares no fields, methods or constructors, so its instances carry no data.
 */
package model;

public class FeedbackRequest {
}
