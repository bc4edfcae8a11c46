/*
 * Keeps lists of EcLearnModeBoxedText items, each list stored under an integer word id, and tracks
 * which item is current, so the user's answer can be rebuilt by joining the items' texts.
 * setCurrentLearnBoxedText also copies the item's word id into currentWordId, which
 * getCurrentFeaturedWordList then uses as its lookup key. Break types are kept per word id in a
 * second map that is only filled and exposed here.
 */
package com.galteren.android.core.newdesign.widgets;

import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcBoxedTextManager
{
	public enum BreakType
	{
		CHARACTER, WORD;
	};

	private static final String SPACE = " ";

	private Map<Integer, List<EcLearnModeBoxedText>> learnBoxedTextMap;

	private Map<Integer, BreakType> breakTypeMap;

	private EcLearnModeBoxedText currentLearnBoxedText;

	private int currentWordId;

	public EcBoxedTextManager()
	{
		learnBoxedTextMap = new HashMap<Integer, List<EcLearnModeBoxedText>>();
		setBreakTypeMap(new HashMap<Integer, BreakType>());
	}
	
	/**
	 * Looks up the list stored under the current item's word id and joins it; with no current
	 * item, or no map, the result is "".
	 */
	public String getUserLearnAnswer()
	{
		String result = "";
		if (learnBoxedTextMap != null && currentLearnBoxedText != null)
		{
			List<EcLearnModeBoxedText> boxedTextWords = learnBoxedTextMap.get(currentLearnBoxedText.getWordId());
			result = convertBoxedTextWordstoString(boxedTextWords);			
		}
		return result;
	}

	/**
	 * The caller chooses the key, yet the guard still requires a current item, so without one this
	 * returns "" even when a list exists under boxedTextKey.
	 */
	public String getUserLearnAnswer(int boxedTextKey)
	{
		String result = "";
		if (learnBoxedTextMap != null && currentLearnBoxedText != null)
		{
			List<EcLearnModeBoxedText> boxedTextWords = learnBoxedTextMap.get(boxedTextKey);	
			result = convertBoxedTextWordstoString(boxedTextWords);			
		}		
		return result;
	}

	/**
	 * Joins the texts with single spaces and adds none after an item whose isLastWord is true; for
	 * example "good" then "day" (last) gives "good day". A null list gives "".
	 */
	private String convertBoxedTextWordstoString(List<EcLearnModeBoxedText> boxedTextWords)
	{
		StringBuffer sb = new StringBuffer();
		if (boxedTextWords != null)
		{
			for (EcLearnModeBoxedText boxedTextWord : boxedTextWords)
			{
				sb.append(boxedTextWord.getText().toString());
				if(!boxedTextWord.isLastWord())
				{
					sb.append(SPACE);
				}
			}
		}
		return sb.toString();
	}

	public EcLearnModeBoxedText getCurrentLearnBoxedText()
	{
		return currentLearnBoxedText;
	}

	/**
	 * Also syncs currentWordId from the item, so a null argument throws NullPointerException after
	 * the field is already set.
	 */
	public void setCurrentLearnBoxedText(EcLearnModeBoxedText currentLearnBoxedText)
	{
		this.currentLearnBoxedText = currentLearnBoxedText;
		setCurrentWordId(this.currentLearnBoxedText.getWordId());
	}

	public Map<Integer, List<EcLearnModeBoxedText>> getLearnBoxedTextMap()
	{
		return learnBoxedTextMap;
	}

	public void setLearnBoxedTextMap(Map<Integer, List<EcLearnModeBoxedText>> learnBoxedTextMap)
	{
		this.learnBoxedTextMap = learnBoxedTextMap;
	}

	public Map<Integer, BreakType> getBreakTypeMap()
	{
		return breakTypeMap;
	}

	public void setBreakTypeMap(Map<Integer, BreakType> breakTypeMap)
	{
		this.breakTypeMap = breakTypeMap;
	}

	/**
	 * A second call with the same key replaces the earlier list.
	 */
	public void addFeaturedWord(int boxedTextKey, List<EcLearnModeBoxedText> boxedTextWords)
	{
		learnBoxedTextMap.put(boxedTextKey, boxedTextWords);
	}

	public List<EcLearnModeBoxedText> getFeaturedWordList(int wordId)
	{
		return learnBoxedTextMap.get(wordId);
	}

	public int getCurrentWordId()
	{
		return currentWordId;
	}

	public void setCurrentWordId(int currentWordId)
	{
		this.currentWordId = currentWordId;
	}

	/**
	 * Requires a current item to have been set, otherwise throws NullPointerException.
	 */
	public EditText getCurrentBox()
	{
		return currentLearnBoxedText.getCurrentBox();
	}

	/**
	 * Keys on currentWordId, which can differ from the current item's id if setCurrentWordId was
	 * called on its own; returns null when no list is stored.
	 */
	public List<EcLearnModeBoxedText> getCurrentFeaturedWordList()
	{
		return learnBoxedTextMap.get(currentWordId);
	}

	/**
	 * Throws NullPointerException when no list exists for wordId and IndexOutOfBoundsException
	 * when order is outside that list.
	 */
	public EcLearnModeBoxedText getLearnModeBoxedText(int order, int wordId)
	{
		return getLearnBoxedTextMap().get(wordId).get(order);
	}

	public void assignBreakType(int wordId, BreakType breakType)
	{
		breakTypeMap.put(wordId, breakType);
	}
}
