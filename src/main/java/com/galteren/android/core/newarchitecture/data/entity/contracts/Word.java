/*
 * Contract for a vocabulary word: spelling, part of speech, difficulty, a definition and a
 * localized one, example, pronunciation and audio URL, plus ids linking it to a word head, word
 * root, root definition, word instance and line. All ids are boxed Long and may be null, while the
 * difficulty level is a primitive int that always holds a value.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface Word extends NullChecker {

    public Long getWordId();

    public void setWordId(Long wordId);

    public String getOrthography();

    public void setOrthography(String orthography);

    public String getPartOfSpeech();

    public void setPartOfSpeech(String partOfSpeech);

    public int getDifficultyLevel();

    public void setDifficultyLevel(int difficultyLevel);

    public String getDefinition();

    public void setDefinition(String definition);

    public String getLocalizedDefinition();

    public void setLocalizedDefinition(String localizedDefinition);

    public String getExample();

    public void setExample(String example);

    public String getPronunciation();

    public void setPronunciation(String pronunciation);

    public String getAudioUrl();

    public void setAudioUrl(String audioUrl);

    /**
     * These method names end in ID, as do the word root ones, while the instance, root definition
     * and line ids end in Id.
     */
    public Long getWordHeadID();

    public void setWordHeadID(Long wordHeadID);

    public String getWordRootOrthography();

    public void setWordRootOrthography(String wordRootOrthography);

    public Long getWordRootDefinitionId();

    public void setWordRootDefinitionId(Long wordRootDefinitionId);

    public Long getWordInstanceId();

    public void setWordInstanceId(Long wordInstanceId);

    public Long getLineId();

    public void setLineId(Long lineId);

    public Long getWordRootID();

    public void setWordRootID(Long wordRootID);

    /**
     * Boxed Boolean, so whether a word is studiable can be left null.
     */
    public Boolean getIsStudiable();

    public void setIsStudiable(Boolean isStudiable);
}
