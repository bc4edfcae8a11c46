package com.galteren.android.core.speakresult;

import android.util.Log;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one SpeakResult from a session document; each event is routed by the
 * dotted path of open elements, e.g. "session.result.words.word.label".
 */
class SpeakResultXmlParser extends DefaultHandler
{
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

	/** Text of the current element, collected over all characters callbacks.<br> */
	private StringBuilder text = new StringBuilder();

	/** True while the collected text is handed to the routing in characters.<br> */
	private boolean flushing = false;

	// ==============================================
	// ====== constructor ===========================
	// ==============================================
	/** Constructor.<br> */
	public SpeakResultXmlParser()
	{
		// All handles start null; startDocument must run before any other callback, since the
		// stack and result object are only created there.
		super(); // call super
		this.speakResult = null;
		this.stackTrace = null;
		this.word = null;
		this.phoneme = null;
	}
	
	// ==============================================
	// ==== interface DefaultHandler ===============
	// ==============================================
	/** {@inheritDoc} */
	@Override
	public void startDocument() throws SAXException {
		// alloc base object
		this.speakResult = new SpeakResult();
		// init stack trace
		this.stackTrace = new StackTrace<String>();
	}
	
	/** {@inheritDoc} */
	@Override
	public void endDocument() throws SAXException {
		// if the stack trace is not empty, the document
		// was not parsed successfully: error situation
		if(!this.stackTrace.isEmpty()) {
			// A non-empty stack at document end means some element was opened and never closed, so
			// the partial result is rejected.
			throw new SAXException(
					"Stack trace is not empty, error in document parsing.");
		}
		// just to be consistent and make bugs visible
		this.stackTrace = null;
	}

	/** {@inheritDoc} */
	@Override
	public void startElement
	(
		String uri, // uri of the node
		String localname, // local name without prefix
		String qName, // qualified name with prefix
		Attributes attrs) // attributes of the node
	throws
		SAXException
	{
		// text before a child element belongs to the parent and is not routed
		this.text.setLength(0);
		// push element name on stack and get result
		String statcktrace = this.stackTrace.push(localname);

		// depending on stack trace drill down in document tree
		if(statcktrace.equals("session.meta")) {
			// Sub-objects are created when their element opens, so text handlers for their
			// children assume the parent element came first; a child outside its parent would
			// dereference null.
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
			// The list is replaced on every "words" element, so a second "words" block discards
			// words collected from the first.
			this.speakResult.words = new ArrayList<SpeakResultWord>();
		}
		else if(statcktrace.equals("session.result.words.word")) {
			// A new word replaces the handle; the previous word is only kept if its closing tag
			// already added it to the list.
			this.word = new SpeakResultWord();
		}
		else if(statcktrace.equals("session.result.words.word.phonemes")) {
			// Requires an open word; a "phonemes" element with no enclosing word fails on the null
			// handle.
			this.word.setPhonemes(new ArrayList<SpeakResultPhoneme>());
		}
		else if(statcktrace.equals("session.result.words.word.phonemes.phoneme")) {
			// The phoneme is only stored when its closing tag is seen, see endElement.
			this.phoneme = new SpeakResultPhoneme();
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
	
	/** {@inheritDoc} */
	@Override
	public void endElement (
			String uri, // uri of the node
			String localname, // local name without prefix
			String qName) // qualified name with prefix
		throws
			SAXException
	{
		// hand the complete text of the element to the routing in characters
		if(this.text.length() > 0) {
			this.flushing = true;
			try {
				characters(this.text.toString().toCharArray(), 0, this.text.length());
			} finally {
				this.flushing = false;
				this.text.setLength(0);
			}
		}
		// pop element name from stack
		String statcktrace = this.stackTrace.pop();

		// extract last element inthe current group of elements
		String lastElement = getLastElement(statcktrace);
		
		// if the local name is not the last element in the stack
		// the document is not xml consistent: error situation
		if(!localname.equals(lastElement)) {
			// The popped path must end in the closing name, e.g. popping "session.result" while
			// closing "words" fails here.
			throw new SAXException(
					"Parse error, document not well formed, " +
					"closing element " + localname + 
					". Stack: " + statcktrace);
		}
		
		// closing elements means content is ready, append
		// for that we know to which element to append
		if(statcktrace.equals("session.result.words.word")) {
			// Words are appended on close, in document order; this needs the "words" list to have
			// been created first.
			this.speakResult.words.add(this.word);
		}
		else if(statcktrace.equals("session.result.words.word.phonemes.phoneme")) {
			// Phonemes go to the word that is current when the phoneme closes, so they must sit
			// inside a word's "phonemes" element.
			this.word.getPhonemes().add(this.phoneme);
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void characters (
			char ch[], // array of the xml document
			int start, // start offset of the data in the array
			int length) // length of the data in the array
	{
		// collect chunks until the element closes
		if(!this.flushing) {
			this.text.append(ch, start, length);
			return;
		}
		// data in char array as string
		String data = new String(ch, start, length);

		// get last element name in stack trace
		String statcktrace = this.stackTrace.peek();

		// Routing compares full paths, so an element with the same name at another depth is
		// ignored. SAX may split one text node across several calls; the chunks are collected
		// and routed once, as a whole, when the element closes.
		try {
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
				// valueOf needs the exact enum constant name; whitespace or a different case
				// throws IllegalArgumentException.
				this.word.setStatus(EcConstants.SpokenWordStatus.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.evaluation")) {
				this.word.setEvaluation(EcConstants.SpokenWordEvaluation.valueOf(data));
			}
			else if(statcktrace.equals("session.result.words.word.startTime")) {
				// Unparseable numbers throw NumberFormatException, a subclass of
				// IllegalArgumentException, and are logged and rethrown below.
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
				// Any text other than exactly "true" gives false, including "TRUE" and " true".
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
				// Unknown phoneme codes are only printed; the phoneme keeps its previous status
				// and parsing goes on.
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
			// Offsets are logged to locate the chunk in the buffer; the exception is rethrown so
			// the whole parse fails.
			Log.e(SpeakResult.class.getSimpleName(),
					"Error on  " + statcktrace + " - " + data +
					" --- " + start +":" + length);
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
			// Each entry holds the full path, not only the element name, so peek returns the
			// current context and pop returns the path being closed.
			super(); // call super
		}
	
		// ============================================
		// ===== overwriting base methods =============		
		/** Overwrites push method to create a nested element stack trace.<br> */
		@Override
		public String push(String item)
		{
			// The root gets no leading dot; every deeper entry is parent path plus "." plus the
			// name, e.g. "session" then "session.meta".
			if(this.isEmpty())
				return super.push(item);
			else
				return super.push(this.peek() + "." + item);
		}
	}
}
