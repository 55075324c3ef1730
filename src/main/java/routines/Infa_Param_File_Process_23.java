/*
 * Rewrites a sectioned parameter file into a flat listing: each global line prefixed with
 * "[Global]-->", then each "$$" line of the other bracketed sections as "section->line", with
 * global keys in that text renamed. doProcess reads line by line, tracking the current section
 * with two flags and parentRecord, renames over the collected text, then writes everything at
 * once; failures are rethrown wrapped in RuntimeException.
 */
package routines;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Infa_Param_File_Process_23 {

    public static void main(String[] args) {
        doProcess(args[0], args[1]);
    }

    /**
     * Example: input lines "[Global]", "$$DB=prod", "[s1]", "$$T=$$DB" produce
     * "[Global]-->$$DB=prod" followed by "[s1]->$$T=DB_ERWIN_DATA".
     */
    public static void doProcess(String inputFilePath, String outputFilePath){
        try {
            List<String> globalData = new ArrayList<String>();
            StringBuilder workflowDataBuilder = new StringBuilder();            
            StringBuilder globalDataBuilder = new StringBuilder();

            //Take file from local
            File file = new File(inputFilePath);
            BufferedReader br = new BufferedReader(new FileReader(file));
            
            String st;
            String dataLine = "";
            boolean isGlobal = false;
            boolean isLocal = false;
            String parentRecord = "";
            
            while ((st = br.readLine()) != null) {
                dataLine = st;
                // Lines before the first header reach no branch that stores them, so they are
                // dropped.
                if(dataLine != null && !dataLine.trim().isEmpty() && dataLine.startsWith("[Global]")){
                    isGlobal = true;
                    if(isGlobal && (dataLine.startsWith("#$") || dataLine.startsWith("$") || dataLine.startsWith("$$"))){
                        //Add items as it is
                        globalData.add(dataLine);
                        continue;
                    }
                }
                else{
                	// Any other header ends the global section and becomes the label for the local
                	// lines after it; isLocal is never reset.
                	if(dataLine.startsWith("[")){
                        isGlobal = false;
                        isLocal = true;
                        parentRecord = dataLine;
                    }
                    
                    if(!isGlobal && isLocal){
                        //Global Variables from Workflow level
                        if(dataLine != null && !dataLine.trim().isEmpty() && dataLine.startsWith("$$")){
                            workflowDataBuilder.append(parentRecord).append("->").append(dataLine).append("\n");
                        }
                    }
                    
                    // "$" already covers "$$"; lines starting with "#$" are kept as well, each
                    // stored whole.
                    if(isGlobal && dataLine != null && !dataLine.trim().isEmpty()
                            && (dataLine.startsWith("#$") || dataLine.startsWith("$") || dataLine.startsWith("$$"))){
                          globalData.add(dataLine);
                    }
                }                
            }
            br.close();
            String workflowDataBuilderString = workflowDataBuilder.toString();
            for(String line : globalData){
            	// keyValue[0] is the text before the first "=", or the whole line if there is
            	// none; trailing spaces stay part of the key.
            	String[] keyValue = line.split("=");
            	if(workflowDataBuilderString.contains(keyValue[0])){
           			String key = keyValue[0].replaceAll(Matcher.quoteReplacement("$"), "");
           			// The key is quoted, so it matches literally, and not inside a longer name. "$$DB"
           			// in the workflow text becomes "DB_ERWIN_DATA"; "$$DB_USER" stays.
           			workflowDataBuilderString = workflowDataBuilderString.replaceAll(Pattern.quote(keyValue[0]) + "(?!\\w)", key+"_ERWIN_DATA");
            	}            	
            }
            for(String glbData : globalData){
            	glbData = new StringBuilder("[Global]-->").append(glbData).toString();            	
                globalDataBuilder.append(glbData).append("\n");
            }
            // The output file is opened only after reading succeeded, so a read failure leaves no
            // file.
            FileWriter fw = new FileWriter(outputFilePath);
            // No blank line separates the two parts.
            globalDataBuilder.append(workflowDataBuilderString);
            fw.write(globalDataBuilder.toString());            
            fw.close();   
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }    
}
