package history;

public class PlayHistory {
}
