/*
 * Holds six integer weights read from JSON under plain or "def_" prefixed keys, and hands them to
 * the score engine as a ScoreWeight through toScoreWeight.
 */
package app.chorus;

import com.daldatia.ScoreEngine.ScoreWeight;
import com.google.gson.annotations.SerializedName;

public class ScoreWeightConfig {
    @SerializedName(value = "pitch", alternate = {"def_pitch"})
    private final int pitch;
    @SerializedName(value = "vibrato", alternate = {"def_vibrato"})
    private final int vibrato;
    @SerializedName(value = "portamento", alternate = {"def_portamento"})
    private final int portamento;
    @SerializedName(value = "tempo", alternate = {"def_tempo"})
    private final int tempo;
    @SerializedName(value = "volumeVar", alternate = {"def_volumeVar"})
    private final int volumeVar;
    @SerializedName(value = "longNotes", alternate = {"def_longNotes"})
    private final int longNotes;

    public final ScoreWeight toScoreWeight() {
        return new ScoreWeight(pitch, vibrato, portamento, tempo, volumeVar, longNotes);
    }

    // each set bit of mask replaces the matching argument with its default value
    public ScoreWeightConfig(int pitch2, int vibrato2, int portamento2, int tempo2, int volumeVar2, int longNotes2, int mask) {
        // For example, mask 5 sets bits 1 and 4, so pitch becomes 9000 and portamento 0, while the
        // other four come from the arguments.
        this.pitch = (mask & 1) != 0 ? 9000 : pitch2;
        this.vibrato = (mask & 2) != 0 ? 600 : vibrato2;
        this.portamento = (mask & 4) != 0 ? 0 : portamento2;
        this.tempo = (mask & 8) != 0 ? 100 : tempo2;
        this.volumeVar = (mask & 16) != 0 ? 100 : volumeVar2;
        this.longNotes = (mask & 32) != 0 ? 200 : longNotes2;
    }

    public ScoreWeightConfig() {
        // Mask 63 sets all six bits, giving 9000, 600, 0, 100, 100 and 200. Gson builds instances
        // through this constructor, so keys absent from the JSON keep these values.
        this(0, 0, 0, 0, 0, 0, 63);
    }


}
