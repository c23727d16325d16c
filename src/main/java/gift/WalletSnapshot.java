package gift;

/**
 * A user's diamond and gold balances as read from the local ledger, for an update before the
 * server's next refresh; state is -1 when unknown.
 */
public class WalletSnapshot {
    public String userId;
    public long diamondCount;
    public long goldCount;
    public int state;

    public WalletSnapshot(String userId, long diamondCount, long goldCount, int state) {
        this.userId = userId;
        this.diamondCount = diamondCount;
        this.goldCount = goldCount;
        this.state = state;
    }
}
