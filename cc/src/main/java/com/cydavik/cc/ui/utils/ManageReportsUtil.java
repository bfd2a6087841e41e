package com.cydavik.cc.ui.utils;

import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.ui.CCContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;

/**
 * Writes reports and exported data as comma-separated files.
 */
public class ManageReportsUtil {

	private ManageReportsUtil() {
	}

	/**
	 * @param errors the ErrorMessages of an import
	 * @return the errors as a comma-separated report: a title line, then the line and message of
	 *         each error
	 */
	public static String getImportReportFromRecord(List errors, CCContext ctx) {
		StringBuffer report = new StringBuffer();
		report.append(ctx.getResourceBundle().getString("th_line")).append(',')
				.append(ctx.getResourceBundle().getString("th_message")).append('\n');
		// Each error must be an ErrorMessage; anything else throws ClassCastException.
		for (Iterator it = errors.iterator(); it.hasNext();) {
			ErrorMessage error = (ErrorMessage) it.next();
			// Only the message is quoted when needed, so a comma in it does not split the row.
			// Lines end in \n.
			report.append(error.getLineNumber()).append(',')
					.append(handleSpecialCharacter(error.getMessage(), ',', '"', true)).append('\n');
		}
		return report.toString();
	}

	/**
	 * Asks the user for a file to write to, over the main window; from any thread.
	 *
	 * @return the file's path, or null when the user chose none
	 */
	public static String getFileName(final CCContext ctx) {
		// An array lets the runnable hand back its answer. onEventThread has waited for the
		// runnable by the time the answer is read.
		final String[] fileName = new String[1];
		Runnable ask = new Runnable() {
			public void run() {
				JFileChooser chooser = new JFileChooser();
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				if (chooser.showSaveDialog(ctx.getOptionComponent()) == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					fileName[0] = file == null ? null : file.getAbsolutePath();
				}
			}
		};
		GUIUtils.onEventThread(ask);
		return fileName[0];
	}

	/**
	 * @param locale the user's locale; files are written in UTF-8 whatever it is
	 * @return a writer of a new file of that name, replacing one there
	 */
	public static OutputStreamWriter getExportFileOutputStreamWriter(String fileName, Locale locale)
			throws FileNotFoundException {
		// FileOutputStream empties a file that is already there. No byte order mark is written.
		return new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8);
	}

	/**
	 * Makes a text one field of a comma-separated line: quoted, with its quotes doubled, when it
	 * holds the separator, a quote or a line end, or when the reader trims fields and the text
	 * starts or ends with blanks.
	 *
	 * @param trimmed whether the reader trims unquoted fields
	 * @return the field; empty for null
	 */
	public static StringBuffer handleSpecialCharacter(String text, char separator, char quote, boolean trimmed) {
		StringBuffer field = new StringBuffer();
		// Null and empty texts both give an empty field, and a reader cannot tell them apart.
		if (text == null) {
			return field;
		}
		// With ',' and '"', a,b becomes "a,b" and say "hi" becomes "say ""hi""". With trimmed, a
		// leading or trailing blank also makes the field quoted.
		boolean quoted = text.indexOf(separator) >= 0 || text.indexOf(quote) >= 0 || text.indexOf('\n') >= 0
				|| text.indexOf('\r') >= 0 || (trimmed && !text.equals(text.trim()));
		if (!quoted) {
			return field.append(text);
		}
		field.append(quote);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == quote) {
				field.append(quote);
			}
			field.append(c);
		}
		return field.append(quote);
	}
}
