package com.galteren.android.core.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * There can be at most one link in the string.
 * 
 * Syntax:
 *  [linkTag]linkedString[/linkTag]
 * e.g.:
 *  [link]auslink[/link]
 */
public class ECSpannableString extends SpannableString {
	/**
	 * Group 1 captures the tag name; removeTags strips every tag of this shape, whatever its name.
	 */
	private static final String START_TAG_SYMBOL = "\\[([a-z]*)\\]";
	private static final String END_TAG_SYMBOL = "\\[/([a-z]*)\\]";
	
	// The original text with text tags
	private String rawText;
	// The original text before adding any spans, but after removing all tags
	private String cleanText;
	
	/**
	 * The displayed text is the raw string with all tags removed; the raw string is kept so
	 * matches can be found by their tag positions.
	 */
	public ECSpannableString(String str) {
		super(removeTags(str));
		
		this.rawText = str;
		this.cleanText = removeTags(str);
	}
	
	/**
	 * Links the content between the linkTag.
	 * 
	 * e.g. aus[link]link[/link]
	 * 
	 * @param tag 
	 * @param cs ClickableSpan to add
	 */
	public void setLink(String tag, ClickableSpan cs) {
		// Only the first tagged section with this tag is linked; later ones with the same tag are
		// ignored.
		Matcher matcher = getMatcher(getLinkedPattern(tag));
		
		if (matcher.find()) {
			String match = matcher.group(2);
			String firstPart = removeTags(rawText.substring(0, matcher.start(2)));
			setSpan(match, cs, firstPart.length());
		}
	}
	
	/**
	 * Sets bold of the content between customTag.
	 * 
	 * e.g. aus[bold]bold[/bold]
	 * 
	 * @param customTag
	 */
	public void setBold(String customTag) {
		// Each match's position in the clean text is found by stripping tags from the raw prefix
		// before it. For example, "a[b]x[/b] [b]x[/b]" gives prefix "a[b]x[/b] [b]", which cleans
		// to "ax ", so the second span starts at 3 and not at the first "x".
		Matcher matcher = getMatcher(getLinkedPattern(customTag));
		
		while (matcher.find()) {
			String match = matcher.group(2);
			int start = matcher.start(2);
			
			String firstPart = rawText.substring(0, start);
			firstPart = removeTags(firstPart);
			
			// match includes the string itself
			setSpan(match, new StyleSpan(Typeface.BOLD), firstPart.length());
		}
	}
	
	/**
	 * Sets colors for ALL the links in the string.
	 * 
	 * @param color
	 */
	public void setLinkColors(int color) {
		Matcher matcher = getMatcher();
		
		while (matcher.find()) {
			String match = matcher.group(2);
			String firstPart = removeTags(rawText.substring(0, matcher.start(2)));
			
			setSpan(match, new ForegroundColorSpan(color), firstPart.length());
		}
	}
	
	/**
	 * Sets colors of the content between customTag.
	 * 
	 * e.g. aus[link]link[/link]
	 * 
	 * @param customTag
	 */
	public void setColors(String customTag, int color) {
		// Uses the same prefix-offset technique as setBold, so repeated text gets a separate span
		// per occurrence.
		Matcher matcher = getMatcher(getLinkedPattern(customTag));
		
		while (matcher.find()) {
			String match = matcher.group(2);
			int start = matcher.start(2);
			
			String firstPart = rawText.substring(0, start);
			firstPart = removeTags(firstPart);
			
			// match includes the string itself
			setSpan(match, new ForegroundColorSpan(color), firstPart.length());
		}
	}
	
	// START-UTILITY METHODS
	private static String removeTags(String str) {
		str = ECStringUtils.removeSymbol(START_TAG_SYMBOL, str);
		str = ECStringUtils.removeSymbol(END_TAG_SYMBOL, str);
		
		return str;
	}
	
	/**
	 * Extracts the text between square brackets' pattern/description.
	 * @param pattern 
	 * @return Extracted text inside square brackets
	 */
	private String extractTaggedText(String pattern) {
		Matcher matcher = getMatcher(pattern);
		String match = null;
		
		if (matcher.find()) {
			match = matcher.group(2);
		}
		
		return match;
	}
	
	/**
	 * The back-reference in the pattern requires the closing tag to match the opening tag, so
	 * mismatched pairs are not treated as links.
	 */
	private Matcher getMatcher() {
		String desc = "[a-z]*";
		String pattern = getLinkedPattern(desc);
		
		return Pattern.compile(pattern).matcher(rawText);
	}
	
	private Matcher getMatcher(String pattern) {
		return Pattern.compile(pattern).matcher(rawText);
	}
	
	private String getLinkedPattern(String linkTag) {
		// The reluctant group 2 stops at the nearest matching end tag, so two sections with the
		// same tag stay separate. linkTag is inserted as a regex, not as literal text.
		String pattern = "\\[(" + linkTag + ")\\](.*?)\\[/\\1\\]";
		
		return pattern;
	}
	
	private void setSpan(String word, Object what) {
		setSpan(word, what, 0);
	}
	
	/**
	 * The word, with any inner tags removed, is located in the clean text at or after startIndex.
	 */
	private void setSpan(String word, Object what, int startIndex) {
		word = removeTags(word);
		int firstIndex = cleanText.indexOf(word, startIndex);
		int lastIndex = cleanText.indexOf(word, startIndex) + word.length();

		setSpan(what, firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	// END-UTILITY 
}
