/*
 * Converts SQL text into a dataflow JSON string with an external parser; main reads the whole file
 * named by the first argument and prints what sqlFile returns.
 */
package routines;

import com.ads.sqlparser.v1.ErwinSQLParser;
import com.erwin.cfx.connectors.sqlparser.v3.MappingCreator;

public class COGNOS_SQL_PARSER {

	public static void main(String[] args) {
		try
		{
			
			String sqlfile1 = java.nio.file.Files.readString(java.nio.file.Path.of(args[0]));
            System.out.println(sqlFile(sqlfile1));
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String sqlFile(String sqlfile)
			  throws Exception
			  {
			    String json = "";
			    try
			    {
			      ErwinSQLParser sqltojsonobj = new ErwinSQLParser();
			      
			      // Fixed labels and the oracle dialect are passed with a grammar file path;
			      // getClear runs only if parsing succeeded, and on failure the exception is
			      // printed and an empty string returned.
			      json = sqltojsonobj.sqlToDataflow(sqlfile, "COGNOS", "SQL", "COGNOS", "SQL", "oracle", "E:\\Goldparser\\files\\grammerBr.egt", "", "");
			      sqltojsonobj.getClear();
			    }
			    catch (Exception e)
			    {
			      e.printStackTrace();
			    }
			    return json;
			  }
	public static String sqlFile_new(String sqlfile)
			  throws Exception
			  {
			    String json = "";
			    try
			    {
			      String[] sysenvDetails = {"COGNOS", "SQL", "COGNOS", "SQL"};
			      MappingCreator sqltojsonobj = new MappingCreator();
			      
			      
			      // Same labels, given as an array, but with the mssql dialect; errors again yield
			      // an empty string.
			      json = sqltojsonobj.sqlToDataflow(sqlfile, sysenvDetails,"mssql");
			      sqltojsonobj = null;
			    }
			    catch (Exception e)
			    {
			      e.printStackTrace();
			    }
			    return json;
			  }
}
