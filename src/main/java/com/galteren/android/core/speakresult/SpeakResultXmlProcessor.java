package com.galteren.android.core.speakresult;

import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Entry point that turns a file, URL, stream or string into a SpeakResult; every method returns
 * null instead of throwing on failure.
 */
public class SpeakResultXmlProcessor
{
	/**
	 * Parse errors are logged and reported; null is returned, so callers must check the result.
	 */
	public SpeakResult parseXml(InputStream bufreader)
	{
		SpeakResult speakResult = null;
		
		try {
			SpeakResultXmlPullParser xmlParser = new SpeakResultXmlPullParser();
			speakResult = xmlParser.parse(bufreader);
		} 
		catch (IllegalArgumentException e) {
			Log.e("SpeakResult", "illegal argument error");
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		catch (EcException e) {
			Crashlytics.logException(e);
			Log.e("SpeakResult", "EcException");
			e.printStackTrace();
		}
		
		
		return speakResult;
	}

	/** Parses the speak result xml from local file or remote URI (depending on URI pattern).
	 * @param uri URI to process, local files begin with <code>/</code>, remote with <code>http</code>
	 * @return Result object that represents the speak result document.<br> */
	public SpeakResult parseXml(Uri uri)
	{
		SpeakResult speakResult = null;

		InputStream inputStream = null;
		// if URL then use URL to connect and parse the result
		// of request, otherwise use a regular stream to parse the xml
		if("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
			try {
				URL url = new URL(uri.toString());
				// The whole response is read into memory before parsing, so the connection is
				// closed before the parser runs.
				URLConnection connection = url.openConnection();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader( connection.getInputStream() ));
				try {
					String speakResultXmlString = 
							this.extractResultXmlString(bufferedReader);
	
					// Any failure inside leaves speakResult null; the exception handlers below
					// only log.
					speakResult = this.parseXml(speakResultXmlString);
				}
				finally {
					bufferedReader.close();
				}
			}
			catch (IOException e) {
				Log.e(SpeakResultXmlProcessor.class.getSimpleName(), 
						"IOException on parsing " + uri);
		        e.printStackTrace();
		        Crashlytics.logException(e);
			}
			catch(IllegalStateException e) {
				Log.e(SpeakResultXmlProcessor.class.getSimpleName(), 
						"IllegalStateException on parsing " + uri);
				e.printStackTrace();         
				Crashlytics.logException(e);
			}
			catch(IllegalArgumentException e) {
				Log.e(SpeakResultXmlProcessor.class.getSimpleName(), 
						"IllegalArgumentException on parsing " + uri);
				e.printStackTrace();         
				Crashlytics.logException(e);
			}
			catch(Exception e){
				Log.e(SpeakResultXmlProcessor.class.getSimpleName(), 
						"Exception on parsing " + uri);
		        e.printStackTrace();
		        Crashlytics.logException(e);
			}
		}
		else {
			try {
				inputStream = new FileInputStream(new File(uri.toString()));
			} 
			catch (FileNotFoundException e) {
				// A missing file leaves the stream null, so the method returns null without
				// parsing.
				e.printStackTrace();
			}
		}

		// if it was document from file
		if(inputStream!=null) {
			// Runtime errors from the stream overload are logged here, and the stream is always closed.
			try {
				speakResult = this.parseXml(inputStream);
			}
			catch (RuntimeException e) {
				Log.e(SpeakResultXmlProcessor.class.getSimpleName(), 
						"Exception on parsing " + uri);
				e.printStackTrace();
				Crashlytics.logException(e);
			}
			finally {
				try {
					inputStream.close();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return speakResult;
	}

	public SpeakResult parseXml(String xmlString)
	{
		SpeakResult speakResult = null;
		
		try {
			SpeakResultXmlPullParser xmlParser = new SpeakResultXmlPullParser();

			speakResult = xmlParser.parse(new StringReader(xmlString));

		} 
		catch (IllegalArgumentException e) {
			Log.e("SpeakResult", "illegal argument error");
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		catch (EcException e) {
			Crashlytics.logException(e);
			Log.e("SpeakResult", "EcException");
			e.printStackTrace();
		}
		return speakResult;		
	}

	
	/** Extracts the result document from response to the website.
	 * @param in Reader reading from response stream.
	 * @return Content read from the reader, or null on a read error.<br> */
	public String extractResultXmlString(BufferedReader in)
	{
		// Returns null if reading fails part way; a partial document is never returned.
		String xmlString = null;
		try {
			StringBuilder strBuilder = new StringBuilder();

			int b;
			// Reads one char at a time; the BufferedReader keeps this from hitting the stream per
			// byte.
			while((b=in.read())!=-1) {
				strBuilder.append((char)b);
			}
			xmlString = strBuilder.toString();
		}
		// if error occurred in stream reading stop execution
		catch (IllegalStateException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		catch (IOException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		finally {
			// close stream
			try{
				// The reader is closed here as well as by the caller; the second close on a
				// BufferedReader has no effect.
				in.close();
			}
			catch(IOException e0) {
				e0.printStackTrace();
				Crashlytics.logException(e0);
			}
		}
		
		return xmlString;
	}
}
