/*
 * Immutable value object that carries a single song-type limit and can be used wherever a
 * SongTypeLimited is expected.
 */
package app.chorus;

public final class SongLimit implements SongTypeLimited {
    public final int limit;

    public SongLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getLimitSongType() {
        return this.limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SongLimit)) {
            return false;
        }
        SongLimit songLimit = (SongLimit) o;
        // equals compares only the limit, so two instances holding the same int are
        // interchangeable.
        if (this.limit != songLimit.limit) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The limit itself serves as the hash, which matches equals comparing only that field.
        return this.limit;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SongLimitImpl(limit=");
        stringBuilder.append(this.limit);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
