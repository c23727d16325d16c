/*
 * Marks a visitor as recent, adding nothing to VisitorInfo.
 */
package app.valrorio;

public final class RecentVisitor extends VisitorInfo {
}
