/*
 * Checks, through the two link readers, the dataflow JSON that COGNOS_SQL_PARSER.sqlFile and
 * sqlFile_new produce from SQL text, and that SQL which fails to parse gives an empty string.
 */
package routines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class COGNOS_SQL_PARSERTest {

	/**
	 * Joins the named fields of each link with spaces, so expected links can be written as
	 * strings; the TreeSet makes the comparison ignore link order and collapses repeated links.
	 */
	private static Set<String> links(List<JSONObject> links, String... fields) {
		Set<String> texts = new TreeSet<String>();
		for(JSONObject link : links){
			StringBuilder text = new StringBuilder();
			for(String field : fields){
				text.append(link.getString(field)).append(" ");
			}
			texts.add(text.toString().trim());
		}
		return texts;
	}

	@Test
	public void sqlFileLinksEachInsertedColumnToTheColumnsItReads() throws Exception {
		String json = COGNOS_SQL_PARSER.sqlFile(
				"INSERT INTO sales (cust, total) SELECT o.cust_id, o.qty * o.price FROM orders o");
		// Both qty and price feed total, so total is expected to get two links, and the alias o is
		// expected to resolve to orders.
		assertEquals(Set.of(
				"COGNOS.SQL.orders COGNOS.SQL.orders.cust_id COGNOS.SQL.sales COGNOS.SQL.sales.cust",
				"COGNOS.SQL.orders COGNOS.SQL.orders.qty COGNOS.SQL.sales COGNOS.SQL.sales.total",
				"COGNOS.SQL.orders COGNOS.SQL.orders.price COGNOS.SQL.sales COGNOS.SQL.sales.total"),
				links(JSONLinksReader1.getLinks(json), "src_view_id", "src_id", "dst_view_id", "dst_id"));
	}

	@Test
	public void sqlFileNewReadsBracketedNamesAcrossAJoin() throws Exception {
		String json = COGNOS_SQL_PARSER.sqlFile_new(
				"SELECT e.[emp name], d.[name] AS [dept] FROM [emp] e JOIN [dept] AS d ON e.dept_id = d.id");
		// Brackets are expected to be stripped, the AS [dept] alias to name the result column, and
		// the ON columns e.dept_id and d.id to add no link.
		assertEquals(Set.of(
				"COGNOS.SQL.emp.emp name COGNOS.SQL.RESULT.emp name",
				"COGNOS.SQL.dept.name COGNOS.SQL.RESULT.dept"),
				links(JSONLinksReader.getLinks(json), "src_id", "dst_id"));
	}

	@Test
	public void sqlThatDoesNotParseGivesEmptyString() throws Exception {
		assertEquals("", COGNOS_SQL_PARSER.sqlFile("SELEC x FROM t"));
		assertEquals("", COGNOS_SQL_PARSER.sqlFile_new(""));
	}
}
