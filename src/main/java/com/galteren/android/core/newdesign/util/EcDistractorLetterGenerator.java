package com.galteren.android.core.newdesign.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Generates distractor letters based on the input word.
 */
public class EcDistractorLetterGenerator {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int DISTRACTOR_MINIMUM = 2;
    private static final int DISTRACTOR_MAXIMUM = 3;

    /**
     * The basic rules for looking at the original word and applying some logic in order
     * to create distractor letters.
     */
    private enum Rule {
        CK_RULE,
        EA_RULE,
        ZS_RULE,
        YI_RULE,
        LR_RULE,
        BV_RULE
    }

    /**
     * Returns 0 to 3 letters, none found in the word. For example, with "cat", CK gives K and EA
     * gives E, while the other rules give nothing. If fewer than 2 letters result, up to 2 random
     * fillers are added, so the output can reach 3. A null word throws.
     */
    public String generateDistractorLetters(String originalWord) {
        StringBuffer result = new StringBuffer();
        String availableLetters = getDistractorCandidates(originalWord, LETTERS);

        // There are fewer letter options than the typical distractor amount
        if (availableLetters.length() < DISTRACTOR_MAXIMUM) {
            result.append(availableLetters);
        }
        else {
            List<Rule> allRules = new ArrayList<Rule>();
            for (Rule rule : Rule.values()) {
                allRules.add(rule);
            }

            // Each rule is used at most once and in random order, and a rule may contribute
            // nothing, so the loop can end with fewer than 3 letters.
            while ((allRules.size() > 0) && (result.length() < DISTRACTOR_MAXIMUM)) {
                int randomIdx = new Random().nextInt(allRules.size());
                String randomLetter = applyRule(allRules.get(randomIdx), originalWord);
                result.append(randomLetter);
                allRules.remove(randomIdx);
            }

            // There are some fillers to append
            if (result.length() < DISTRACTOR_MINIMUM) {
                // Asks for DISTRACTOR_MINIMUM fillers whatever the current length, excluding
                // letters already chosen, so totals are 2 or 3.
                String randomLetters = getRandomLetters(availableLetters, result.toString(), DISTRACTOR_MINIMUM);
                result.append(randomLetters);
            }
        }

        return result.toString();
    }

    /**
     * Generates the candidates from which random letters may be selected to append to
     * the resulting set of distractors.
     *
     * @param input The string from which letters may not be taken to appear in the set of distractors
     * @param alphabet The list of letters that makes up the english alphabet
     * @return The distractor letter candidates
     */
    private String getDistractorCandidates(String input, String alphabet) {
        String result = alphabet;
        // Upper-cased so it matches LETTERS. Characters outside A to Z are ignored because they
        // never appear in the alphabet.
        char[] inputArray = input.toUpperCase(Locale.US).toCharArray();
        for (int i=0; i<input.length(); i++) {
            String letter = String.valueOf(inputArray[i]);
            if (result.contains(letter)) {
                result = result.replace(letter, "");
            }
        }

        return result;
    }

    /**
     * Selects a number of random letters from the given letter set, up until the desired number of letters,
     * and ensures those random letters are not included in an optional exclusion letter set.
     *
     * @param letters The set of letters from which to select a random letter
     * @param lettersToExclude The set of optional letters to exclude
     * @param desiredNumber The desired number of random letters to return
     * @return The set of random distractor letters
     */
    private String getRandomLetters(String letters, String lettersToExclude, int desiredNumber) {
        StringBuffer result = new StringBuffer();

        String lettersHolder = letters;
        // Each drawn letter is removed from the pool even when excluded, so the loop always ends,
        // and it may return fewer letters than desired.
        while ((result.length() < desiredNumber) && (lettersHolder.length() > 0)) {
            String randomLetter = String.valueOf(lettersHolder.charAt(new Random().nextInt(lettersHolder.length())));
            if (!lettersToExclude.contains(randomLetter)) {
                result.append(randomLetter);
            }
            lettersHolder = lettersHolder.replace(randomLetter, "");
        }

        return result.toString();
    }

    /**
     * Applies a rule to a given input string in order to attempt to come up  with distractor letter
     * counterparts for letters found in the input word.
     *
     * @param rule The rule to be applied
     * @param inputWord The word which will be inspected according to the given rule
     * @return The result of applying the rule, in that a counterpart letter was found or not
     */
    private String applyRule(Rule rule, String inputWord) {
        String result = "";
        switch (rule) {
            case CK_RULE:
                result = getUnavailableLetterCounterpart(inputWord.toUpperCase(Locale.US), "C", "K");
                break;

            case EA_RULE:
                result = getUnavailableLetterCounterpart(inputWord.toUpperCase(Locale.US), "E", "A");
                break;

            case ZS_RULE:
                result = getUnavailableLetterCounterpart(inputWord.toUpperCase(Locale.US), "Z", "S");
                break;

            case YI_RULE:
                result = getUnavailableLetterCounterpart(inputWord.toUpperCase(Locale.US), "Y", "I");
                break;

            case LR_RULE:
                result = getUnavailableLetterCounterpart(inputWord.toUpperCase(Locale.US), "L", "R");
                break;

            case BV_RULE:
                result = getUnavailableLetterCounterpart(inputWord.toUpperCase(Locale.US), "B", "V");
                break;

            default:
                break;

        }
        return result;
    }

    /**
     * Determines if an uppercase input word contains one of the given letter pair, but not both.
     *
     * @param inputWord The word to compare against the letter pairs
     * @param letter1 The first letter of the counterpart
     * @param letter2 The second letter of the counterpart
     * @return The letter from the letter pair that does not exist in the input word, otherwise an empty string
     *         if both letters are contained in the input word or neither letter of the counterpart appears in the input word
     */
    private String getUnavailableLetterCounterpart(String inputWord, String letter1, String letter2) {
        // Returns only a letter missing from the word. When both letters or neither appear, it
        // returns an empty string, since no pair letter can serve as a distractor.
        String result = letter2;

        // First letter exists, second letter does not
        if (inputWord.contains(letter1) && !inputWord.contains(letter2)) {
            result = letter2;
        }
        // Second letter exists, first letter does not
        else if (inputWord.contains(letter2) && !inputWord.contains(letter1)) {
            result = letter1;
        }
        // Either both exist or neither exists
        else {
            result = "";
        }

        return result;
    }

}
