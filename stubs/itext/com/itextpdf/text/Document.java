// Stand-in for iText's Document (iText is AGPL; see deps.md): a document of a given page size that is
// opened and closed; nothing is written to it.
package com.itextpdf.text;

public class Document {
    private final Rectangle pageSize;
    private boolean open;

    public Document(Rectangle pageSize) { this.pageSize = pageSize; }

    public void open() { open = true; }

    public void close() { open = false; }
}
