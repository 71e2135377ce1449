// Stand-in for iText's PdfReader (iText is AGPL; see deps.md), handing on to Apache PDFBox: reads a PDF
// file's page count and page sizes. A damaged or password-protected file throws IOException.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Rectangle;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;

public class PdfReader {
    private final Rectangle[] pageSizes;

    public PdfReader(String filename) throws IOException {
        try (PDDocument doc = PDDocument.load(new File(filename))) {
            pageSizes = new Rectangle[doc.getNumberOfPages()];
            for (int i = 0; i < pageSizes.length; i++) {
                PDRectangle box = doc.getPage(i).getMediaBox();
                pageSizes[i] = new Rectangle(box.getLowerLeftX(), box.getLowerLeftY(), box.getUpperRightX(), box.getUpperRightY());
            }
        }
    }

    public int getNumberOfPages() { return pageSizes.length; }

    /** The media box of a page, counted from 1. */
    public Rectangle getPageSize(int index) {
        if (index < 1 || index > pageSizes.length) throw new IllegalArgumentException("No page " + index + " in a PDF of " + pageSizes.length);
        return pageSizes[index - 1];
    }
}
