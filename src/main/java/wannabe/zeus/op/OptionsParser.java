/*
 * Reads a whitespace-separated file of key and value pairs into a table once, in the constructor.
 * The typed getters then look keys up and fall back to a default given by the caller. Tokens pair
 * up in order: the first and second words form one option, the third and fourth the next. Failing
 * to open the file or too many pairs prints a message and ends the program.
 */
package wannabe.zeus.op;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;


public class OptionsParser
{

   String fileName;
   String fichero;
   String keys;
   String values;
   StringTokenizer tk;
   int maxOptions;
   int nOptions;
   Hashtable keyVal;
   boolean debug=false;

   public OptionsParser(String cFileName)
   {
      // The .op suffix is added when missing, so input and input.op name the same file.
      fileName =  cFileName;

      if(!cFileName.endsWith(".op"))
	 fileName+=".op";
      
      // More than 100 pairs ends the run: the check fires just before a 101st key would be read.
      maxOptions = 100;
      keyVal = new Hashtable();
      System.out.println("parsing options file: "+fileName+" ....\n");
      try
      {
	 // A missing or unreadable file gives null, and a null text makes the StringTokenizer
	 // constructor throw, so both cases land in the catch.
	 fichero= getFileAsString(new File (fileName));
	 tk=new StringTokenizer(fichero);
      }
      catch (Exception e)
      {
	 error("OptionsParserError ::OpenStream\tcannot open file ("+fileName+") ");
      }
      nOptions = 0;
      while (tk.hasMoreTokens())
      {
	 if (nOptions>= maxOptions)
	    error("two many options in option file, max. excedeed");
	 keys   = tk.nextToken();
	 // A key without a value (an odd number of tokens) is an error. A repeated key keeps its
	 // last value but is still counted in nOptions.
	 if (!tk.hasMoreTokens())
	    error("OptionsParserError ::option ("+keys+") without value");
	 values = tk.nextToken();
	 keyVal.put(keys, values);
	 nOptions++;
      }
      if (keyVal.containsKey("verbose"))
	 debug=(((String)keyVal.get("verbose")).equals("true"));
      if (debug)
	 System.out.println("found "+nOptions+" options in this file. ");
   }

   /**
    * Only the exact text true yields true; a stored TRUE or yes yields false.
    */
   public boolean getOptBool(String key, boolean defaultValue)
   {
      boolean is=keyVal.containsKey(key);
      if (is)
	 return ((String)keyVal.get(key)).equals("true");
      else
	 return defaultValue;
   }

   /**
    * A value that is not a whole number, such as 1.5, returns the default.
    */
   public int getOptInt(String key, int defaultValue)
   {
      boolean is=keyVal.containsKey(key);
      if (is)
      {
	 try
	 {
	    return new Integer((String)keyVal.get(key)).intValue();
	 }
	 catch (NumberFormatException ex)
	 {
	    return defaultValue;
	 }
      }
      else
	 return defaultValue;
   }

   public String getOptString(String key, String defaultValue)
   {
      boolean is=keyVal.containsKey(key);
      if (is)
	 return (String)keyVal.get(key);
      else
	 return defaultValue;
   }

   public float getOptScalar(String key, float defaultValue)
   {
      boolean is=keyVal.containsKey(key);
      if (is)
      {
	 try
	 {
	    return new Float((String)keyVal.get(key)).floatValue();
	 }
	 catch (NumberFormatException ex)
	 {
	    return defaultValue;
	 }
      }
      else
	 return defaultValue;
   }

   /**
    * Exits with status 1, so parsing never continues past an error.
    */
   private void error(String txt)
   {
      System.out.println(txt);
      System.exit(1);
   }

   private String getFileAsString(File file)
   {
      if (!file.exists())
	 return null;
      int length = (int) file.length();
      byte[] bytes = new byte[length];
      try
      {
	 BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
	 input.read(bytes, 0, length);
	 input.close();
      }
      catch (IOException e)
      {
	 return null;
      }
      return  new String(bytes, 0, length);
   }


   public static void main(String []args)
   {
      boolean verbose=false;
      if (args.length < 1)
      {
	 System.out.println(" sintaxis:\n\t OptionParser file ");
	 System.exit(1);
      }
      new OptionsParser(args[0]);
   }



}
