package com.cydavik.cc.ui.utils.bulkimport.csv;

import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.bulkimport.csv.elements.ElementDefinition;
import com.cydavik.cc.ui.utils.bulkimport.csv.elements.ElementDefinitionRepository;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an import file, a record a line, by the element definitions of a repository: the first
 * two columns of a line select the definition, the columns after them set the record's
 * parameters in the definition's order. A parameter the line leaves out stays null; an empty
 * text parameter is the empty text, an empty number or flag is null. A text that does not convert
 * leaves the parameter null and is kept as the record's raw parameter string. Each bad line (no
 * definition for it, a required parameter left out, a required number that is none) is reported
 * as an error of severity 1 and makes no record.
 */
public class CSVParser {

	private static final int ERROR = 1;

	private final CCContext ctx;
	private final char separator;
	private final char quote;
	private final boolean trim;
	private final boolean skipComments;
	private ElementDefinitionRepository repository;
	private File file;
	private List result;
	private final List<ErrorMessage> errors = new ArrayList<ErrorMessage>();

	/**
	 * @param trim whether blanks around unquoted fields are dropped
	 * @param skipComments whether lines starting with # are skipped
	 */
	public CSVParser(CCContext ctx, char separator, char quote, boolean trim, boolean skipComments) {
		this.ctx = ctx;
		this.separator = separator;
		this.quote = quote;
		this.trim = trim;
		this.skipComments = skipComments;
	}

	public void init(ElementDefinitionRepository repository, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.repository = repository;
		this.file = file;
	}

	/**
	 * Reads the file; when it cannot be read the result is null.
	 */
	public void parse() {
		result = new ArrayList();
		errors.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
				StandardCharsets.UTF_8))) {
			// Every line is counted, blank and comment lines too, so errors carry the file's own
			// line numbers.
			int lineNumber = 0;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				lineNumber++;
				if (line.trim().length() == 0 || (skipComments && line.trim().startsWith("#"))) {
					continue;
				}
				Object record = parseLine(lineNumber, split(line));
				if (record != null) {
					result.add(record);
				}
			}
		} catch (IOException e) {
			result = null;
			errors.add(new ErrorMessage(0, e.getMessage(), ERROR));
		}
	}

	/**
	 * @return the records read, in the order of their lines; null when the file could not be read
	 */
	public List getResult() {
		return result;
	}

	/**
	 * @return the bad lines' errors
	 */
	public List<ErrorMessage> getErrors() {
		return errors;
	}

	private Object parseLine(int lineNumber, List<String> fields) {
		ElementDefinition definition = fields.size() < 2 ? null
				: repository.getElementDefinition(fields.get(0), fields.get(1));
		if (definition == null) {
			return error(lineNumber, "msg_csv_parser_unknown_element", fields.get(0), fields.size() < 2 ? "" : fields.get(1));
		}
		ImportedRecord record;
		try {
			// The class must be an ImportedRecord with a public no-argument constructor; otherwise
			// the line is reported as an unknown element.
			record = (ImportedRecord) Class.forName(definition.getClassName()).getConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			return error(lineNumber, "msg_csv_parser_unknown_element", definition.getCommand(), definition.getTag());
		}
		record.setLineNumber(lineNumber);
		record.setCommand(definition.getCommand());
		List<ElementDefinition.Parameter> parameters = definition.getParameters();
		for (int i = 0; i < parameters.size(); i++) {
			ElementDefinition.Parameter parameter = parameters.get(i);
			// Parameter i is in column i + 2, after the two columns that select the definition.
			String text = i + 2 < fields.size() ? fields.get(i + 2) : null;
			Method setter = setter(record, parameter.getName());
			Class<?> type = setter.getParameterTypes()[0];
			// Example: for a String name and an Integer port, "a,b,,x" gives name "" and port
			// null, and keeps x as port's raw string.
			Object value = text == null || (text.length() == 0 && type != String.class) ? null : convert(text, type);
			// An empty text is not null for a String parameter, so it passes as a required one.
			if (parameter.isRequired() && value == null) {
				return error(lineNumber, text == null || text.length() == 0 ? "msg_csv_parser_required_field_miss"
						: "msg_csv_parser_wrong_value", parameter.getName(), text);
			}
			// The raw string is kept for every non-empty text, even when it converted.
			if (text != null && text.length() > 0) {
				record.setRawParameterString(parameter.getName(), text);
			}
			if (value != null) {
				try {
					setter.invoke(record, value);
				} catch (ReflectiveOperationException e) {
					// A failing setter ends the whole parse instead of being reported for its
					// line.
					throw new IllegalStateException(e);
				}
			}
		}
		return record;
	}

	private static Method setter(Object record, String name) {
		String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method method : record.getClass().getMethods()) {
			// getMethods returns methods in no set order, so when there are one-argument
			// overloads, any one of them may be taken.
			if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
				return method;
			}
		}
		throw new IllegalArgumentException(record.getClass().getName() + " has no " + name);
	}

	/**
	 * @return the text as a value of the type, or null when it is none
	 */
	private static Object convert(String text, Class<?> type) {
		if (type == Integer.class || type == int.class) {
			try {
				return Integer.valueOf(text.trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if (type == Boolean.class || type == boolean.class) {
			// Only true and false are accepted, in any case; yes or 1 gives null.
			return "true".equalsIgnoreCase(text.trim()) ? Boolean.TRUE
					: "false".equalsIgnoreCase(text.trim()) ? Boolean.FALSE : null;
		}
		// Any other type gets the text itself, so its setter must take a String.
		return text;
	}

	private Object error(int lineNumber, String key, String first, String second) {
		errors.add(new ErrorMessage(lineNumber, ctx.getResourceBundle().getMessage(key, new Object[] { first, second }),
				ERROR));
		return null;
	}

	/**
	 * @return the fields of the line; a quoted field keeps its separators and blanks, and a quote
	 *         doubled in it stands for one; what follows its closing quote is dropped
	 */
	private List<String> split(String line) {
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		boolean wasQuoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c == quote && i + 1 < line.length() && line.charAt(i + 1) == quote) {
					field.append(quote);
					i++;
				} else if (c == quote) {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == quote && !wasQuoted && field.toString().trim().length() == 0) {
				field.setLength(0);
				quoted = true;
				wasQuoted = true;
			} else if (c == separator) {
				fields.add(finish(field, wasQuoted));
				field.setLength(0);
				wasQuoted = false;
			} else if (!wasQuoted) {
				field.append(c);
			}
		}
		// The last field is always added, so "a," gives a and an empty field.
		fields.add(finish(field, wasQuoted));
		return fields;
	}

	private String finish(StringBuilder field, boolean wasQuoted) {
		return trim && !wasQuoted ? field.toString().trim() : field.toString();
	}
}
