package com.minonor.widgets;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Cell event for a photo cell: writes the photo's date over the bottom-left corner of the photo,
 * in small white text on the text canvas (drawn above the cell content).
 */
public class WatermarkedCellBottomImage implements PdfPCellEvent {

    private static final Font WHITE_NORMAL_SMALL = new Font(Font.FontFamily.HELVETICA, 6, Font.NORMAL, BaseColor.WHITE);

    private String date;
    /**
     * The photo's size before iText fits it into the cell.
     */
    private float scaledHeight;
    private float scaledWidth;

    public WatermarkedCellBottomImage(String date, float scaledHeight, float scaledWidth) {
        this.date = date;
        this.scaledHeight = scaledHeight;
        this.scaledWidth = scaledWidth;
    }

    @Override
    public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvases) {
        // The space inside the cell's padding.
        float left = rect.getLeft() + cell.getEffectivePaddingLeft();
        float bottom = rect.getBottom() + cell.getEffectivePaddingBottom();
        float top = rect.getTop() - cell.getEffectivePaddingTop();
        float width = rect.getRight() - cell.getEffectivePaddingRight() - left;

        // iText shrinks the photo to fit that space, keeping its proportions.
        float scale = Math.min(width / scaledWidth, (top - bottom) / scaledHeight);
        float imageHeight = scaledHeight * scale;

        // The photo sits at the left; vertically where the cell aligns its content.
        float imageBottom = bottom;
        if (cell.getVerticalAlignment() == Element.ALIGN_TOP) {
            imageBottom = top - imageHeight;
        } else if (cell.getVerticalAlignment() == Element.ALIGN_MIDDLE) {
            imageBottom = bottom + (top - bottom - imageHeight) / 2;
        }

        // Same placement on the photo as the date of the form photos: 3 points in, 10 points up.
        ColumnText.showTextAligned(canvases[PdfPTable.TEXTCANVAS], Element.ALIGN_LEFT,
                new Phrase(date, WHITE_NORMAL_SMALL), left + 3, imageBottom + 10, 0);
    }
}
