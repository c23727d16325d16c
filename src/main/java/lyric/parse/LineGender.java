package lyric.parse;

/**
 * 歌词句子的性别，代码里的性别标记与
 * {@link com.daldatia.ScoreEngine.NoteInfo#gender}相同
 */
public enum LineGender {
    /**
     * Male, female, chorus; UNDEFINED is written and mapped as no gender.
     */
    M, W, C, UNDEFINED
}
