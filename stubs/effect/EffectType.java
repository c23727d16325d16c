package effect;

/** Stands in for the karaoke microphone SDK's voice effects (see sdkcore.RecorderHub), as SwissUtil maps its values 0 to 5. */
public enum EffectType {
    DEFAULT, MAN, WOMAN, CHILDREN, ELECTRIC, MACHINE
}
