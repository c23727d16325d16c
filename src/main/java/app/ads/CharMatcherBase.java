/*
 * Abstract matcher whose string form is fixed to "CharMatcher.none()" for every subclass.
 */
package app.ads;

public abstract class CharMatcherBase extends AbstractMatcher
{
    @Override
    public final String toString()
    {
        return "CharMatcher.none()";
    }
}
