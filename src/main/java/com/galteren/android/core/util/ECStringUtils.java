package com.galteren.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.download.Download;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ECStringUtils {
	
	private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
	private static final Paint paint = new Paint();
	private static Typeface font = null;
	private static HashMap<String, String> ipaCharset = null;

	
	public static String getDifficultyString(Context ctx,int difficulty) {
		int index;
		
        // Maps difficulty to 0 when below 3, 1 for 3 and 4, and 2 for 5 or more.
        if (difficulty < 3) {
        	index = 0;
        } else if (difficulty < 5) {
        	index = 1;
        } else {
        	index = 2;
        }
        
		return getStringArray(ctx, 3, "DIFFICULTY")[index];
	}
	/**
	 * Formats the time into 00:00
	 * 
	 * @param elapsedTime Time in milliseconds
	 * @return Formatted string
	 */
	public static String formatTime(long elapsedTime) {
		// This builds the format string "%02d"; the doubled percent sign escapes to a literal
		// percent.
		String format = String.format(Locale.ENGLISH, 
				"%%0%dd", 2);
		
		long elapsedSeconds = elapsedTime / 1000;
		String seconds = String.format(format, elapsedSeconds % 60);
		// Hours are dropped, so 3725000 ms gives "02:05".
		String minutes = String.format(format, (elapsedSeconds % 3600) / 60);
		
		String time = minutes + ":" + seconds;
		
		return time;
	}
	
	public static String getPronuncation(Context ctx,String pron) {
		String ret = "";
        // Null or empty input gives "", not "//".
        if(pron == null || pron.length() == 0) return ret;

        // The IPA table is loaded lazily once and then shared by all callers.
        if(ipaCharset == null) loadCharset(ctx);
        String[] phonemes = pron.split("\\s+");
                
        ret = "/";
        for(String phoneme : phonemes) {
        	if(phoneme == null || phoneme.trim().length()<=0)
        		continue;
        	// Phonemes missing from the table are copied as they are, between the slashes.
        	String pn = ipaCharset.get(phoneme);
        	if(pn==null)
        		ret += phoneme;
        	else
        		ret += pn;
        }
        
        ret += "/";
        return ret;
	}
	
	public static String getSinglePhoneme(Context ctx,String pron) {
		if(ipaCharset == null) loadCharset(ctx);
		String ret = "";
		if(pron != null && pron.trim().length() > 0) {
			String pn = ipaCharset.get(pron);
        	if(pn==null)
        		ret = pron;
        	else
        		ret = pn;
        }
        
        return ret;
	}
	
	
	
	private static void loadCharset(Context ctx) {
		String[] arr = ctx.getResources().getStringArray(R.array.ipaCharset);
        if(arr == null) arr = new String[0];
        ipaCharset = new HashMap<String, String>(arr.length);
        for(String a : arr) {
                // Entries are "key|value". An entry with no separator maps its key to a single
                // space.
                String[] item = a.split("\\|");
                if(item != null && item.length >= 2)
                        ipaCharset.put(item[0], item[1]);
                else
                        ipaCharset.put(item[0], " ");
        }
	}
	
	public static final String blankWord(String word) {
        int len = word.length();
        StringBuffer placeholder = new StringBuffer(len);
        for (int i = 0; i < word.length(); i++) placeholder.append('_');
        return placeholder.toString();
	}
	
	/**
	 * Returns the start of the searchIn String up to the end of the word in which
	 * all characters of the searchFor string have been found in order
	 */
	public static String findStringBefore(String searchFor, String searchIn) {
		String serverWord = searchFor.toUpperCase();

		int serverWordIndex = 0;
		for (int i = 0; i < searchIn.length(); i++) {
			char prettyChar = searchIn.charAt(i);
			prettyChar = Character.toUpperCase(prettyChar);
			// The characters of searchFor must appear in order, ignoring case, but not next to
			// each other. An empty searchFor throws at charAt(0).
			if (prettyChar == serverWord.charAt(serverWordIndex)) {
				serverWordIndex++;
				if (serverWordIndex == serverWord.length()) { // We did it!
					// Get the rest of the letters till whitespace
					int end = i + 1;
					while (end < searchIn.length()) {
						if (Character.isWhitespace(searchIn.charAt(end))) break;
						end++;
					}
					// The result runs from the start of searchIn to the end of the word holding
					// the last matched character. If there is no full match, "" is returned.
					return searchIn.substring(0, end);
				}
			}
		}
		return "";
	}
	
	/**
	 * Removes every occurrence of the symbol from rawString
	 * 
	 * @param symbol
	 * @param rawString
	 */
	public static String removeSymbol(String symbol, String rawString) {
		// symbol is treated as a regex, not as a literal.
		return rawString.replaceAll(symbol, "");
	}
	
	/**
	 * In a string, until the first letter appears, remove all the characters
	 * returns an empty string if nothing left (no characters that are letters)
	 */
	public static String removeStartSymbols(String word) {
		for (int index = 0; index <= word.length() - 1; index++) {
			// if first char is a letter, its not a symbol
			if (Character.isLetter(word.charAt(index))) {
				return word.substring(index, word.length());
			}
		}
		
		return "";
	}
	
	/**
	 * In a string, starting from the end, remove all the characters until the first letter appears
	 * returns an empty string if nothing left (no characters that are letters)
	 * e.g. sport. will be sport
	 */
	public static String removeEndSymbols(String word) {
		for (int index = word.length() - 1; index >= 0; index--) {
			// if its a letter, we should keep the string till after the letter is found
			if (Character.isLetter(word.charAt(index))) {
				return word.substring(0, index + 1);
			}
		}
		
		return "";
	}
	
	public static String removeEdgeSymbols(String word) {
		return removeEndSymbols(removeStartSymbols(word));
	}
	
	/**
	 * In a string, this method gets the symbols at the end.
	 * 
	 * e.g. sport. came in will return .
	 */
	public static String getEndSymbols(String word) {
		for (int index = word.length() - 1; index >= 0; index--) {
			// if its a letter, from here on we have symbols
			if (Character.isLetter(word.charAt(index))) {
				// If the string has no letters, it is returned whole.
				word = word.substring(index + 1, word.length());
				break;
			}
		}
		
		return word;
	}
	
	/**
	 * In a string, this method gets the symbols at the beginning.
	 * 
	 * e.g. 'The if it came in will return '
	 */
	public static String getStartSymbols(String word) {
		for (int index = 0; index <= word.length() - 1; index++) {
			// if its a letter, stop looking
			if (Character.isLetter(word.charAt(index))) {
				// If the string has no letters, it is returned whole.
				word = word.substring(0, index);
				break;
			}
		}
		
		return word;
	}
	
	/**
	 * Whether the character is an ASCII letter
	 * @param letter To determine whether it's an ASCII letter
	 * @return Whether the letter is an ASCII letter
	 */
	public static boolean isAsciiLetter(char letter) {
		return ('A' <= letter && letter <= 'Z') || ('a' <= letter && letter <= 'z');
	}
	
	/**
	 * Use for example to get all words in a paragraph.
	 */
	public static String[] getSeparatedStrings(String str) {
		return str.split("\\s+");
	}

	/**
	 * Estimates the render width (in pixels) of a provided string
	 * 
	 * Although we can use paint.measureText, the result changes based on the Font applied.  The estimation
	 * factor is 1.1, so a string's width is increased by 10%
	 */
	public static final float guessPixelWidth(float fontSize, String word) {
		paint.setTextSize(fontSize);
		// Adds 10% to the measured width. The Paint is shared and static, so concurrent callers
		// can change each other's text size.
		return paint.measureText(word) * 1.1f;
	}
	
	public static String formatTime(int milliseconds) {
	    int totalSecs = milliseconds / 1000;
	    int seconds = totalSecs % 60;
	    int minutes = (totalSecs / 60) % 60;
	    // Hours are shown only when non-zero, so 3725000 ms gives "1:02:05" and 125000 ms gives
	    // "02:05".
	    int hours = totalSecs / 3600;

		StringBuilder mFormatBuilder = new StringBuilder();
	    mFormatBuilder.setLength(0);
	    Formatter mFormatter = new Formatter();

	    String formattedTime;
	    if (hours > 0) {
	    	formattedTime = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
	    } else {
	    	formattedTime = mFormatter.format("%02d:%02d", minutes, seconds).toString();
	    }
	    
	    mFormatter.close();
	    
	    return formattedTime;
	}
	
	public static String getSpeakResultMessage(Context context, String grade) {
		// An unknown or null grade leaves -1 as the resource id, which the resource lookup will
		// reject.
		int arrayResId = -1;
		if ("PERFECT".equals(grade)) {
			arrayResId = R.array.speak_mode_perfect_messages;
		} else if ("VERYGOOD".equals(grade)){
			arrayResId = R.array.speak_mode_very_good_messages;
		} else if ("GOOD".equals(grade)) {
			arrayResId = R.array.speak_mode_good_messages;
		} else if ("OKAY".equals(grade)) {
			arrayResId = R.array.speak_mode_okay_messages;
		} else if ("BAD".equals(grade)) {
			arrayResId = R.array.speak_mode_bad_messages;
		}
		
		String[] messages = context.getResources().getStringArray(arrayResId); 
		// Math.random() is below 1, so the index always stays within the array.
		int index = (int)(Math.random() * messages.length);
		
		return messages[index];
	}

	public static String[] getStringArray(Context ctx,int count,String key){
		// count and key are not used to choose strings; count must be at least 3, or the
		// assignments go out of bounds.
		String[] t = new String[count];
		t[0] = ctx.getString(R.string.browse_beginner_tab);
		t[1] = ctx.getString(R.string.browse_intermediate_tab);
		t[2] = ctx.getString(R.string.browse_advanced_tab);
		return t;	
	}
	
	/**
	 * Formats the given time (or the current time if null) in UTC with the given pattern.
	 */
	public static String formatLongToDate(Long milis, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		Date date;
		if (milis == null) { 
			// null if no timestamp specified
			date = new Date();
		} else {
			date = new Date(milis);
		}
		
		return dateFormat.format(date);
	}
	
	/**
	 * Obtains the Java long time equivalent of a HH:mm:ss time string
	 * 
	 * @param s Time to be parsed
	 * @return Java time representation
	 */
	public static long parseStringTimeToLong(String s) {
		Matcher matcher = TIME_PATTERN.matcher(s);
		
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Invalid format " + s);
		}
		
		// Converts HH:mm:ss to milliseconds, so "01:02:03" gives 3723000.
		return Long.parseLong(matcher.group(1)) * 1000 * 60 * 60 +
			Long.parseLong(matcher.group(2)) * 1000 * 60 +
			Long.parseLong(matcher.group(3)) * 1000;
	}
	
	/**
	 * Gives you a time that is synchronized with accurate server time based on
	 * UTC time zone.
	 * 
	 * @return formatted date string
	 */
	public static String getSynchronizedDateString(Context ctx, String pattern) {
		SharedPreferences prefs = 
			ctx.getApplicationContext().getSharedPreferences("OAUTH_PREFS", Context.MODE_PRIVATE);			
		// "serverTimeDiff" is an offset in milliseconds added to the device clock; it defaults to
		// 0 when none is stored.
		long timeDiff = prefs.getLong("serverTimeDiff", 0);
		
		Date date = new Date(System.currentTimeMillis() + timeDiff);
		
		// Uses the default locale, unlike formatLongToDate, which uses English.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		return df.format(date);
	}
	
	/**
	 * Parses the date and shifts it by the stored server time difference.
	 * 
	 * @return Java long date
	 * @throws ParseException 
	 */
	public static long getSynchronizedDateLong(Context ctx, String sDate, String pattern) throws ParseException {
		// Parses in the device's default time zone, not UTC.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		
		SharedPreferences prefs = 
			ctx.getApplicationContext().getSharedPreferences("OAUTH_PREFS", Context.MODE_PRIVATE);			
		long timeDiff = prefs.getLong("serverTimeDiff", 0);
		
		return df.parse(sDate).getTime() + timeDiff;
	}
	
	public static long getSynchronizedDateLong(Context ctx) {
		SharedPreferences prefs = 
			ctx.getApplicationContext().getSharedPreferences("OAUTH_PREFS", Context.MODE_PRIVATE);			
		long timeDiff = prefs.getLong("serverTimeDiff", 0);
		
		return System.currentTimeMillis() + timeDiff;
	}
	
	/** Parses in UTC, the zone in which formatLongToDate and getSynchronizedDateString write. */
	public static long getDateLong(String sDate, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.parse(sDate).getTime();
	}
	
	/**
	 * Returns whether the ready date lies before the synchronized server date
	 * @param ctx
	 * @param sDate String format of date
	 * @param pattern Pattern to parse the date
	 * @return whether it's ready
	 */
	public static boolean isReadyToQuiz(Context ctx, String sDate, String pattern) {
		if (sDate == null) {
			return true;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Both dates are parsed with the same pattern, so they compare only as precisely as the
		// pattern allows. A parse failure returns false.
		String todayDateStr = ECStringUtils.getSynchronizedDateString(ctx, pattern);
		try {
			Date currentDate = sdf.parse(todayDateStr);
			Date readyDate = sdf.parse(sDate);
			
			return readyDate.before(currentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * The activity session id is an id exclusively for Activity sessions.
	 * 
	 * A new id is created when none is stored or when the stored one belongs to
	 * another activity or account.
	 * 
	 * @param ctx
	 * @return Activity session id
	 */
	public static String getActivitySessionId(Context ctx, int activityId, int accountId) {
		SharedPreferences prefs = 
			ctx.getApplicationContext().getSharedPreferences("OAUTH_PREFS", Context.MODE_PRIVATE);;
		String activitySessionId = prefs.getString("activitySessionId", null);
		
		if (activitySessionId == null) {
			// no activity session id yet
			activitySessionId = setActivitySessionId(ctx, activityId, accountId, System.currentTimeMillis());
		} else {
			// make sure the stored id is for what user is taking
			String[] splitId = activitySessionId.split("-");
			if (Integer.parseInt(splitId[0]) != activityId || Integer.parseInt(splitId[1]) != accountId) {
				activitySessionId = setActivitySessionId(ctx, activityId, accountId, System.currentTimeMillis());
			}
		}
		
		return activitySessionId;
	}
	
	public static String setActivitySessionId(Context ctx, int activityId, int accountId, long timestamp) {
		SharedPreferences prefs = 
			ctx.getApplicationContext().getSharedPreferences("OAUTH_PREFS", Context.MODE_PRIVATE);
		
		String sessionId = activityId + "-" + accountId + "-" + timestamp;
		
		prefs.edit().putString("activitySessionId", sessionId).commit();
		
		return sessionId;
	}
	
	/**
	 * Once we know an activity session is over, delete the session id.
	 * 
	 * @param ctx
	 */
	public static void deleteActivitySessionId(Context ctx) {
		SharedPreferences prefs = 
			ctx.getApplicationContext().getSharedPreferences("OAUTH_PREFS", Context.MODE_PRIVATE);
		
		prefs.edit().remove("activitySessionId").commit();
	}
	
	public static String getGrade(float score) {
		String letterGrade = null;
		
		// Thresholds are checked from the top down. A negative score or NaN returns null.
		if (score >= 0.99) {
			letterGrade = "A+";
		} else if (score >= 0.90) {
			letterGrade = "A";
		} else if (score >= 0.85) {
			letterGrade = "B+";
		} else if (score >= 0.80){
			letterGrade = "B";
		} else if (score >= 0.70) {
			letterGrade = "C+";
		} else if (score >= 0.60) {
			letterGrade = "C";
		} else if (score >= 0.4) {
			letterGrade = "D";
		} else if (score >= 0.0) {
			letterGrade = "F";
		}
		
		return letterGrade;
	}
	
	public static String getWordHeadIdCSV(Context ctx,List<AbstractModel> words){
		StringBuffer sb = new StringBuffer();
		for(AbstractModel m : words){
			// Every element must be a RootQuizWord, or the cast throws. Ids of 0 or less are
			// skipped.
			InternalModels.RootQuizWord word = (InternalModels.RootQuizWord) m;
			int wordHeadId = word.getWordDetail(ctx).getWordHeadId();
			if(wordHeadId > 0)
				sb.append(wordHeadId).append(CSV_SEPARATOR);
		}
		if(sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	public static Typeface getCustomFont(Context context){
	      if(font==null){
	         font = Typefaces.get(context, "DroidSansFallback");
	      } 
	    return font;
	}
	
	
	public static class Typefaces { 
		  
        private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
 
        public static Typeface get(Context c, String name) {
            // Holding the lock on cache makes the check-then-create step atomic, so each font file
            // is loaded once per name.
            synchronized(cache) {
                if(!cache.containsKey(name)) {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), String.format("fonts/%s.ttf", name));
                    cache.put(name, t);
                }
                return cache.get(name);
            }
        }
    }
	
	
	public static String convertStreamToString(InputStream is) {
	    // The "\A" delimiter makes the whole stream a single token. An empty stream gives "".
	    Scanner s = new Scanner(is).useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}
	
	public static String getTmpFile(Context ctx, File file) {
		String str = null;
		if(file != null && file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				str = convertStreamToString(fis);	
			} catch(Exception e) {
				
			}
			
			// If the FileInputStream constructor threw, fis is null and close throws, which the
			// catch swallows.
			try {
				fis.close();
			} catch (Exception e) {
				// ignore
			}
		}
		
		return str;
	}
	
	public static File saveTmpFile(Context ctx, String str, String filename) {
		
		File tmpFile = new File(Download.getLocalFolder(ctx, "ectemp"), filename);
		
		// Any earlier file of this name is deleted first. On a write failure the file is deleted,
		// but the File is still returned.
		tmpFile.delete();
		
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(tmpFile);
			pw.write(str);
		} catch (Exception e) {
			e.printStackTrace();
			tmpFile.delete();
		}
		
		if (pw != null) {
			pw.close();
		}

		return tmpFile;
	}
	
	public static String removeLastOccurence(String parent, String stringToRemove){
		if(isBlank(parent) || isBlank(stringToRemove)){
			return parent;
		}
		
		// Matching ignores case under English rules. The text from the last match onward is
		// removed.
		int lastIndex = parent.toUpperCase(Locale.ENGLISH).lastIndexOf(stringToRemove.toUpperCase(Locale.ENGLISH));
		if(lastIndex != -1){
			parent =  parent.substring(0, lastIndex);
		}
		return parent;
	}
	
	public static String getLastOccurrence(String parent, String stringToRetrieve){
		if(isBlank(parent) || isBlank(stringToRetrieve)){
			return parent;
		}
		
		int lastIndex = parent.toUpperCase(Locale.ENGLISH).lastIndexOf(stringToRetrieve.toUpperCase(Locale.ENGLISH));
		if(lastIndex != -1){
			// Returns the original-case text of the last match, or parent unchanged if there is no
			// match.
			parent =  parent.substring(lastIndex, stringToRetrieve.length()+lastIndex);
		}
		return parent;
	}
	
	public static Spanned getPostRollMessage(Context ctx,
			Integer numberOfQuizzableWords, Integer numberOfWordsTaken,
			String playerMode, boolean isAlreadyTaken) {
		
		Spanned message = null;
		
		// A partial attempt, where taken differs from quizzable, is reported before playerMode is
		// checked. Other modes return null, and a null playerMode throws.
		if (numberOfWordsTaken != null && !isAlreadyTaken
				&& !numberOfWordsTaken.equals(numberOfQuizzableWords)) {
			message = Html
					.fromHtml(ctx.getString(R.string.watch_repeated,
							numberOfWordsTaken, numberOfQuizzableWords));
		} else if (playerMode.equals("LEARN")) {
			if (!isAlreadyTaken) {
				message = Html
						.fromHtml(ctx.getString(R.string.learn_completed,
								numberOfQuizzableWords));
			} else {
				message = Html.fromHtml(ctx.getString(
						R.string.learn_repeated,
						numberOfQuizzableWords,
						numberOfQuizzableWords));
			}
		} else if (playerMode.equals("WATCH")) {
			if (!isAlreadyTaken) {
				message = Html
						.fromHtml(ctx.getString(R.string.watch_completed,
								numberOfQuizzableWords));
			} else {
				message = Html.fromHtml(ctx.getString(
						R.string.watch_repeated,
						numberOfQuizzableWords,
						numberOfWordsTaken));
			}
		}
		
		return message;
	}
	
	public static String arrayToCsv(List<Integer> numbers) {
		StringBuffer csv = new StringBuffer();
		
		for (int i = 0; i < numbers.size(); i++) {
			csv.append(numbers.get(i));
			
			if (i != numbers.size() - 1) {
				csv.append(",");
			}
		}
		
		return csv.toString();
	}
	
	public static String[] csvToArray(String csvString) {
		return csvString.split(",");
	}
	
	public static List<Integer> csvToIntArray(String csvString) {
		List<Integer> holderList = new ArrayList<Integer>();
		
		// A blank string gives an empty list. Any non-integer value throws NumberFormatException.
		if (!csvString.trim().equals("")) {
			for(String value : csvToArray(csvString)){
				holderList.add(Integer.parseInt(value));
			}
		}
		
		return holderList;
	}
	
	public static String makeHttps(String temp){
    	return temp.replace("http://", "https://");
    }
    
    public static boolean isBlank(String temp){
    	return temp == null || (temp != null && temp.trim().length() == 0);
    }
    
    private static final String CSV_SEPARATOR = ",";
    
    public static String getPartsOfSpeech(Context context, String partsOfSpeechValue) {
    	String partsOfSpeech = partsOfSpeechValue;
    	try{
    		// An unknown value makes getByValue throw EcException, and the raw value is returned
    		// unchanged.
    		EcConstants.PartsOfSpeech partsOfSpeechEnum = EcConstants.PartsOfSpeech.getByValue(partsOfSpeechValue);
    		switch (partsOfSpeechEnum) {
    		case NOUN:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_noun);
    			break;
    		case VERB:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_verb);
    			break;
    		case PRONOUN:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_pronoun);
    			break;
    		case ADJECTIVE:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_adjective);
    			break;
    		case ADVERB:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_adverb);
    			break;
    		case CONJUNCTION:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_conjunction);
    			break;
    		case INTERJECTION:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_interjection);
    			break;
    		case PREPOSITION:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_preposition);
    			break;
    		case ARTICLE:
    			partsOfSpeech = context.getString(R.string.parts_of_speech_article);
    			break;
    		default:
    			partsOfSpeech = "";
    			break;
    		}
    	}catch(EcException e){
    		e.printStackTrace();
    	}
    	return partsOfSpeech;
    }
    
    public static String getFormattedDate(Date date){
    	StringBuilder scheduleBuilder = new StringBuilder();
    	if(date!=null){
    		// Uses the default locale. "ZZZZZ" gives an offset such as "-08:00" next to the "GMT"
    		// label.
    		SimpleDateFormat sd = new SimpleDateFormat();
    		sd.applyPattern("EEEE, LLLL d, yyyy");
    		scheduleBuilder.append(sd.format(date));
    		scheduleBuilder.append(System.getProperty("line.separator"));
    		sd.applyPattern("h:mma");
    		scheduleBuilder.append(sd.format(date)).append(" (GMT ");
    		sd.applyPattern("ZZZZZ");
    		scheduleBuilder.append(sd.format(date)).append(")");
    	}
    	return scheduleBuilder.toString();
    }
}
