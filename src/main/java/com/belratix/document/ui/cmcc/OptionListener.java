/*
 * Callback through which option views report a changed selection to their owner.
 */
package com.belratix.document.ui.cmcc;

public interface OptionListener {

	public void optionChanged(int type, Object curValue, Object value);
}
