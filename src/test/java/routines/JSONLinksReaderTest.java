/*
 * Checks that JSONLinksReader and JSONLinksReader1 turn each entry of the top-level link_map into
 * one JSONObject holding the entry's key under "link". The first keeps only src_id and dst_id; the
 * second also keeps the two view ids and requires dst_view_id.
 */
package routines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class JSONLinksReaderTest {

	/**
	 * Turns the links into plain maps in a set, so equality covers every key and value but not the
	 * order of links.
	 */
	private static Set<Map<String, Object>> maps(List<JSONObject> links) {
		Set<Map<String, Object>> maps = new HashSet<Map<String, Object>>();
		for(JSONObject link : links){
			maps.add(link.toMap());
		}
		return maps;
	}

	@Test
	public void bothReadersCopyEachLinkWithItsKey() {
		String json = "{\"link_map\": {"
				+ "\"l1\": {\"src_id\": \"v.a\", \"dst_id\": \"w.x\", \"src_view_id\": \"v\", \"dst_view_id\": \"w\"},"
				+ "\"l2\": {\"src_id\": \"v.b\", \"dst_id\": \"w.y\", \"src_view_id\": \"v\", \"dst_view_id\": \"w\"}}}";
		assertEquals(Set.of(
				Map.of("link", "l1", "src_id", "v.a", "dst_id", "w.x"),
				Map.of("link", "l2", "src_id", "v.b", "dst_id", "w.y")),
				maps(JSONLinksReader.getLinks(json)));
		assertEquals(Set.of(
				Map.of("link", "l1", "src_id", "v.a", "dst_id", "w.x", "src_view_id", "v", "dst_view_id", "w"),
				Map.of("link", "l2", "src_id", "v.b", "dst_id", "w.y", "src_view_id", "v", "dst_view_id", "w")),
				maps(JSONLinksReader1.getLinks(json)));
	}

	@Test
	public void noLinkMapGivesNoLinks() {
		// JSON without a link_map is expected to give an empty list rather than an exception.
		assertTrue(JSONLinksReader.getLinks("{\"views\": {}}").isEmpty());
		assertTrue(JSONLinksReader1.getLinks("{\"views\": {}}").isEmpty());
	}

	@Test
	public void linkWithoutDstViewIdFailsOnlyJSONLinksReader1() {
		String json = "{\"link_map\": {\"l1\": {\"src_id\": \"v.a\", \"dst_id\": \"w.x\", \"src_view_id\": \"v\"}}}";
		// The same input gives one link from JSONLinksReader, which is expected to ignore
		// dst_view_id, but a JSONException from JSONLinksReader1.
		assertEquals(1, JSONLinksReader.getLinks(json).size());
		assertThrows(JSONException.class, () -> JSONLinksReader1.getLinks(json));
	}
}
