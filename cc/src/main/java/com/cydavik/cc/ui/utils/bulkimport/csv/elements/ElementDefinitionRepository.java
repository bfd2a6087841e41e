package com.cydavik.cc.ui.utils.bulkimport.csv.elements;

import com.cydavik.cc.ui.CCContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The element definitions of an import file, loaded from a mapping file:
 * <pre>
 * &lt;elements&gt;
 *   &lt;element command="ADD" tag="DEVICE" class="..."&gt;
 *     &lt;parameter name="deviceName" required="true"/&gt; ...
 * </pre>
 * Commands and tags are matched without regard to case.
 */
public class ElementDefinitionRepository {

	private final CCContext ctx;
	private final Map<String, ElementDefinition> definitions = new LinkedHashMap<String, ElementDefinition>();

	public ElementDefinitionRepository(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Loads the definitions of the mapping file, in place of any loaded before.
	 *
	 * @param in the mapping file; null when it is missing
	 */
	public void init(InputStream in) throws Exception {
		// Checked before the definitions are cleared, so a missing mapping file keeps whatever was
		// loaded before.
		if (in == null) {
			throw new IOException(ctx.getResourceBundle().getString("msg_csv_parser_mapping_missing"));
		}
		// Cleared before parsing, so a mapping file that fails to parse leaves the repository
		// empty.
		definitions.clear();
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			// Closed whether or not parsing succeeds.
			in.close();
		}
		// Finds "element" tags at any depth below the root, in document order.
		NodeList elements = document.getDocumentElement().getElementsByTagName("element");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			ElementDefinition definition = new ElementDefinition(element.getAttribute("command"),
					element.getAttribute("tag"), element.getAttribute("class"));
			NodeList parameters = element.getElementsByTagName("parameter");
			for (int j = 0; j < parameters.getLength(); j++) {
				Element parameter = (Element) parameters.item(j);
				// A missing attribute reads as an empty string. Only exactly "true" makes a
				// parameter required; "TRUE" or "yes" does not.
				definition.getParameters().add(new ElementDefinition.Parameter(parameter.getAttribute("name"),
						"true".equals(parameter.getAttribute("required"))));
			}
			// A later definition with the same key replaces an earlier one but keeps the earlier
			// one's place in the order.
			definitions.put(key(definition.getCommand(), definition.getTag()), definition);
		}
	}

	/**
	 * @return the definitions loaded, in the mapping file's order
	 */
	public Collection<ElementDefinition> getElementDefintions() {
		// A copy, so callers cannot change what the repository holds.
		return new ArrayList<ElementDefinition>(definitions.values());
	}

	/**
	 * @return the definition of that command and tag, or null
	 */
	public ElementDefinition getElementDefinition(String command, String tag) {
		return definitions.get(key(command, tag));
	}

	/**
	 * For example, " add " and "device" give "ADD,DEVICE". The English locale keeps case folding
	 * independent of the default locale. Neither argument may be null.
	 */
	private static String key(String command, String tag) {
		return command.trim().toUpperCase(Locale.ENGLISH) + "," + tag.trim().toUpperCase(Locale.ENGLISH);
	}
}
