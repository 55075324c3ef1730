package routines;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Infa_Param_File_Process {

    public static void main(String[] args) {
        doProcess(args[0], args[1]);
    }

    /**
     * Writes each global key as "[Global]-->key=value", with references to other global keys
     * resolved. Then a blank line. Then every "$$" line from the other sections as
     * "section->line", with global keys replaced by their values. If anything throws before the
     * FileWriter is opened, no output file is written. Failures are thrown as RuntimeException.
     */
    public static void doProcess(String inputFilePath, String outputFilePath){
        try {
            List<String> globalData = new ArrayList<String>();
            StringBuilder workflowDataBuilder = new StringBuilder();            
            StringBuilder globalDataBuilder = new StringBuilder();    
            //Take file from local
            File file = new File(inputFilePath);
            
            LinkedHashMap<String, String> globalDataMap = new LinkedHashMap<String, String>();
            BufferedReader br = new BufferedReader(new FileReader(file));
            
            String st;
            String dataLine = "";
            boolean isGlobal = false;
            boolean isLocal = false;
            String parentRecord = "";
            
            // Section state: a "[Global]" line switches to global mode, and any other "[" line
            // starts a local section and becomes the prefix. Lines before the first header are
            // dropped, because both flags start false.
            while ((st = br.readLine()) != null) {
                dataLine = st;
                if(dataLine != null && !dataLine.trim().isEmpty() && dataLine.startsWith("[Global]")){
                    isGlobal = true;
                    if(isGlobal && (dataLine.startsWith("#$") || dataLine.startsWith("$") || dataLine.startsWith("$$"))){
                        //Add items as it is
                        globalData.add(dataLine);
                        continue;
                    }
                    
                }
                else{
                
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
                    
                    // A "$$" line also starts with "$", so this one test admits "$", "$$" and "#$"
                    // lines.
                    if(isGlobal && dataLine != null && !dataLine.trim().isEmpty()
                            && (dataLine.startsWith("#$") || dataLine.startsWith("$") || dataLine.startsWith("$$"))){
                            
                          //To Set Global value from Global Tag
                                             	
                          String key = "";
                          String value = "";
                                         
                          try{
                        	  // The key is the text before the first "=", and the value is
                        	  // everything after it, so "$$A=x=y" gives value "x=y". "$$A=" splits
                        	  // to a single element and is kept out of the map, but it still goes
                        	  // into globalData.
                        	  if(dataLine.contains("=") && dataLine.split("=").length >= 2){
                        		  key = dataLine.split("=")[0].trim();
                                  value = dataLine.substring(dataLine.indexOf("=")+1, dataLine.length());
                                  globalDataMap.put(key, value);
                        	  }
                          }catch(Exception ex){
                          }
                          
                          globalData.add(dataLine);
                     }
                }                
            }
            br.close();
            String workflowDataBuilderString = workflowDataBuilder.toString();
            // Replaces each global key found in the workflow text, but not inside a longer name, with
            // the text after its first "=". A line with no value makes keyValue[1] throw inside the
            // try, which leaves that key in place.
            for(String line : globalData){
            	String[] keyValue = line.split("=(?!$)", 2);
            	if(workflowDataBuilderString.contains(keyValue[0])){
           			try{
           				workflowDataBuilderString = workflowDataBuilderString.replaceAll(Pattern.quote(keyValue[0]) + "(?!\\w)", Matcher.quoteReplacement(keyValue[1]));
           			}
           			catch(Exception ex){
           				
           			}
            	}            	
            }
            // Resolve global values that reference other global keys
            for(Map.Entry<String, String> entrySet : globalDataMap.entrySet()){
            	String key = entrySet.getKey();
            	String value = entrySet.getValue();
            	for(Map.Entry<String, String> innerEntrySet : globalDataMap.entrySet()){
            		String innerKey = innerEntrySet.getKey();
            		String innerValue = innerEntrySet.getValue();
            		if(innerValue.contains(key)){
            			try{
            				innerValue = innerValue.replaceAll(Pattern.quote(key) + "(?!\\w)", Matcher.quoteReplacement(value));
            			}
            			catch(Exception ex){
            				
            			}
            			globalDataMap.put(innerKey, innerValue);
            		}
            	}            	
            }
            for(Map.Entry<String, String> entrySet : globalDataMap.entrySet()){
            	String key = entrySet.getKey();
            	String value = entrySet.getValue();
            	String glbData = new StringBuilder("[Global]-->").append(key).append("=").append(value).toString();            	
                globalDataBuilder.append(glbData).append("\n");
            }
            FileWriter fw = new FileWriter(outputFilePath);
            // The leading newline separates the global block from the workflow block.
            workflowDataBuilderString = new StringBuilder("\n").append(workflowDataBuilderString).toString();
            globalDataBuilder.append(workflowDataBuilderString);
            fw.write(globalDataBuilder.toString());            
            fw.close();   
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }    
}
