/*
 * Holds one piece of a lyric line: optional start and end times in milliseconds, a pitch or rest
 * code, the raw inline tag text, and the lyric text that follows in suffix. The parser sets the
 * public fields directly after construction, and the other methods only read them. Equality leaves
 * out end time, text and the header flag.
 */
package lyric.parse;

import java.util.Arrays;
import java.util.Objects;

public final class LyricChunk {
    public boolean isHeader;
    public Integer startTime;
    public Integer endTime;
    public Integer code;
    public String text;
    public String suffix;
    
    public LyricChunk() {
        this(null, null, null, 7);
    }
    
    /**
     * startTime, endTime and code start null whatever is passed. suffix keeps its argument only
     * when bit 0b100 of mask is clear, so mask 3 keeps it and mask 7 drops it.
     */
    public LyricChunk(Integer startTime, Integer pitchCode, String suffix, int mask) {
        if ((mask & 0b100) != 0) {
            suffix = null;
        }
        this.startTime = null;
        this.endTime = null;
        this.code = null;
        this.suffix = suffix;
    }
    
    public Integer getDuration() {
        Integer it = this.startTime;
        Integer endTime = this.endTime;

        // Example: a start of 1000 and an end of 1500 give 500. If either time is missing, the
        // result is null rather than a number.
        Integer resultD = (it != null && endTime != null) ? Integer.valueOf(endTime.intValue() - it.intValue()) : null;
        return resultD;
    }
    
    public boolean isRest() {
        boolean resultB = false;
        Integer it = this.code;
        if (it != null) {
            // -128 is the code that buildLines assigns to an R inline tag.
            if (it.intValue() == -128) {
                resultB = true;
            }
        }
        return resultB;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Number startTime = this.startTime;
        if (startTime != null) {
            int it = startTime.intValue();
            StringBuilder localBuilder = new StringBuilder().append('<');
            // Example: 83450 ms is 83 s, which gives minutes 1 and seconds 23, and the 450 ms are
            // shown as hundredths 45, so the output is <01:23.45>.
            int i = it / 1000;
            int minutes = i / 60;
            int seconds = i % 60;
            int millis = it % 1000;
            String value = String.format("%02d:%02d.%02d", Arrays.copyOf(new Object[]{minutes, seconds, millis / 10}, 3));
            builder.append(localBuilder.append(value).append('>').toString());
        }
        String text = this.text;
        if (text != null) {
            builder.append(text);
        }
        String suffix = this.suffix;
        if (suffix != null) {
            builder.append(suffix);
        }

        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LyricChunk)) return false;
        LyricChunk other = (LyricChunk) o;

        // only start time, code and suffix take part
        return Objects.equals(startTime, other.startTime) &&
                Objects.equals(code, other.code) &&
                Objects.equals(suffix, other.suffix);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal chunks get equal hashes.
        int result = (startTime == null ? 0 : startTime.hashCode()) * 31;
        result = (result + (code == null ? 0 : code.hashCode())) * 31;
        return result + (suffix != null ? suffix.hashCode() : 0);
    }

}
