package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * An in-band interface that opens a web page of the node.
 */
public class WebBrowserInterface extends InBandInterface {

	/**
	 * Adds no fields; the class alone marks a web browser interface.
	 */
	private static final long serialVersionUID = 1L;
}
