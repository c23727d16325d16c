package com.previewlibrary;

/**
 * Stands in for ZoomPreviewPicture's preview builder (library not served): only its indicator type,
 * which callers put into the preview intent as "type" (the preview stand-in shows no indicator).
 */
public final class GPreviewBuilder {
    private GPreviewBuilder() {
    }

    public enum IndicatorType {
        Number
    }
}
