/*
 * Turns lyric text into a LyricParser holding timed lines. Type 3 input is taken line by line as
 * untimed text. Any other type is scanned character by character into tokens: a bracketed tag is
 * recognised by its opening character and the LyricPatterns matchers, and the text between tags
 * becomes text tokens. The tokens are cut into groups at each timestamp that follows non-timestamp
 * content, and buildLines turns each group into one line per leading timestamp. The lines are then
 * sorted by start time, or the result is null when no line was produced.
 */
package lyric.parse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class LyricParser2 {
    /**
     * Created on first use and then reused by every parse call on this instance, which is why
     * parse resets its two counters each time.
     */
    public final Lazy lazyState = LazyKt.lazy(StateFactory.INSTANCE);

    public final LyricParser parse(String input, int type) {
        if (type == 3) {
            LyricParser roughResult = new LyricParser(type);
            // Each trimmed line becomes the suffix of a single chunk in a line of its own, with no
            // times set. These lines are neither grouped nor sorted.
            for (String line : (List<String>) kotlin.text.StringsKt.split(input, new String[] { "\n" }, false, 0)) {
                LyricLineInfo line1LyricLineInfo = new LyricLineInfo();
                line1LyricLineInfo.addWord(new LyricChunk(null, null, kotlin.text.StringsKt.trim(line).toString(), 3));
                roughResult.addLine(line1LyricLineInfo);
            }
            return roughResult;
        } else 
        {
            LyricParser roughResult = new LyricParser(type);
            final ArrayList<Token> collectedTimestampsAndWords = new ArrayList<Token>();
            
            // Reads collectedTimestampsAndWords itself rather than a copy, so each call sees what
            // has been gathered up to that point.
            NoTimestampCheck noTimestampCheck = new NoTimestampCheck(collectedTimestampsAndWords);
            LyricPatterns state = (LyricPatterns) lazyState.getValue();
            // timeScale goes up by one at each newline. speedScale restarts at 1 at each newline
            // and otherwise goes up by one per character.
            state.timeScale = 1;
            state.speedScale = 1;
            ArrayList tokens = new ArrayList<Token>();
            StringBuilder tagCollector = new StringBuilder();
            StringBuilder sbTag = new StringBuilder();
            // tagCollector gathers plain text between recognised tags, and sbTag gathers the tag
            // being read. insideBrackets decides which of the two gets the next character.
            boolean insideBrackets = false;
            for (int i = 0; i < input.length(); ++i) {
                char c = input.charAt(i);
                if (c == '\n') {
                    ++state.timeScale;
                    state.speedScale = 1;
                } else {
                    ++state.speedScale;
                }
                Character[] openBrackets = LyricPatterns.OPEN_BRACKETS;
                // An opening bracket met while already inside a tag is appended to that same tag;
                // it does not start a new one.
                if (kotlin.collections.ArraysKt.contains(openBrackets, c)) {
                    sbTag.append(c);
                    insideBrackets = true;
                } else {
                    Character[] closeBrackets = LyricPatterns.CLOSE_BRACKETS;
                    // A closing bracket outside any tag is dropped and reaches neither collector.
                    if (kotlin.collections.ArraysKt.contains(closeBrackets, c)) { 
                        if (insideBrackets) {
                            sbTag.append(c);
                            String tagText = sbTag.toString();
                            kotlin.text.StringsKt.clear(sbTag);
                            char firstChar = kotlin.text.StringsKt.first(tagText);
                            Token sbWord;
                            // parse all possible tags and timestamps
                            if ('[' == firstChar) {
                                // Timestamp tags and word-time tags share one matcher, so only the
                                // bracket type tells a line timestamp from a per-word one.
                                if (LyricPatterns.LyricMatcher.matchesPattern(LyricPatterns.companion, tagText)) {
                                    sbWord = new Token.TimestampToken();
                                } else if (LyricPatterns.ID_PATTERN.getValue().find(tagText, 0) != null) {
                                    // [ar: xxx], [ti: xxx], ...
                                    sbWord = new Token.SkippedToken();
                                } else {
                                    sbWord = null;
                                }
                            } else if ('<' == firstChar && LyricPatterns.LyricMatcher.matchesPattern(LyricPatterns.companion, tagText)) {
                                sbWord = new Token.WordTimeToken();
                            } else if ('{' == firstChar && LyricPatterns.GENDER_PATTERN.getValue().find(tagText, 0) != null) {
                                sbWord = new Token.CommandToken();
                            } else if ('(' == firstChar && LyricPatterns.PITCH_PATTERN.getValue().find(tagText, 0) != null) {
                                // ()-tags are treated as inline pitch tags
                                sbWord = new Token.InlineTagToken();
                            } else {
                                sbWord = null;
                            }
                            if (sbWord != null) {
                                sbWord.text = tagText;
                                // Pending text is flushed first so the tokens keep source order.
                                // For example, Hi<00:01.00> yields a text token followed by a
                                // word-time token.
                                if (tagCollector.length() > 0) {
                                    String textWithoutTimeToken = tagCollector.toString();
                                    Token textToken = new Token.TextToken();
                                    textToken.text = textWithoutTimeToken;
                                    tokens.add(textToken);
                                    kotlin.text.StringsKt.clear(tagCollector);
                                }
                                tokens.add(sbWord);
                            } else {
                                // unknown tag, kept as plain text
                                tagCollector.append(tagText);
                            }
                            // end of brackets
                            insideBrackets = false;
                        }
                    } else if (insideBrackets) {
                        sbTag.append(c);
                    } else {
                        tagCollector.append(c);
                    }
                }
            }
            // Text after the last tag is flushed here. An unclosed tag still in sbTag at the end
            // of input is not emitted.
            if (tagCollector.length() > 0) {
                String possibleLastWord = tagCollector.toString();
                Token textToken = new Token.TextToken();
                textToken.text = possibleLastWord;
                tokens.add(textToken);
            }
            // A timestamp opens a new group only once the current group holds something besides
            // timestamps. So [00:01.00][00:05.00]Hi stays one group and becomes two lines with the
            // same words.
            for (Token token : (List<Token>) kotlin.collections.CollectionsKt.toList(tokens)) {
                if (token instanceof Token.SkippedToken)
                    continue;
                else if (token instanceof Token.TimestampToken) {
                    if (collectedTimestampsAndWords.isEmpty() == false && ((Boolean)noTimestampCheck.invoke())) {
                        List<LyricLineInfo> lyricLineInfo = buildLines(collectedTimestampsAndWords);
                        // buildLines removes tokens from the list it is given, and the clear
                        // readies that list for the next group.
                        roughResult.addLines(lyricLineInfo);
                        collectedTimestampsAndWords.clear();
                    }
                }
                // The timestamp that closed the previous group becomes the first token of the next
                // one.
                collectedTimestampsAndWords.add(token);
            }
            // The last group has no later timestamp to close it, so it is flushed here.
            if (collectedTimestampsAndWords.isEmpty() == false) {
                List<LyricLineInfo> lyricLineInfo = buildLines(collectedTimestampsAndWords);
                roughResult.addLines(lyricLineInfo);
            }
            // Input that yields no lines, such as input holding only skipped tags, returns null
            // rather than an empty parser.
            if (roughResult.lines.isEmpty()) {
                return null;
            }
            if (roughResult != null) {
                LyricParser lyricParser = roughResult;
                // Lines are re-added in start-time order, with lines that have no start time
                // first.
                List sortedLines = kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.CollectionsKt.toList(lyricParser.lines), new LineTimeComparator<>());
                lyricParser.lines.clear();
                lyricParser.addLines(sortedLines);
            }
            return roughResult;
        }
    }
    
    /**
     * Builds lines from one token group and empties the given list while doing so. Leading
     * timestamps give the line starts, a command directly after them gives the gender, and the
     * remaining tokens are consumed chunk by chunk. Each start time gets its own LyricLineInfo
     * with the same gender and the same chunk objects.
     */
    public final List<LyricLineInfo> buildLines(List<Token> tokens) {

        ArrayList<LyricChunk> chunks = new ArrayList<>();
        ArrayList<Integer> timestamps = new ArrayList<>();
        int firstNonTimestamp = 0;
        Iterator<Token> it = tokens.iterator();
        while (it.hasNext()) {
            Token obj = it.next();
            if (obj instanceof Token.TimestampToken) {
                firstNonTimestamp++;
                timestamps.add(TokenUtils.parseTimestamp(obj));
            } else {
                break;
            }
        }
        // The leading timestamps are removed only after the iterator is finished, because removing
        // them during iteration would break it.
        for (int i = 0; i < firstNonTimestamp; i++) {
            tokens.remove(0);
        }
        LineGender gender;
        Token token;
        // Only a command directly after the timestamps sets the gender. Without one the gender
        // stays null, and command text other than {W}, {M} or {C} gives UNDEFINED.
        if (!tokens.isEmpty() && (token = kotlin.collections.CollectionsKt.first(tokens)) instanceof Token.CommandToken) {
            tokens.remove(0);
            String text = token.text;
            gender = LineGender.UNDEFINED;
            switch (text.hashCode()) {
                case 121025: {
                    if (!text.equals("{W}"))
                        break;
                    gender = LineGender.W;
                    break;
                }
                case 120715: {
                    if (!text.equals("{M}"))
                        break;
                    gender = LineGender.M;
                    break;
                }
                case 120405: {
                    if (!text.equals("{C}"))
                        break;
                    gender = LineGender.C;
                    break;
                }
            }
        } else {
            gender = null;
        }
        int numberOfInlineTagTokensToRemove = 0;
        // Every pass removes at least one token. A leading token of any other kind, such as a
        // stray timestamp or command, is dropped without adding a chunk.
        while (tokens.isEmpty() == false) {
            int sizeBefore = tokens.size();
            // Mask 7 makes every field of the new chunk start null.
            LyricChunk chunk = new LyricChunk(null, null, null, 7);
            if (!tokens.isEmpty()) {
                Token wordToken = kotlin.collections.CollectionsKt.first(tokens);
                if (wordToken instanceof Token.WordTimeToken) {
                    tokens.remove(0);
                    chunk.startTime = TokenUtils.parseTimestamp(wordToken);
                }
            }
            // Counts the run of inline tags without removing them, because removing from tokens
            // inside this for-each would break the iteration; the removal happens after the loop.
            for (Token inlineToken : tokens) {
                if (!(inlineToken instanceof Token.InlineTagToken)) {
                    break;
                }
                numberOfInlineTagTokensToRemove++;
                String string = inlineToken.text;
                // Strips the outer brackets, so (A#4) becomes A#4. The first character picks the
                // kind, and the last character is read as the octave digit.
                if (string.length() > 1) {
                    string = string.substring(1, string.length() - 1);
                }
                char tagChar = kotlin.text.StringsKt.first(string);
                int anyNumberAfterTheChar = kotlin.text.StringsKt.last(string);
                Pair codeObjAndKindPair;
                if (tagChar == 'R') {
                    codeObjAndKindPair = new Pair<>(-128, TokenUtils.TagKind.REST);
                } else if (tagChar == 'H') {
                    codeObjAndKindPair = new Pair<>(0, TokenUtils.TagKind.H_TAG);
                } else if (tagChar == 'f') {
                    codeObjAndKindPair = new Pair<>(0, TokenUtils.TagKind.F_TAG);
                } else if ('A' <= tagChar && tagChar < 'H') {
                    // note name, sharpened unless it is E or B
                    StringBuilder noteBuilder = new StringBuilder().append(tagChar);
                    if (string.length() > 1 && string.charAt(1) == '#' && tagChar != 'E' && tagChar != 'B') {
                        noteBuilder.append('#');
                    }
                    String note = noteBuilder.toString();
                    int noteIndex = kotlin.collections.ArraysKt.indexOf(TokenUtils.noteNames, note);
                    if (noteIndex != -1 && Character.isDigit((char) anyNumberAfterTheChar)) {
                        // Each semitone adds 4 and A4 maps to 36. Example: (A4) gives (9 + 5 * 12
                        // - 69) * 4 + 36 = 36, and (C5) gives (0 + 6 * 12 - 69) * 4 + 36 = 48.
                        codeObjAndKindPair = new Pair<>((noteIndex + ((anyNumberAfterTheChar -= 48) + 1) * 12 - 69) * 4 + 36, TokenUtils.TagKind.NORMAL);
                    } else {
                        // A note letter with no trailing digit, such as (A), gets code 255 and
                        // kind UNKNOWN.
                        codeObjAndKindPair = new Pair<>(255, TokenUtils.TagKind.UNKNOWN);
                    }
                } else {
                    codeObjAndKindPair = new Pair<>(255, TokenUtils.TagKind.UNKNOWN);
                }
                int code = ((Number) codeObjAndKindPair.getFirst()).intValue();
                TokenUtils.TagKind kind = (TokenUtils.TagKind) codeObjAndKindPair.getSecond();

                // f tags following an H tag are appended to its text
                if ((kind == TokenUtils.TagKind.F_TAG) && chunk.isHeader) {
                    chunk.text = chunk.text + inlineToken.text;
                } else {
                    // Any other tag replaces the code and text set by an earlier tag in the run,
                    // so in (A4)(C5) only C5 counts. The text keeps the tag's brackets.
                    chunk.isHeader = kind == TokenUtils.TagKind.H_TAG;
                    chunk.code = code;
                    chunk.text = inlineToken.text;
                }
            }
            for (int index = 0; index < numberOfInlineTagTokensToRemove; index++) {
                tokens.remove(0);
            }
            // Reset so that the next chunk counts only its own inline tags.
            numberOfInlineTagTokensToRemove = 0;
            if (!tokens.isEmpty()) {
                Token nextPossibleWordToken = kotlin.collections.CollectionsKt.first(tokens);
                // At most one text token becomes the suffix: the text up to the next tag.
                if (nextPossibleWordToken instanceof Token.TextToken) {
                    tokens.remove(0);
                    chunk.suffix = nextPossibleWordToken.text;
                }
            }
            if (tokens.size() == sizeBefore) {
                tokens.remove(0);
                continue;
            }
            chunks.add(chunk);
        }
        // With no leading timestamp, a single line with a null start is still built, so the words
        // are not lost.
        if (timestamps.isEmpty()) {
            timestamps.add(null);
        }
        ArrayList<LyricLineInfo> lines = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(timestamps, 10));
        for (Integer startTimestamp : timestamps) {
            LyricLineInfo lyricLineInfo = new LyricLineInfo();
            lyricLineInfo.startTime = startTimestamp;
            lyricLineInfo.gender = gender;
            // Every line built from this group is given the same chunk objects.
            for (LyricChunk word : chunks) {
                lyricLineInfo.addWord(word);
            }
            lines.add(lyricLineInfo);
        }
        return lines;

    }
}
