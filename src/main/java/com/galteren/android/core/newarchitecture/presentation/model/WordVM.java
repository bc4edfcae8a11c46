/*
 * Wraps a Word entity and forwards its id, text, audio, level and studiable accessors to it, while
 * keeping per-row UI state of its own: the optional MyWord link, speak status, learn state,
 * selection flags, and section, header, footer and lock markers. Instances come in two kinds: word
 * rows built from a Word, and section rows built with the three-argument constructor. Only
 * WordVM(Word) sets the backing entity, so calling a forwarding accessor on an instance from any
 * other constructor throws NullPointerException. Callers should check isSection, or know how the
 * instance was built, before reading word fields.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

public class WordVM extends Model implements WordModel {
    /**
     * Backing entity; null unless the WordVM(Word) constructor was used. Every word-field accessor
     * below dereferences it without a check.
     */
    private Word word;
    /**
     * Its presence alone decides isMyWord, so setMyWord(null) turns that flag off again.
     */
    private MyWord myWord;
    /**
     * Written by setWordStatus and read back by getWordSpeakStatus; the two names refer to this
     * same field.
     */
    private String wordSpeakStatus;
    /**
     * Backs isSessionSelected and is kept apart from isSelected, so session selection and list
     * selection change independently.
     */
    private boolean isUserSelectedWord;
    private boolean isSelected;
    /**
     * Boxed so it can stay null until a learn state is set.
     */
    private Integer wordLearnState;

    private boolean isFeaturedWord;

    /**
     * Section-row markers with package access. Only the three-argument constructor sets isSection,
     * sectionType and sectionItemCount; header, footer and lock are set through their setters.
     */
    boolean isSection;
    int sectionType;
    boolean isHeader;
    boolean isFooter;
    boolean isLocked;
    int sectionItemCount;

    public WordVM() {
        super();
    }

    /**
     * Builds a section row; no Word is attached, and the implicit super() runs Model's no-argument
     * constructor.
     */
    public WordVM(boolean isSection, int type, int sectionItemCount) {
        this.isSection = isSection;
        this.sectionType = type;
        this.sectionItemCount = sectionItemCount;
    }

    public WordVM(Word word) {
        super();
        this.word = word;
    }

    /**
     * Hands instanceType to Model; no Word is attached here either.
     */
    public WordVM(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getWordId() {
        return word.getWordId();
    }

    @Override
    public void setWordId(Long wordId) {
        word.setWordId(wordId);
    }

    @Override
    public Long getWordInstanceId() {
        return word.getWordInstanceId();
    }

    @Override
    public void setWordInstanceId(Long wordInstanceId) {
        word.setWordInstanceId(wordInstanceId);
    }

    @Override
    public Long getWordRootId() {
        return word.getWordRootID();
    }

    @Override
    public void setWordRootId(Long wordRootId) {
        word.setWordRootID(wordRootId);
    }

    @Override
    public Long getWordHeadId() {
        return word.getWordHeadID();
    }

    @Override
    public void setWordHeadId(Long wordHeadId) {
        word.setWordHeadID(wordHeadId);
    }

    @Override
    public String getOrthography() {
        return word.getOrthography();
    }

    @Override
    public void setOrthography(String orthography) {
        word.setOrthography(orthography);
    }

    @Override
    public String getPronunciation() {
        return word.getPronunciation();
    }

    @Override
    public void setPronunciation(String pronunciation) {
        word.setPronunciation(pronunciation);
    }

    @Override
    public String getDefinition() {
        return word.getDefinition();
    }

    @Override
    public void setDefinition(String definition) {
        word.setDefinition(definition);
    }

    @Override
    public String getExample() {
        return word.getExample();
    }

    @Override
    public void setExample(String example) {
        word.setExample(example);
    }

    @Override
    public String getPartOfSpeech() {
        return word.getPartOfSpeech();
    }

    @Override
    public void setPartOfSpeech(String partOfSpeech) {
        word.setPartOfSpeech(partOfSpeech);
    }

    @Override
    public String getAudioUrl() {
        return word.getAudioUrl();
    }

    @Override
    public void setAudioUrl(String audioUrl) {
        word.setAudioUrl(audioUrl);
    }

    /**
     * Exposes the entity's difficulty level under the name getLevel.
     */
    @Override
    public int getLevel() {
        return word.getDifficultyLevel();
    }

    @Override
    public MyWord getMyWord() {
        return myWord;
    }

    @Override
    public void setMyWord(MyWord myWord) {
        this.myWord = myWord;
    }

    /**
     * Derived rather than stored: true exactly when a MyWord has been attached.
     */
    @Override
    public boolean isMyWord() {
        return myWord != null;
    }

    @Override
    public String getWordSpeakStatus() {
        return wordSpeakStatus;
    }

    @Override
    public void setWordStatus(String status) {
        wordSpeakStatus = status;
    }

    @Override
    public void setSessionSelected(boolean selectedWord) {
        this.isUserSelectedWord = selectedWord;
    }

    @Override
    public boolean isSessionSelected() {
        return isUserSelectedWord;
    }

    @Override
    public boolean isFeaturedWord() {
        return isFeaturedWord;
    }

    @Override
    public void setIsFeaturedWord(boolean isFeaturedWord) {
        this.isFeaturedWord = isFeaturedWord;
    }

    @Override
    public boolean isStudiable() {
        return word.getIsStudiable();
    }

    @Override
    public Integer getWordLearnState() {
        return wordLearnState;
    }

    @Override
    public void setWordLearnState(Integer learnState) {
        this.wordLearnState = learnState;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;

    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns true for every instance, section rows included, so callers that must not select
     * sections have to check isSection themselves.
     */
    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public boolean isFooter() {
        return isFooter;
    }

    @Override
    public void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    @Override
    public boolean isLocked() {
        return isLocked;
    }

    @Override
    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public boolean isSection() {
        return isSection;
    }

    @Override
    public int getSectionType() {
        return sectionType;
    }

    /**
     * Returns the count passed to the section constructor; it is not recomputed from any list, and
     * word rows report 0.
     */
    @Override
    public int sectionItemCount() {
        return sectionItemCount;
    }
}
