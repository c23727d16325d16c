/*
 * Tells parse whether the group being built already holds content, which decides whether the next
 * timestamp closes that group. It keeps the list reference it was given, so each invoke reads the
 * current contents; an empty list gives false.
 */
package lyric.parse;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function0;

// true when the collected tokens contain anything other than a timestamp
public final class NoTimestampCheck extends cq.Lambda implements Function0 {
    public final List<Token> tokens;

    public NoTimestampCheck(List<Token> tokens) {
        super(0);
        this.tokens = tokens;
    }

    @Override
    public Object invoke() {
        List<Token> tokens = this.tokens;
        if (tokens instanceof Collection && tokens.isEmpty()) {
            return false;
        }
        for (Token token : tokens) {
            if (!(token instanceof Token.TimestampToken)) {
                return true;
            }
        }
        return false;
    }
}
