/*
 * Option holder built enabled and visible with version "0"; title and tags start null.
 */
package app.chorus;

import java.util.List;

public class ConfigOption {

    public boolean enabled, visible;

    public String title;

    public List<String> tags;

    public String version;

    public ConfigOption() {
        enabled = true;
        visible = true;
        version = "0";
    }
}
