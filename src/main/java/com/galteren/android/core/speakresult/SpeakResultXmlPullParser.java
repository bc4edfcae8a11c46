package com.galteren.android.core.speakresult;

import android.util.Log;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Pull-parser version of the SAX handler, with the same path routing; each parse call resets the
 * result and the stack, so one instance can be reused one document at a time.
 */
class SpeakResultXmlPullParser
{
	public SpeakResult parse(StringReader reader) throws EcException
	{
		// alloc base object
		this.speakResult = new SpeakResult();
		// init stack trace
		this.stackTrace = new StackTrace<String>();
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			// Namespace awareness makes getName return the local name without prefix, which the
			// path strings depend on.
			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(reader);

			// while not end of document, keep "pulling" for nodes
			for (int type = xpp.getEventType(); type != XmlPullParser.END_DOCUMENT; 
					type = xpp.next())
			{
				// The first event is START_DOCUMENT, which the dispatcher ignores.
				this.parse(type, xpp);
			}
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT,
					"Exception while parsing xml.", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT, "IOException while parsing xml.", e);
		} 
		// Unlike the SAX handler, an unclosed element at the end is not checked, so a truncated
		// document can return a partial result.
		return speakResult;
	}
	
	public SpeakResult parse(InputStream stream) throws EcException
	{
		// alloc base object
		this.speakResult = new SpeakResult();
		// init stack trace
		this.stackTrace = new StackTrace<String>();
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();

			// The stream is always decoded as UTF-8, whatever the XML declaration says.
			xpp.setInput(stream, "UTF-8");

			// while not end of document, keep "pulling" for nodes
			for (int type = xpp.getEventType(); type != XmlPullParser.END_DOCUMENT; 
					type = xpp.next())
			{
				this.parse(type, xpp);
			}
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT,
					"Exception while parsing xml.", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT, "IOException while parsing xml.", e);
		} 
		return speakResult;
	}
	
	/** Accessor for {@link #speakResult}.<br> */
	public SpeakResult getSpeakResult() {
		return this.speakResult;
	}

	// ==============================================
	// ==== member private data ====================
	// ==============================================
	/** Base object holding the parsed result.<br> */
	private SpeakResult speakResult;

	/** Stack trace of the document, used to track context of the parser.<br> */
	private StackTrace<String> stackTrace;

	/** Handle to a word under construction.<br> */
	private SpeakResultWord word;

	/** Handle to a phoneme under construction.<br> */
	private SpeakResultPhoneme phoneme;

	// ==============================================
	// ====== constructor ===========================
	// ==============================================
	/** Constructor.<br> */
	public SpeakResultXmlPullParser()
	{
		super(); // call super
		this.speakResult = null;
		this.stackTrace = null;
		this.word = null;
		this.phoneme = null;
	}
	
	/** Handles a single event of the xml pull parser.<br> */
	private void parse(int type, XmlPullParser xpp) throws EcException
	{
		if (type == XmlPullParser.START_TAG) // on node/tag start
		{
			// push element name on stack and get result
			String statcktrace = this.stackTrace.push(xpp.getName());

			// depending on stack trace drill down in document tree
			if(statcktrace.equals("session.meta")) {
				this.speakResult.meta = new SpeakResultMeta();
			}
			else if(statcktrace.equals("session.request")) {
				this.speakResult.request = new SpeakResultRequest();
			}
			else if(statcktrace.equals("session.server")) {
				this.speakResult.server = new SpeakResultServer();
			}
			else if(statcktrace.equals("session.result.score")) {
				this.speakResult.score = new SpeakResultScore();
			}
			else if(statcktrace.equals("session.result.audio")) {
				this.speakResult.audio = new SpeakResultAudio();
			}
			else if(statcktrace.equals("session.result.words")) {
				this.speakResult.words = new ArrayList<SpeakResultWord>();
			}
			else if(statcktrace.equals("session.result.words.word")) {
				this.word = new SpeakResultWord();
			}
			else if(statcktrace.equals("session.result.words.word.phonemes")) {
				// Requires an open word; a "phonemes" element with no enclosing word fails on the
				// null handle.
				this.word.setPhonemes(new ArrayList<SpeakResultPhoneme>());
			}
			else if(statcktrace.equals("session.result.words.word.phonemes.phoneme")) {
				this.phoneme = new SpeakResultPhoneme();
			}
		}
		else if (type == XmlPullParser.END_TAG) // on node/tag end
		{
			// pop element name from stack
			String statcktrace = this.stackTrace.pop();

			// extract last element inthe current group of elements
			String lastElement = getLastElement(statcktrace);

		// A closing name that differs from the last path segment means the tags are nested
		// wrongly.
		String localname = xpp.getName();
			
			// if the local name is not the last element in the stack
			// the document is not xml consistent: error situation
			if(!localname.equals(lastElement)) {
				throw new EcException(EcException.Code.ASSERT,
						"Parse error, document not well formed, " +
						"closing element " + localname + 
						". Stack: " + statcktrace);
			}
			
			// closing elements means content is ready, append
			// for that we know to which element to append
			if(statcktrace.equals("session.result.words.word")) {
				// Words are appended when they close, so an unclosed word is never added.
				this.speakResult.words.add(this.word);
			}
			else if(statcktrace.equals("session.result.words.word.phonemes.phoneme")) {
				this.word.getPhonemes().add(this.phoneme);
			}
		}
		else if (type == XmlPullParser.TEXT) // on node/tag value
		{
	        // Whitespace between tags also arrives as TEXT and is passed on; it only matters under
	        // a routed leaf path.
	        String value = xpp.getText();
			
	        handleText(value);
		}
	}
	
	/** Return the last element of a point separated string.
	 * @param groupName Group name, dot separated element names.
	 * @return Name of the last element, without dots.<br> */
	private String getLastElement(String groupName)
	{
		// split string by delimiter that is a dot
		String[] tokens = groupName.split("\\.");

		// return last token
		return tokens[tokens.length-1];
	}
	
	// ==============================================
	// ==== value fetchers ========================
	// ==============================================
	public void handleText(String str)
	{
		String data = str;
		
		// get last element name in stack trace
		String statcktrace = this.stackTrace.peek();

		try {
			// Parent objects such as meta are created on their start tag; a leaf outside its
			// parent dereferences null.
			if(statcktrace.equals("session.meta.creator")) {
				this.speakResult.meta.setCreator(data);
			}
			else if(statcktrace.equals("session.meta.xmlURL")) {
				this.speakResult.meta.setXmlUrl(data);
			}
			else if(statcktrace.equals("session.meta.dateCreated")) {
				this.speakResult.meta.setDateCreated(data);
			}
	
			else if(statcktrace.equals("session.result.words.word.label")) {
				this.word.setLabel(data);
			}
			else if(statcktrace.equals("session.result.words.word.status")) {
				// valueOf needs the exact constant name; surrounding whitespace throws
				// IllegalArgumentException.
				this.word.setStatus(EcConstants.SpokenWordStatus.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.evaluation")) {
				this.word.setEvaluation(EcConstants.SpokenWordEvaluation.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.startTime")) {
				this.word.setStartTime(Long.parseLong(data));
			}
			else if(statcktrace.equals("session.result.words.word.endTime")) {
				this.word.setEndTime(Long.parseLong(data));
			}
			else if(statcktrace.equals("session.result.words.word.wordID")) {
				this.word.setWordId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.wordRootID")) {
				this.word.setWordRootId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.wordInstanceID")) {
				this.word.setWordInstanceId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.pronunciationID")) {
				this.word.setPronunciationId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.ignoreWord")) {
				// Only the exact text "true" gives true.
				this.word.setIgnoreWord( (data.equals("true") ? true : false) );
			}
			else if(statcktrace.equals("session.result.words.word.hidden")) {
				this.word.setHidden( (data.equals("true") ? true : false) );
			}
			else if(statcktrace.equals("session.result.words.word.score")) {
				this.word.setScore(Double.valueOf(data));
			}
	
			else if(statcktrace.equals("session.result.words.word.phonemes.phoneme.label")) {
				this.phoneme.setLabel(data);
			}
			else if(statcktrace.equals("session.result.words.word.phonemes.phoneme.status")) {
				// Unknown phoneme codes are only printed and parsing continues.
				try {
					this.phoneme.setStatus(EcConstants.SpokenPhonemeStatus
							.fromString(data));
				} catch (EcException e) {
					e.printStackTrace();
				}
			}
			else if(statcktrace.equals("session.result.words.word.phonemes.phoneme.evaluation")) {
				try {
					this.phoneme.setEvaluation(EcConstants.SpokenPhonemeEvaluation
							.fromString(data));
				} catch (EcException e) {
					e.printStackTrace();
				}
			}
	
			else if(statcktrace.equals("session.request.streamName")) {
				this.speakResult.request.setStreamName(data);
			}
			else if(statcktrace.equals("session.request.sessionLineTimeKey")) {
				this.speakResult.request.setSessionLineTimeKey(data);
			}
			else if(statcktrace.equals("session.request.sessionTimeKey")) {
				this.speakResult.request.setSessionTimeKey(data);
			}
			else if(statcktrace.equals("session.request.sessionTypeID")) {
				this.speakResult.request.setSessionTypeId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.request.accountID")) {
				this.speakResult.request.setAccountId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.request.dialogID")) {
				this.speakResult.request.setDialogId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.request.dialogLineID")) {
				this.speakResult.request.setDialogLineId(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.request.nativeLanguage")) {
				this.speakResult.request.setNativeLanguage(data);
			}
			else if(statcktrace.equals("session.request.gain")) {
				this.speakResult.request.setGain(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.request.previousAudioLevelCount")) {
				this.speakResult.request.setPreviousAudioLevelCount(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.request.previousAverageVoiceLevel")) {
				this.speakResult.request.setPreviousAverageVoiceLevel(Integer.valueOf(data));
			}
	
			else if(statcktrace.equals("session.server.instance")) {
				this.speakResult.server.setInstance(data);
			}
			else if(statcktrace.equals("session.server.publicDns")) {
				this.speakResult.server.setPublicDns(data);
			}
	
			else if(statcktrace.equals("session.result.score.status")) {
				this.speakResult.score.setStatus(EcConstants.SpokenLineStatus.valueOf(data));
			}
			else if(statcktrace.equals("session.result.score.warningCode")) {
				this.speakResult.score.setWarningCode(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.score.errorCode")) {
				this.speakResult.score.setErrorCode(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.score.rejectionCode")) {
				this.speakResult.score.setRejectionCode(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.score.linePoints")) {
				this.speakResult.score.setLinePoints(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.score.maxPoints")) {
				this.speakResult.score.setMaxPoints(Integer.valueOf(data));
			}
			else if(statcktrace.equals("session.result.score.lineScore")) {
				this.speakResult.score.setLineScore(Double.valueOf(data));
			}
	
			else if(statcktrace.equals("session.result.audio.streamName")) {
				this.speakResult.audio.setStreamName(data);
			}
			else if(statcktrace.equals("session.result.audio.audioURL")) {
				this.speakResult.audio.setAudioUrl(data);
			}
		} 
		catch (IllegalArgumentException e) {
			// NumberFormatException is included here as a subclass and is rethrown, so parseXml
			// logs it and returns null.
			Log.e(SpeakResult.class.getSimpleName(),
					"Error on  " + statcktrace + " - " + data);
			throw e;
		}		
	}
	
	// ==============================================
	// ==== class StackTrace =======================
	// ==============================================
	/** Local class to render the stack trace.
	 * A regular stack tracks only one element stack, this class
	 * adapts that functionality so that a complete stack trace is
	 * rendered.<br> (like "a.b.c.d" where "a" is the root
	 * element and "d" is the current leaf)<br> */
	private class StackTrace<T> extends Stack<String>
	{
		/** Version at the version of this class.<br> */
		private static final long serialVersionUID = 4097082110523010456L;
		
		// ============================================
		/** Constructor.<br> */
		public StackTrace() {
			super(); // call super
		}
	
		// ============================================
		// ===== overwriting base methods =============		
		/** Overwrites push method to create a nested element stack trace.<br> */
		@Override
		public String push(String item)
		{
			// The root gets no leading dot; deeper entries are parent path plus "." plus the name.
			if(this.isEmpty()) {
				return super.push(item);
			}
			else {
				 return super.push(this.peek() + "." + item);
			}
		}
	}
	
}
