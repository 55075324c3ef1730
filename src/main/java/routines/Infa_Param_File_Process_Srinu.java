/*
 * Turns a sectioned parameter file into a flat listing: every global line prefixed with
 * "[Global]-->", then every "$$" line of the other bracketed sections as "section->line", with
 * global keys in that text renamed to a "_ERWIN_DATA" form. The loop tracks the current section
 * with isGlobal, isLocal and parentRecord; renaming runs over the collected text, and the whole
 * result is written in one step.
 */
package routines;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Infa_Param_File_Process_Srinu {

    public static void main(String[] args) throws Exception {
        doProcess(args[0], args[1]);
    }

    /**
     * Same section parsing and renaming as Infa_Param_File_Process_23, but the input is read as
     * UTF-8 through Scanner. Failures are logged at SEVERE level and thrown as RuntimeException.
     */
    public static void doProcess(String inputFilePath, String outputFilePath){
        try {
            List<String> globalData = new ArrayList<String>();
            StringBuilder workflowDataBuilder = new StringBuilder();            
            StringBuilder globalDataBuilder = new StringBuilder();    
            //Take file from local
            Scanner scanner = new Scanner(new File(inputFilePath), "UTF-8");
            String dataLine = "";
            boolean isGlobal = false;
            boolean isLocal = false;
            String parentRecord = "";
            while (scanner.hasNextLine()) {
                dataLine = scanner.nextLine();
                // Only the header switches isGlobal on; lines before any header are dropped.
                if(dataLine != null && !dataLine.trim().isEmpty() && dataLine.startsWith("[Global]")){
                    isGlobal = true;
                    if(isGlobal && (dataLine.startsWith("#$") || dataLine.startsWith("$") || dataLine.startsWith("$$"))){
                        //Add items as it is
                        globalData.add(dataLine);
                        continue;
                    }
                }
                else{
                	// Any other header ends the global section and labels the local lines after
                	// it; isLocal stays true from then on.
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
                    
                    // Lines starting with "#$" or "$" (which includes "$$") are kept whole.
                    if(isGlobal && dataLine != null && !dataLine.trim().isEmpty()
                            && (dataLine.startsWith("#$") || dataLine.startsWith("$") || dataLine.startsWith("$$"))){
                          globalData.add(dataLine);
                    }
                }                
            }
            scanner.close();
            String workflowDataBuilderString = workflowDataBuilder.toString();
            for(String line : globalData){
            	// keyValue[0] is the text before the first "=", or the whole line if there is
            	// none; a space before "=" stays in the key, so "$$DB " only matches "$$DB "
            	// followed by a space in the text.
            	String[] keyValue = line.split("=");
            	if(workflowDataBuilderString.contains(keyValue[0])){
           			// Every "$" is removed, so "#$DB" becomes "#DB".
           			String key = keyValue[0].replaceAll(Matcher.quoteReplacement("$"), "");
           			// The key is quoted, so it matches literally, and not inside a longer name. "$$DB"
           			// becomes "DB_ERWIN_DATA"; "$$DB_USER" stays.
           			workflowDataBuilderString = workflowDataBuilderString.replaceAll(Pattern.quote(keyValue[0]) + "(?!\\w)", key+"_ERWIN_DATA");
            	}            	
            }
            for(String glbData : globalData){
            	glbData = new StringBuilder("[Global]-->").append(glbData).toString();            	
                globalDataBuilder.append(glbData).append("\n");
            }
            // Opened only after reading finished, so a failure while parsing leaves no output
            // file.
            FileWriter fw = new FileWriter(outputFilePath);
            globalDataBuilder.append(workflowDataBuilderString);
            fw.write(globalDataBuilder.toString());            
            fw.close();   
        } catch (Exception e) {
        	Logger.getLogger(Infa_Param_File_Process_Srinu.class.getName()).log(Level.SEVERE, "Error while processing the file", e);
        	throw new RuntimeException(e);
        }
    }    
}
