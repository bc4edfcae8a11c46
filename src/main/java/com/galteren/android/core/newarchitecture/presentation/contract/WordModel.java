package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.presentation.base.LearnSectionItem;

/**
 * A word shown in the learn section, with ids, text fields, audio and per-user state such as
 * my-word and session selection.
 */
public interface WordModel extends LearnSectionItem {

    /***
     * Word instance id
     */
    Long getWordInstanceId();
    void setWordInstanceId(Long instanceId);

    /***
     * Word id
     */
    Long getWordId();
    void setWordId(Long id);

    /***
     * Word head id
     */
    Long getWordHeadId();
    void setWordHeadId(Long headId);

    /***
     * WordRoot id
     */
    Long getWordRootId();
    void setWordRootId(Long wordRootId);

    /***
     *
     * @return the word.
     */
    String getOrthography();
    void setOrthography(String orthography);

    /***
     *
     * @return The part of speech word
     */
    String getPartOfSpeech();
    void setPartOfSpeech(String partOfSpeech);

    /**
     *
     * @return The definition for the word.
     */
    String getDefinition();
    void setDefinition(String definition);

    /**
     *
     * @return the pronunciation of the word
     */
    String getPronunciation();
    void setPronunciation(String pronunciation);

    /**
     *
     * @return the example sentence for the word.
     */
    String getExample();
    void setExample(String example);

    /***
     *
     * @return The level corresponding to the word
     */
    int getLevel();
    /**
     *
     * @return true when the user has added the word.
     */
    boolean isMyWord();
    /**
     * The user's saved entry for this word; isMyWord reports whether the user added it.
     */
    MyWord getMyWord();
    void setMyWord(MyWord myWord);
    /**
     *
     * @return the url to play the audio of the word
     */
    String getAudioUrl();
    void setAudioUrl(String audioUrl);
    /**
     *
     * @return true when the word is included in the unit session record
     */
    boolean isSessionSelected();
    void setSessionSelected(boolean sessionSelected);

    String getWordSpeakStatus();
    /**
     * Sets the value read back by getWordSpeakStatus, despite the differing name.
     */
    void setWordStatus(String wordStatus);

    boolean isFeaturedWord();
    void setIsFeaturedWord(boolean isFeatured);
    /**
     * Boxed, so implementations may return null when no learn state is known.
     */
    Integer getWordLearnState();
    void setWordLearnState(Integer State);

    boolean isStudiable();
}
