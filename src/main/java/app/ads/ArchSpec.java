package app.ads;

/**
 * A CPU architecture as read from a native library's ELF header or the build's ABI list. The four
 * real architectures stand at ordinals 1 to 4 (FileUtils.isKnownArch reads them so).
 */
public enum ArchSpec {
    UNKNOWN,
    X86,
    ARM7,
    X86_64,
    ARM64,
    UNSUPPORTED
}
