/*
 * An immutable DecorationState that carries one decoration URL, which may be null, with value
 * equality: two instances are equal exactly when their URLs are equal, so they can serve as map
 * keys or in distinct checks.
 */
package app.live.room3;

import kotlin.jvm.internal.Intrinsics;

public final class ChangedDecoration implements DecorationState
{
    public final String decorationUrl;

    public ChangedDecoration(String decorationUrl)
    {
        this.decorationUrl = decorationUrl;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChangedDecoration)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.decorationUrl, ((ChangedDecoration)other).decorationUrl);
        }
    }

    @Override
    public int hashCode()
    {
        String decorationUrl = this.decorationUrl;
        int result;
        // A null URL hashes to 0, which matches equals, where two null URLs count as equal.
        if (decorationUrl == null) {
            result = 0;
        } else {
            result = decorationUrl.hashCode();
        }

        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ChangedDecoration(decorationUrl=");
        builder.append(this.decorationUrl);
        builder.append(')');
        return builder.toString();
    }
}
