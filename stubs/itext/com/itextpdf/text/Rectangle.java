// Stand-in for iText's Rectangle (iText is AGPL; see deps.md): a page box in PDF points.
package com.itextpdf.text;

public class Rectangle {
    private final float llx, lly, urx, ury;

    public Rectangle(float llx, float lly, float urx, float ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    public float getWidth() { return urx - llx; }

    public float getHeight() { return ury - lly; }
}
