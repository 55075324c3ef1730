/*
 * Uses the routines as a job does: turns the SQL file named by the first argument into dataflow
 * JSON with COGNOS_SQL_PARSER.sqlFile_new and prints the links that both readers find in it.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

import routines.COGNOS_SQL_PARSER;
import routines.JSONLinksReader;
import routines.JSONLinksReader1;

public class LinksExample {

	public static void main(String[] args) throws Exception {
		String json = COGNOS_SQL_PARSER.sqlFile_new(Files.readString(Path.of(args[0])));
		System.out.println("JSONLinksReader:");
		for(JSONObject link : JSONLinksReader.getLinks(json)){
			System.out.println(link);
		}
		System.out.println("JSONLinksReader1:");
		for(JSONObject link : JSONLinksReader1.getLinks(json)){
			System.out.println(link);
		}
	}
}
