/*
 * Text and image helpers: reading a stream into one string, saving and loading text files in the
 * app's private storage, and writing a bitmap as a PNG to external storage. The file methods use
 * the Context given to the second constructor; the no-argument constructor suits only stream
 * reading.
 */
package com.renvinia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
	Context context;

	public StreamUtils(){}
	
	public StreamUtils(Context context){
		this.context=context;
	}
	
	public String inputStreamToString(InputStream iStream) throws IOException{
		BufferedReader r = new BufferedReader(new InputStreamReader(iStream));
		StringBuilder strJson = new StringBuilder();
		String line;

		// Each line is appended without its terminator, so the input "a\nb" becomes "ab".
		while ((line = r.readLine()) != null) {
			strJson.append(line);
		}
		
		return strJson.toString();
	}
	
	public void saveTextFile(String strText,String fileName) throws Exception{
		if(context==null){
			throw new Exception("Context is null");
		}
		FileOutputStream outputStream;
		// MODE_PRIVATE replaces any existing file of that name, and getBytes encodes with the
		// platform default charset.
		outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			outputStream.write(strText.getBytes());
		} finally {
			outputStream.close();
		}
	}
	
	public String getTextFile(String fileName) throws IOException{
	  String strText = "";
	  InputStream inputStream;
	  
	  // A missing file raises FileNotFoundException rather than returning the empty string.
	  inputStream = context.openFileInput(fileName);

      if ( inputStream != null ) {
          InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
          BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
          String strLine = "";
          StringBuilder stringBuilder = new StringBuilder();
          while ( (strLine = bufferedReader.readLine()) != null ) {
            stringBuilder.append(strLine);
          }
          inputStream.close();
          strText= stringBuilder.toString();
      }
      return strText;
	}
	
	public String saveBitmap(Bitmap bmp){
		
		FileOutputStream out = null;
		String filename="";
		  try {
			   filename = Environment.getExternalStorageDirectory().getAbsolutePath();
			   // Names the file after the current time in milliseconds, giving a path such as
			   // <storage root>/123456789.png.
			   filename+="/"+System.currentTimeMillis()+".png";
			   out = new FileOutputStream(filename);
		        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			   
		       // write the compressed bitmap at the destination specified by filename.
		       
		  } catch (Exception e) {
		         // An empty string is the only failure signal callers receive.
		         filename="";
		  }finally {
		       try {
		           if (out != null) {
		               out.close();
		           }
		       } catch (IOException e) {
		           // a file that could not be closed is not reported as saved
		           filename="";
		       }
		  }

		return filename;
	}
	
}
