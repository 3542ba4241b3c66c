// Stand-in for TakePhoto (org.devio.takephoto), not served by the registry: a taken photo: the file as taken (after
// cropping) and the compressed file (the same one when nothing was compressed).
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
