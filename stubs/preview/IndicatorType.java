package preview;

/**
 * Stands in for ZoomPreviewPicture's indicator type (the preview screen's page indicator), which no
 * registry serves: the report page asks for the numbered indicator when it opens the preview.
 */
public enum IndicatorType {
    Number
}
