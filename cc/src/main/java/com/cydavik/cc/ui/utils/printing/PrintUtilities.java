package com.cydavik.cc.ui.utils.printing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * Prints a component with Java's printing. The user picks the printer in Java's print dialog,
 * which says so itself when there is none, and then nothing is printed. The component is scaled
 * down to the page's width when it is wider, and runs on over as many pages as it needs.
 */
public class PrintUtilities implements Printable {

	private final Component component;

	private PrintUtilities(Component component) {
		this.component = component;
	}

	public static void printComponent(Component c) {
		new PrintUtilities(c).print();
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// A cancelled dialog prints nothing.
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(component, e.getLocalizedMessage());
			}
		}
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		// At most 1, so wide components shrink and narrow ones keep their size. For example, a
		// width of 468 for a 936-pixel component gives 0.5. Math.max keeps a zero width from
		// dividing by zero.
		double scale = Math.min(1, pageFormat.getImageableWidth() / Math.max(1, component.getWidth()));
		// Page height in component pixels: 648 / 0.5 = 1296.
		double pageHeight = pageFormat.getImageableHeight() / scale;
		// A component of zero height yields no page at all, not even page 0.
		if (pageIndex * pageHeight >= component.getHeight()) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2.scale(scale, scale);
		// Shifts the component up so this page's slice starts at the top of the printable area.
		g2.translate(0, -pageIndex * pageHeight);
		// printAll draws the component unbuffered, straight onto the page.
		component.printAll(g2);
		return PAGE_EXISTS;
	}
}
