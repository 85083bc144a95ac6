/*
 * A DefaultTableModel built from row vectors and column names, whose cells always report
 * themselves as not editable.
 */
package emo.ss.model.filter;

import java.util.Vector;
import javax.swing.table.DefaultTableModel;

/**
 * 文件名称：FilterTableModel<br>
 * 功能说明：不可编辑的筛选表格模型<br>
 */
public class FilterTableModel extends DefaultTableModel {

	public FilterTableModel(Vector<Vector<String>> vector, Vector<String> vector2) {
		super(vector, vector2);
	}
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
