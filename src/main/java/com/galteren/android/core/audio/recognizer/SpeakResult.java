/*
 * Turns the recognizer's XML reply into a SpeakResult tree of Meta, Request, Server and Result,
 * where Result holds a Score and a list of Word entries, each with its own Phoneme entries.
 * parseXml runs a namespace-aware SAX parse with the private DataHandler, which keeps a stack of
 * dotted element paths such as "session.result.words.word". startElement creates the object for a
 * path, characters fills fields of the object open at the innermost path, and endElement attaches
 * finished words and phonemes to their lists. The handler's current word and phoneme are shared
 * across these callbacks, so a field element is stored only while its enclosing word or phoneme is
 * open. Response time is not part of the XML and is set separately.
 */
package com.galteren.android.core.audio.recognizer;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SpeakResult {

	// Built from the recognizer's <session> XML response
	// (meta, request, server and result sections).

	private Meta meta = null;

	private Request request = null;

	private Server server = null;

	/**
	 * Holds both the score and the word list; getScore and getWords dereference it, so they expect
	 * a document that contained a <result> element.
	 */
	private Result result = null;

/**
 * Filled only through setResponseTime, never by the parser, so it stays null until a caller sets
 * it.
 */
private Long responseTime = null;

/**
 * Matching is exact and case-sensitive; any other text, including text with surrounding
 * whitespace, gives null, and that null replaces the DELETION default a Word starts with.
 */
private static SpeakResult.Evaluation parseEvaluation(String evaluation) {
	    return ( evaluation.equals("MATCH")        ? Evaluation.MATCH
	            :evaluation.equals("DELETION")     ? Evaluation.DELETION
			    :evaluation.equals("INSERTION")    ? Evaluation.INSERTION
			    :evaluation.equals("SUBSTITUTION") ? Evaluation.SUBSTITUTION
			    :evaluation.equals("PAUSE")        ? Evaluation.PAUSE
			    :null);
	}

// getter(s)
public Meta getMeta() {return meta;}
public Request getRequest() {return request;}
public void setRequest(Request request) {this.request = request;}
public Server getServer() {return server;}
public void setServer(Server server) {this.server = server;}
public Score getScore() {return result.score;}
public List<Word> getWords() {return result.words;}

public Long getResponseTime() {
    return responseTime;
}

/**
 * The primitive argument is boxed, so once this is called the getter no longer returns null.
 */
public void setResponseTime(long millis) {
    this.responseTime = millis;
}

// XML parsing
public static SpeakResult parseXml(InputStream data) {
	// Stays null when any of the caught exceptions below occurs, so callers must be ready for a
	// null result.
	SpeakResult result = null;
	try {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Namespace awareness makes the parser fill localName, which the handler uses to build its
		// element paths; without it localName may be empty.
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();

		DataHandler dataHandler = new DataHandler();
		xr.setContentHandler(dataHandler);
		// Registering the handler as resolver is what makes its resolveEntity take effect during
		// this parse.
		xr.setEntityResolver(dataHandler);
		InputSource input = new InputSource(data);
		xr.parse(input);
		// The handler creates a fresh SpeakResult in startDocument, so each parse yields a new
		// object.
		result = dataHandler.getSpeakResult();
	} catch (ParserConfigurationException e) {
		Log.e("SpeakResult", "sax parse error", e);
	} catch (SAXException e) {
		Log.e("SpeakResult", "sax error", e);
	} catch (IOException e) {
		Log.e("SpeakResult", "io error", e);
	}
	return result;
}

// tags
private static class DataHandler extends DefaultHandler {

	private SpeakResult speakResult = null;

	/**
	 * Non-null only between startDocument and endDocument; endDocument clears it after checking it
	 * is empty.
	 */
	private StackTrace<String> stackTrace = null;

	/**
	 * Replaced at each <word> start and added to the list when that word closes, so field and
	 * phoneme callbacks write into the most recently opened word.
	 */
	private Word word = null;

	/**
	 * Added to the current word's phoneme list when its element closes.
	 */
	private Phoneme phoneme = null;

	public SpeakResult getSpeakResult() {
		return speakResult;
	}

	// External entities are never loaded; they resolve to empty content.
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	/**
	 * Creates the result and the path stack afresh at each document start.
	 */
	@Override
	public void startDocument() throws SAXException {
		speakResult = new SpeakResult();
		stackTrace = new StackTrace<String>();
	}

	@Override
	public void endDocument() throws SAXException {
		// A non-empty stack means some element was opened but never closed.
		if (!stackTrace.isEmpty()) {
			throw new SAXException(
					"Stack trace is not empty, error in document parsing.");
		}
		stackTrace = null;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// push returns the full dotted path; for example, <score> inside <result> inside <session>
		// gives "session.result.score". Matching on full paths keeps a word's label apart from a
		// phoneme's label.
		String element = stackTrace.push(localName);
		if (element.equals("session.meta")) {
			speakResult.meta = speakResult.new Meta();
		} else if (element.equals("session.request")) {
			speakResult.request = speakResult.new Request();
		} else if (element.equals("session.server")) {
			speakResult.server = speakResult.new Server();
		} else if (element.equals("session.result")) {
			speakResult.result = speakResult.new Result();
		} else if (element.equals("session.result.score")) {
			// Assumes the enclosing <result> start has already created speakResult.result.
			speakResult.result.score = speakResult.new Score();
		} else if (element.equals("session.result.words")) {
			// Replaces the list made by the Result constructor, so each <words> element starts an
			// empty list.
			speakResult.result.words = new ArrayList<SpeakResult.Word>();
		} else if (element.equals("session.result.words.word")) {
			word = speakResult.new Word();
		} else if (element.equals("session.result.words.word.phonemes")) {
			// A word's phoneme list exists only if its <phonemes> element appears; otherwise
			// phonemes stays null and a phoneme end would have nowhere to go.
			word.phonemes = new ArrayList<SpeakResult.Phoneme>();
		} else if (element.equals("session.result.words.word.phonemes.phoneme")) {
			phoneme = speakResult.new Phoneme();
		}
	}

	private String getLastElement(String fullName) {
		// split takes a regex, so the dot is escaped; "session.result.score" yields "score".
		String[] parts = fullName.split("\\.");
		return parts[parts.length - 1];
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		String element = stackTrace.pop();
		// The closing tag must equal the last segment of the popped path; a mismatch aborts with a
		// SAXException, which parseXml turns into a null result.
		if (!localName.equals(getLastElement(element))) {
			throw new SAXException(
					"Parse error, document not well formed, closing element "
							+ localName + ". Stack: " + element);
		}
		// Words and phonemes are attached on close, after all their child fields have been read.
		if (element.equals("session.result.words.word")) {
			speakResult.result.words.add(word);
		} else if (element.equals("session.result.words.word.phonemes.phoneme")) {
			word.phonemes.add(phoneme);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The innermost open path decides the target; text seen while a container such as <word>
		// is open matches no branch and is dropped.
		String value = new String(ch, start, length);
		String element = stackTrace.peek();
		if (element.equals("session.meta.creator")) {
			speakResult.meta.creator = value;
		} else if (element.equals("session.meta.xmlURL")) {
			speakResult.meta.xmlUrl = value;
		} else if (element.equals("session.meta.dateCreated")) {
			speakResult.meta.dateCreated = value;
		} else if (element.equals("session.result.words.word.label")) {
			word.label = value;
		} else if (element.equals("session.result.words.word.status")) {
			word.status = value;
		} else if (element.equals("session.result.words.word.evaluation")) {
			word.evaluation = parseEvaluation(value);
		} else if (element.equals("session.result.words.word.startTime")) {
			// Numeric fields are parsed from the raw text, so they must be plain digits with no
			// surrounding whitespace, or parseLong/valueOf throws NumberFormatException.
			word.startTime = Long.parseLong(value);
		} else if (element.equals("session.result.words.word.endTime")) {
			word.endTime = Long.parseLong(value);
		} else if (element.equals("session.result.words.word.wordID")) {
			word.wordId = Integer.valueOf(value);
		} else if (element.equals("session.result.words.word.wordRootID")) {
			word.wordRootId = Integer.valueOf(value);
		} else if (element.equals("session.result.words.word.wordInstanceID")) {
			word.wordInstanceId = Integer.valueOf(value);
		} else if (element.equals("session.result.words.word.pronunciationID")) {
			word.pronunciationId = Integer.valueOf(value);
		} else if (element.equals("session.result.words.word.ignoreWord")) {
			// Only the exact text "true" sets the flag; anything else, including "TRUE", gives
			// false.
			word.ignoreWord = value.equals("true");
		} else if (element.equals("session.result.words.word.hidden")) {
			word.hidden = value.equals("true");
		} else if (element.equals("session.result.words.word.phonemes.phoneme.label")) {
			phoneme.label = value;
		} else if (element.equals("session.result.words.word.phonemes.phoneme.status")) {
			phoneme.status = value;
		} else if (element.equals("session.result.words.word.phonemes.phoneme.evaluation")) {
			phoneme.evaluation = parseEvaluation(value);
		} else if (element.equals("session.request.streamName")) {
			speakResult.request.streamName = value;
		} else if (element.equals("session.request.sessionLineTimeKey")) {
			speakResult.request.sessionLineTimeKey = value;
		} else if (element.equals("session.request.sessionTimeKey")) {
			speakResult.request.sessionTimeKey = value;
		} else if (element.equals("session.request.sessionTypeID")) {
			speakResult.request.sessionTypeId = Integer.valueOf(value);
		} else if (element.equals("session.request.accountID")) {
			speakResult.request.accountId = Integer.valueOf(value);
		} else if (element.equals("session.request.dialogID")) {
			speakResult.request.dialogId = Integer.valueOf(value);
		} else if (element.equals("session.request.dialogLineID")) {
			speakResult.request.dialogLineId = Integer.valueOf(value);
		} else if (element.equals("session.request.nativeLanguage")) {
			speakResult.request.nativeLanguage = value;
		} else if (element.equals("session.request.gain")) {
			speakResult.request.gain = Integer.valueOf(value);
		} else if (element.equals("session.request.previousAudioLevelCount")) {
			speakResult.request.previousAudioLevelCount = Integer
					.valueOf(value);
		} else if (element.equals("session.request.previousAverageVoiceLevel")) {
			speakResult.request.previousAverageVoiceLevel = Integer
					.valueOf(value);
		} else if (element.equals("session.server.instance")) {
			speakResult.server.instance = value;
		} else if (element.equals("session.server.publicDns")) {
			speakResult.server.publicDNS = value;
		} else if (element.equals("session.result.score.status")) {
			speakResult.result.score.status = value;
		} else if (element.equals("session.result.score.warningCode")) {
			speakResult.result.score.warningCode = Integer.valueOf(value);
		} else if (element.equals("session.result.score.errorCode")) {
			speakResult.result.score.errorCode = Integer.valueOf(value);
		} else if (element.equals("session.result.score.rejectionCode")) {
			speakResult.result.score.rejectionCode = Integer.valueOf(value);
		} else if (element.equals("session.result.score.linePoints")) {
			speakResult.result.score.linePoints = Integer.valueOf(value);
		} else if (element.equals("session.result.score.maxPoints")) {
			speakResult.result.score.maxPoints = Integer.valueOf(value);
		} else if (element.equals("session.result.score.lineScore")) {
			speakResult.result.score.lineScore = Double.valueOf(value);
		}
	}

	// Keeps the dotted path of the currently open elements, e.g. "session.result.score".
	private class StackTrace<T> extends Stack<String> {

		private static final long serialVersionUID = 4097082110523010456L;

		@Override
		public String push(String element) {
			// Each name is appended to the current top, so the stack holds cumulative paths rather
			// than bare names; the first push, the root, is stored as is.
			return isEmpty() ? super.push(element) : super.push(peek()
					+ "." + element);
		}
	}

} // DataHandler

// classes section
public class Meta {
	public String creator = null;

	public String xmlUrl = null;

	public String dateCreated = null;
}

public class Request {
	public String streamName = null;

	public String sessionLineTimeKey = null;

	public String sessionTimeKey = null;

	public Integer sessionTypeId = null;

	public Integer accountId = null;

	public Integer dialogId = null;

	public Integer dialogLineId = null;

	public String nativeLanguage = null;

	public Integer gain = null;

	public Integer previousAudioLevelCount = null;

	public Integer previousAverageVoiceLevel = null;
}

public class Server {
	public String instance = null;

	public String publicDNS = null;
}

public class Score {
	public String status = null;

	public Integer warningCode = null;

	public Integer errorCode = null;

	public Integer rejectionCode = null;

	public Integer linePoints = null;

	public Integer maxPoints = null;

	public Double lineScore = null;
}

public class Result {
	/**
	 * Stays null unless <result> contains a <score> element.
	 */
	public Score score = null;

	public List<Word> words = null;

	/**
	 * Starts with an empty list so getWords returns a list even when <words> is absent.
	 */
	Result() {
		words = new ArrayList<Word>();
	}

	public List<Word> getWords() {
		return words;
	}
}

/**
 * Constant names must equal the XML text exactly for parseEvaluation to map them.
 */
public enum Evaluation {MATCH,DELETION,INSERTION,SUBSTITUTION,PAUSE;}

public class Word{
	public String label;

	public String status;

	/**
	 * Stays DELETION until an <evaluation> element is read, and parseEvaluation may then set it to
	 * null.
	 */
	public Evaluation evaluation = Evaluation.DELETION;

	/**
	 * Primitive, so it stays 0 when the XML has no startTime.
	 */
	public long startTime;

	public long endTime;

	public Integer wordId = null;

	public Integer wordRootId = null;

	public Integer wordInstanceId = null;

	public Integer pronunciationId = null;

	public boolean ignoreWord;

	public boolean hidden;

	/**
	 * Null unless the word has a <phonemes> element.
	 */
	public List<Phoneme> phonemes;

	@Override
	public String toString() {
		// For example, wordId 12, label "hello", status "OK", wordRootId 3 and wordInstanceId 1
		// give: Word 12 "hello":OK,wordRootId:3,wordInstanceId:1. Null fields print as "null".
		return new StringBuffer().append(getClass().getSimpleName())
			.append(' ').append(wordId).append(" \"").append(label)
			.append("\":").append(status)
			.append(",wordRootId:").append(wordRootId)
			.append(",wordInstanceId:").append(wordInstanceId)
			.toString();
	}

} //Word

/*
    <phoneme>
        <label>G</label>
        <status>DELETION</status>
        <evaluation>DELETION</evaluation>
    </phoneme>
*/
public class Phoneme {

    public String label;

    public String status;

    /**
     * Null unless parseEvaluation matched; unlike Word, a phoneme has no default.
     */
    public Evaluation evaluation;

}

}
