/*
 * Immutable value holder for a single follow number, with equality, hashing and toString defined
 * on that number alone. The no-arg constructor sets it to 0.
 */
package player;

public final class PlayerExtra {
    public final int follow;

    public PlayerExtra() {
        this.follow = 0;
    }

    public PlayerExtra(int follow) {
        this.follow = follow;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PlayerExtra)) {
                return false;
            }
            PlayerExtra playerExtra = (PlayerExtra) obj;
            if (this.follow != playerExtra.follow) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, so equal follow values always hash equally.
        return this.follow;
    }

    @Override
    public String toString() {
        return "PlayerExtra(follow=" + this.follow + ')';
    }
}
