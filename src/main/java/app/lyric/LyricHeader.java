/*
 * Holds a header object that Gson maps from JSON: each field is filled from the key named in its
 * @SerializedName, and every field has a reference type, so a key absent from the JSON leaves
 * null. Counts, percentages and limits are stored as read, while BPM, time signature and song
 * structure stay as raw JsonArray trees. getSongStructure turns the song_structure array into
 * LyricSegment values on each call. equals, hashCode and toString all walk the same 31 fields in
 * the same order, so headers that are equal also hash equal.
 */
package app.lyric;

import util.ObjectPrinter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.jvm.internal.Intrinsics;


import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LyricHeader {
    /**
     * No constructor or setter is declared, so values come only from Gson's reflective mapping;
     * Float and Integer wrappers keep an absent key as null instead of 0.
     */
    @SerializedName("average_volume_weight")
    private Float averageVolumeWeight;
    /**
     * BPM and time_signature are kept as JsonArray, so any element shapes inside those arrays are
     * accepted and are later compared and printed as raw JSON.
     */
    @SerializedName("BPM")
    private JsonArray _BPM;
    @SerializedName("time_signature")
    private JsonArray _timeSignature;
    /**
     * Gson reads learning_section into a List of Integer; it is the only typed list field and
     * comes last in equals, hashCode and toString.
     */
    @SerializedName("learning_section")
    private List<Integer> _learningSection;
    /**
     * Raw form of the song structure; getSongStructure converts it afresh on every call, and
     * nothing caches the result.
     */
    @SerializedName("song_structure")
    private JsonArray _songStructure;
    @SerializedName("down_portamento_count")
    private Integer downPortamentoCount;
    /**
     * maxPitch and minPitch are plain strings, returned unchanged by the two getters below;
     * nothing here parses them.
     */
    @SerializedName("max_pitch")
    private String maxPitch;
    @SerializedName("max_pitch_difference")
    private Integer maxPitchDifference;
    @SerializedName("max_portamento_pitch_change")
    private Integer maxPortamentoPitchChange;
    @SerializedName("max_vibrato_frequency_change")
    private Float maxVibratoFrequencyChange;
    @SerializedName("max_vibrato_range_percentage")
    private Float maxVibratoRangePercentage;
    @SerializedName("min_portamento_pitch_change")
    private Integer minPortamentoPitchChange;
    @SerializedName("min_pitch")
    private String minPitch;
    @SerializedName("min_score_of_valid_portamento")
    private Integer minScoreOfValidPortamento;
    @SerializedName("min_score_of_valid_vibrato")
    private Integer minScoreOfValidVibrato;
    @SerializedName("min_vibrato_frequency_change")
    private Float minVibratoFrequencyChange;
    @SerializedName("min_vibrato_range_percentage")
    private Float minVibratoRangePercentage;
    @SerializedName("off_key_score")
    private Float offKeyScore;
    @SerializedName("pitch_count")
    private Integer pitchCount;
    @SerializedName("pitch_difference_tolerance")
    private Integer pitchDifferenceTolerance;
    @SerializedName("pitch_percentage")
    private Float pitchPercentage;
    @SerializedName("pitch_score_function_type")
    private Integer pitchScoreFunctionType;
    @SerializedName("portamento_percentage")
    private Float portamentoPercentage;
    @SerializedName("power_percentage")
    private Float powerPercentage;
    @SerializedName("runs_and_riffs_count")
    private Integer runsAndRiffsCount;
    @SerializedName("stddev_volume_weight")
    private Float stddevVolumeWeight;
    @SerializedName("up_portamento_count")
    private Integer upPortamentoCount;
    @SerializedName("version")
    private String version;
    @SerializedName("vibrato_count")
    private Integer vibratoCount;
    @SerializedName("vibrato_percentage")
    private Float vibratoPercentage;
    @SerializedName("word_count")
    private Integer wordCount;

    public final String getMaxPitch() {
        return this.maxPitch;
    }

    public final String getMinPitch() {
        return this.minPitch;
    }

    /**
     * Returns null when song_structure was absent, and otherwise a new list that may be empty, so
     * callers must tell a missing structure apart from one with no usable entries. The list is
     * only created after the null check, so an empty array gives an empty list, not null.
     */
    public final List<LyricSegment> getSongStructure() {
        JsonArray jsonArray = this._songStructure;
        ArrayList<LyricSegment> segments = null;
        if (jsonArray != null) {
            // filterIsInstance drops array elements that are not objects, such as numbers,
            // strings, nested arrays or JSON null, before any entry is read.
            List list = CollectionsKt.filterIsInstance(jsonArray, JsonObject.class);
            segments = new ArrayList<>();
            ArrayList<JsonObject> objects = (ArrayList<JsonObject>) list;
            // Only each object's first entry is read; for {"a": 1, "b": 2} only a becomes a
            // segment, following the insertion order Gson's JsonObject keeps.
            for (JsonObject jsonObject : objects) {
                // each entry is a single name -> numeric value pair
                Map.Entry entry = CollectionsKt.firstOrNull(jsonObject.entrySet());
                String key = null;
                if (entry != null) {
                    key = (String) entry.getKey();
                }
                Object value = null;
                if (entry != null) {
                    value = entry.getValue();
                }
                LyricSegment lyricSegment = null;
                // An entry becomes a segment only if its key is present and its value is a JSON
                // number: {"a": 4} yields LyricSegment("a", 4), while {"a": "4"}, {"a": null} and
                // {} are skipped without error, leaving the list shorter than the array.
                if (!(key == null || !(value instanceof JsonPrimitive) || !(((JsonPrimitive) value).isNumber()))) {
                    // The number is converted with Gson's getAsInt; no range or sign check happens
                    // here.
                    lyricSegment = new LyricSegment(key, ((JsonPrimitive) value).getAsInt());
                }
                if (lyricSegment != null) {
                    segments.add(lyricSegment);
                }
            }
        }
        return segments;
    }

    /**
     * Compares every field in the order hashCode uses, with null-safe areEqual, so two headers
     * that both lack a key are equal on that field.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricHeader)) {
            return false;
        }
        LyricHeader lyricHeader = (LyricHeader) obj;
        // A difference in any single field, including one side null and the other set, makes the
        // headers unequal at that point.
        if (!Intrinsics.areEqual(this.version, lyricHeader.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vibratoCount, lyricHeader.vibratoCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upPortamentoCount, lyricHeader.upPortamentoCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downPortamentoCount, lyricHeader.downPortamentoCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.runsAndRiffsCount, lyricHeader.runsAndRiffsCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pitchCount, lyricHeader.pitchCount)) {
            return false;
        }
        // Float fields compare through Float.equals: NaN equals NaN, while 0.0f and -0.0f differ,
        // unlike the == operator.
        if (!Intrinsics.areEqual(this.pitchPercentage, lyricHeader.pitchPercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vibratoPercentage, lyricHeader.vibratoPercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.portamentoPercentage, lyricHeader.portamentoPercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.powerPercentage, lyricHeader.powerPercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxVibratoRangePercentage, lyricHeader.maxVibratoRangePercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minVibratoRangePercentage, lyricHeader.minVibratoRangePercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxVibratoFrequencyChange, lyricHeader.maxVibratoFrequencyChange)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minVibratoFrequencyChange, lyricHeader.minVibratoFrequencyChange)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxPortamentoPitchChange, lyricHeader.maxPortamentoPitchChange)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minPortamentoPitchChange, lyricHeader.minPortamentoPitchChange)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minScoreOfValidVibrato, lyricHeader.minScoreOfValidVibrato)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minScoreOfValidPortamento, lyricHeader.minScoreOfValidPortamento)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.averageVolumeWeight, lyricHeader.averageVolumeWeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stddevVolumeWeight, lyricHeader.stddevVolumeWeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offKeyScore, lyricHeader.offKeyScore)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pitchDifferenceTolerance, lyricHeader.pitchDifferenceTolerance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxPitchDifference, lyricHeader.maxPitchDifference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pitchScoreFunctionType, lyricHeader.pitchScoreFunctionType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxPitch, lyricHeader.maxPitch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minPitch, lyricHeader.minPitch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wordCount, lyricHeader.wordCount)) {
            return false;
        }
        // JsonArray equality compares elements one by one, so two arrays with the same contents in
        // a different order are not equal.
        if (!Intrinsics.areEqual(this._BPM, lyricHeader._BPM)) {
            return false;
        }
        if (!Intrinsics.areEqual(this._timeSignature, lyricHeader._timeSignature)) {
            return false;
        }
        if (!Intrinsics.areEqual(this._songStructure, lyricHeader._songStructure)) {
            return false;
        }
        // List.equals needs the same Integers in the same order and the same length.
        if (!Intrinsics.areEqual(this._learningSection, lyricHeader._learningSection)) {
            return false;
        }
        return true;
    }

    /**
     * Combines fields in the same order as equals with the step h = (h + fieldHash) * 31, a null
     * field counting as 0; int overflow wraps silently, as Java arithmetic allows.
     */
    public int hashCode() {
        // version starts the chain; a header without a version adds 0, as equals and toString
        // accept null.
        String version = this.version;
        int versionHash = (version == null ? 0 : version.hashCode()) * 31;
        Integer vibratoCount = this.vibratoCount;
        // Stays 0 when _learningSection is null, matching the null-as-0 rule used for every other
        // field.
        int learningSectionHash = 0;
        int vibratoCountHash = (versionHash + (vibratoCount == null ? 0 : vibratoCount.hashCode())) * 31;
        Integer upPortamentoCount = this.upPortamentoCount;
        int upPortamentoCountHash = (vibratoCountHash + (upPortamentoCount == null ? 0 : upPortamentoCount.hashCode())) * 31;
        Integer downPortamentoCount = this.downPortamentoCount;
        int downPortamentoCountHash = (upPortamentoCountHash + (downPortamentoCount == null ? 0 : downPortamentoCount.hashCode())) * 31;
        Integer runsAndRiffsCount = this.runsAndRiffsCount;
        int runsAndRiffsCountHash = (downPortamentoCountHash + (runsAndRiffsCount == null ? 0 : runsAndRiffsCount.hashCode())) * 31;
        Integer pitchCount = this.pitchCount;
        int pitchCountHash = (runsAndRiffsCountHash + (pitchCount == null ? 0 : pitchCount.hashCode())) * 31;
        Float pitchPercentage = this.pitchPercentage;
        int pitchPercentageHash = (pitchCountHash + (pitchPercentage == null ? 0 : pitchPercentage.hashCode())) * 31;
        Float vibratoPercentage = this.vibratoPercentage;
        int vibratoPercentageHash = (pitchPercentageHash + (vibratoPercentage == null ? 0 : vibratoPercentage.hashCode())) * 31;
        Float portamentoPercentage = this.portamentoPercentage;
        int portamentoPercentageHash = (vibratoPercentageHash + (portamentoPercentage == null ? 0 : portamentoPercentage.hashCode())) * 31;
        Float powerPercentage = this.powerPercentage;
        int powerPercentageHash = (portamentoPercentageHash + (powerPercentage == null ? 0 : powerPercentage.hashCode())) * 31;
        Float maxVibratoRangePercentage = this.maxVibratoRangePercentage;
        int maxVibratoRangePercentageHash = (powerPercentageHash + (maxVibratoRangePercentage == null ? 0 : maxVibratoRangePercentage.hashCode())) * 31;
        Float minVibratoRangePercentage = this.minVibratoRangePercentage;
        int minVibratoRangePercentageHash = (maxVibratoRangePercentageHash + (minVibratoRangePercentage == null ? 0 : minVibratoRangePercentage.hashCode())) * 31;
        Float maxVibratoFrequencyChange = this.maxVibratoFrequencyChange;
        int maxVibratoFrequencyChangeHash = (minVibratoRangePercentageHash + (maxVibratoFrequencyChange == null ? 0 : maxVibratoFrequencyChange.hashCode())) * 31;
        Float minVibratoFrequencyChange = this.minVibratoFrequencyChange;
        int minVibratoFrequencyChangeHash = (maxVibratoFrequencyChangeHash + (minVibratoFrequencyChange == null ? 0 : minVibratoFrequencyChange.hashCode())) * 31;
        Integer maxPortamentoPitchChange = this.maxPortamentoPitchChange;
        int maxPortamentoPitchChangeHash = (minVibratoFrequencyChangeHash + (maxPortamentoPitchChange == null ? 0 : maxPortamentoPitchChange.hashCode())) * 31;
        Integer minPortamentoPitchChange = this.minPortamentoPitchChange;
        int minPortamentoPitchChangeHash = (maxPortamentoPitchChangeHash + (minPortamentoPitchChange == null ? 0 : minPortamentoPitchChange.hashCode())) * 31;
        Integer minScoreOfValidVibrato = this.minScoreOfValidVibrato;
        int minScoreOfValidVibratoHash = (minPortamentoPitchChangeHash + (minScoreOfValidVibrato == null ? 0 : minScoreOfValidVibrato.hashCode())) * 31;
        Integer minScoreOfValidPortamento = this.minScoreOfValidPortamento;
        int minScoreOfValidPortamentoHash = (minScoreOfValidVibratoHash + (minScoreOfValidPortamento == null ? 0 : minScoreOfValidPortamento.hashCode())) * 31;
        Float averageVolumeWeight = this.averageVolumeWeight;
        int averageVolumeWeightHash = (minScoreOfValidPortamentoHash + (averageVolumeWeight == null ? 0 : averageVolumeWeight.hashCode())) * 31;
        Float stddevVolumeWeight = this.stddevVolumeWeight;
        int stddevVolumeWeightHash = (averageVolumeWeightHash + (stddevVolumeWeight == null ? 0 : stddevVolumeWeight.hashCode())) * 31;
        Float offKeyScore = this.offKeyScore;
        int offKeyScoreHash = (stddevVolumeWeightHash + (offKeyScore == null ? 0 : offKeyScore.hashCode())) * 31;
        Integer pitchDifferenceTolerance = this.pitchDifferenceTolerance;
        int pitchDifferenceToleranceHash = (offKeyScoreHash + (pitchDifferenceTolerance == null ? 0 : pitchDifferenceTolerance.hashCode())) * 31;
        Integer maxPitchDifference = this.maxPitchDifference;
        int maxPitchDifferenceHash = (pitchDifferenceToleranceHash + (maxPitchDifference == null ? 0 : maxPitchDifference.hashCode())) * 31;
        Integer pitchScoreFunctionType = this.pitchScoreFunctionType;
        int pitchScoreFunctionTypeHash = (maxPitchDifferenceHash + (pitchScoreFunctionType == null ? 0 : pitchScoreFunctionType.hashCode())) * 31;
        String maxPitch = this.maxPitch;
        int maxPitchHash = (pitchScoreFunctionTypeHash + (maxPitch == null ? 0 : maxPitch.hashCode())) * 31;
        String minPitch = this.minPitch;
        int minPitchHash = (maxPitchHash + (minPitch == null ? 0 : minPitch.hashCode())) * 31;
        Integer wordCount = this.wordCount;
        // Worked example with only wordCount = 5 set: every earlier step stays 0, so wordCountHash
        // = 5 × 31 = 155, then bpmHash 4805, timeSignatureHash 148955 and songStructureHash
        // 4617605.
        int wordCountHash = (minPitchHash + (wordCount == null ? 0 : wordCount.hashCode())) * 31;
        JsonArray bpm = this._BPM;
        int bpmHash = (wordCountHash + (bpm == null ? 0 : bpm.hashCode())) * 31;
        JsonArray timeSignature = this._timeSignature;
        int timeSignatureHash = (bpmHash + (timeSignature == null ? 0 : timeSignature.hashCode())) * 31;
        JsonArray songStructure = this._songStructure;
        int songStructureHash = (timeSignatureHash + (songStructure == null ? 0 : songStructure.hashCode())) * 31;
        List<Integer> list = this._learningSection;
        if (list != null) {
            learningSectionHash = list.hashCode();
        }
        // The last field is added without a final multiply, so the example above returns 4617605;
        // with every field null the result is 0, and with only an empty _learningSection it is 1,
        // the hash of an empty list.
        return songStructureHash + learningSectionHash;
    }

    /**
     * Prints each field as name=value in the equals order; StringBuilder.append writes a null
     * field as "null", so a header with no keys set begins "LyricHeader(version=null,
     * vibratoCount=null".
     */
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("LyricHeader(version=");
        builder.append(this.version);
        builder.append(", vibratoCount=");
        builder.append(this.vibratoCount);
        builder.append(", upPortamentoCount=");
        builder.append(this.upPortamentoCount);
        builder.append(", downPortamentoCount=");
        builder.append(this.downPortamentoCount);
        builder.append(", runsAndRiffsCount=");
        builder.append(this.runsAndRiffsCount);
        builder.append(", pitchCount=");
        builder.append(this.pitchCount);
        builder.append(", pitchPercentage=");
        builder.append(this.pitchPercentage);
        builder.append(", vibratoPercentage=");
        builder.append(this.vibratoPercentage);
        builder.append(", portamentoPercentage=");
        builder.append(this.portamentoPercentage);
        builder.append(", powerPercentage=");
        builder.append(this.powerPercentage);
        builder.append(", maxVibratoRangePercentage=");
        builder.append(this.maxVibratoRangePercentage);
        builder.append(", minVibratoRangePercentage=");
        builder.append(this.minVibratoRangePercentage);
        builder.append(", maxVibratoFrequencyChange=");
        builder.append(this.maxVibratoFrequencyChange);
        builder.append(", minVibratoFrequencyChange=");
        builder.append(this.minVibratoFrequencyChange);
        builder.append(", maxPortamentoPitchChange=");
        builder.append(this.maxPortamentoPitchChange);
        builder.append(", minPortamentoPitchChange=");
        builder.append(this.minPortamentoPitchChange);
        builder.append(", minScoreOfValidVibrato=");
        builder.append(this.minScoreOfValidVibrato);
        builder.append(", minScoreOfValidPortamento=");
        builder.append(this.minScoreOfValidPortamento);
        builder.append(", averageVolumeWeight=");
        builder.append(this.averageVolumeWeight);
        builder.append(", stddevVolumeWeight=");
        builder.append(this.stddevVolumeWeight);
        builder.append(", offKeyScore=");
        builder.append(this.offKeyScore);
        builder.append(", pitchDifferenceTolerance=");
        builder.append(this.pitchDifferenceTolerance);
        builder.append(", maxPitchDifference=");
        builder.append(this.maxPitchDifference);
        builder.append(", pitchScoreFunctionType=");
        builder.append(this.pitchScoreFunctionType);
        builder.append(", maxPitch=");
        builder.append(this.maxPitch);
        builder.append(", minPitch=");
        builder.append(this.minPitch);
        builder.append(", wordCount=");
        builder.append(this.wordCount);
        // The JsonArray fields print through their own toString, which renders them as JSON text.
        builder.append(", _BPM=");
        builder.append(this._BPM);
        builder.append(", _timeSignature=");
        builder.append(this._timeSignature);
        builder.append(", _songStructure=");
        builder.append(this._songStructure);
        builder.append(", _learningSection=");
        // The last field and the closing ')' are handed to ObjectPrinter.finish, whose result is
        // returned.
        return ObjectPrinter.finish(builder, this._learningSection, ')');
    }
}
