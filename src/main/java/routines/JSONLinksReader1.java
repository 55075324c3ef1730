/*
 * Flattens the "link_map" object of a JSON string into one object per link: the key as "link" and
 * its "src_id", "dst_id", "src_view_id" and "dst_view_id" strings. Without "link_map" the list is
 * empty; an entry lacking any of the four ids, or one that is not an object, makes the call throw
 * JSONException.
 */
package routines;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JSONLinksReader1 {
	public static List<JSONObject> getLinks(String json) {
		JSONObject inputObj = new JSONObject(json);
		List<JSONObject> links = new ArrayList<JSONObject>();
		if(inputObj.has("link_map")){
			JSONObject linkMapJSON = inputObj.getJSONObject("link_map");
			Iterator<String> linkKeyIt = linkMapJSON.keys();
			while(linkKeyIt.hasNext()){
				String key = linkKeyIt.next();
				JSONObject link = linkMapJSON.getJSONObject(key);
				JSONObject requiredJSON = new JSONObject();
				requiredJSON.put("link", key);
				requiredJSON.put("src_id", link.getString("src_id"));
				requiredJSON.put("dst_id", link.getString("dst_id"));
				requiredJSON.put("src_view_id", link.getString("src_view_id"));
				requiredJSON.put("dst_view_id", link.getString("dst_view_id"));
				links.add(requiredJSON);
			}
			return links;
		}
		return links;
	}
}
