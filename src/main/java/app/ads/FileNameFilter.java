package app.ads;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts the file names that the whole pattern matches.
 */
public final class FileNameFilter implements FilenameFilter {
    private final Pattern pattern;

    public FileNameFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
