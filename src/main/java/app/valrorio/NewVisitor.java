/*
 * Marks a visitor as new, adding nothing to VisitorInfo.
 */
package app.valrorio;

public final class NewVisitor extends VisitorInfo {
}
