/*
 * Stand-in for an outside SQL parser class that no package registry serves. It hands the parsing
 * on to JSqlParser and returns the dataflow JSON that the routines read: a "link_map" with one
 * link for each column that an output column reads.
 */
package com.ads.sqlparser.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;

public class ErwinSQLParser {

	private JSONObject linkMap = new JSONObject();

	/**
	 * Links each column that the statement reads to the output column that reads it. A SELECT
	 * writes to the view RESULT; INSERT INTO t (cols) SELECT writes to t. The grammar file and
	 * the last two arguments are not read.
	 */
	public String sqlToDataflow(String sql, String sourceSystem, String sourceEnvironment, String targetSystem,
			String targetEnvironment, String dbVendor, String grammarFile, String unused1, String unused2)
			throws JSQLParserException {
		Statement statement = CCJSqlParserUtil.parse(sql,
				parser -> parser.withSquareBracketQuotation("mssql".equalsIgnoreCase(dbVendor)));
		if(statement == null){
			throw new JSQLParserException("No SQL statement");
		}
		String targetView = targetSystem + "." + targetEnvironment + ".RESULT";
		List<String> targetColumns = new ArrayList<String>();
		PlainSelect select;
		if(statement instanceof Insert){
			Insert insert = (Insert) statement;
			targetView = targetSystem + "." + targetEnvironment + "." + name(insert.getTable());
			if(insert.getColumns() != null){
				for(Column column : insert.getColumns()){
					targetColumns.add(unquote(column.getColumnName()));
				}
			}
			select = insert.getSelect().getPlainSelect();
		}
		else{
			select = ((Select) statement).getPlainSelect();
		}
		Map<String, String> tables = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		List<FromItem> fromItems = new ArrayList<FromItem>();
		fromItems.add(select.getFromItem());
		if(select.getJoins() != null){
			for(Join join : select.getJoins()){
				fromItems.add(join.getFromItem());
			}
		}
		String firstTable = null;
		for(FromItem fromItem : fromItems){
			if(fromItem instanceof Table){
				String table = name((Table) fromItem);
				firstTable = firstTable == null ? table : firstTable;
				if(fromItem.getAlias() != null){
					tables.put(unquote(fromItem.getAlias().getName()), table);
				}
			}
		}
		String sourcePrefix = sourceSystem + "." + sourceEnvironment + ".";
		List<SelectItem<?>> items = select.getSelectItems();
		for(int i = 0; i < items.size(); i++){
			SelectItem<?> item = items.get(i);
			String columnName;
			if(i < targetColumns.size()){
				columnName = targetColumns.get(i);
			}
			else if(item.getAlias() != null){
				columnName = unquote(item.getAlias().getName());
			}
			else if(item.getExpression() instanceof Column){
				columnName = unquote(((Column) item.getExpression()).getColumnName());
			}
			else{
				columnName = item.getExpression().toString();
			}
			String dstId = targetView + "." + columnName;
			String view = targetView;
			String defaultTable = firstTable;
			item.getExpression().accept(new ExpressionVisitorAdapter<Void>() {
				@Override
				public <S> Void visit(Column column, S context) {
					String table = defaultTable;
					if(column.getTable() != null && column.getTable().getName() != null){
						table = tables.getOrDefault(name(column.getTable()), name(column.getTable()));
					}
					JSONObject link = new JSONObject();
					link.put("src_view_id", sourcePrefix + table);
					link.put("src_id", sourcePrefix + table + "." + unquote(column.getColumnName()));
					link.put("dst_view_id", view);
					link.put("dst_id", dstId);
					linkMap.put(link.getString("src_id") + "->" + dstId, link);
					return null;
				}
			}, null);
		}
		return new JSONObject().put("link_map", linkMap).toString();
	}

	/** Drops the links that the last calls gathered. */
	public void getClear() {
		linkMap = new JSONObject();
	}

	private static String name(Table table) {
		return unquote(table.getFullyQualifiedName());
	}

	private static String unquote(String name) {
		return name.replaceAll("[\\[\\]\"`]", "");
	}
}
