/*
 * Holds one vocabulary word as nineteen nullable fields covering ids, spelling, pronunciation,
 * definitions, an example, counts, URLs and flags. The first static create copies a JSON object's
 * values into a new or caller-supplied instance. The second create builds a bare word from a head
 * id and a spelling. equals and hashCode both use the same sixteen fields and leave out
 * cliplistCount, thumbnailURL and excluded, so two words that differ only in those compare equal.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcWord implements Serializable {
    /**
     * Fixed version id for Java serialization. Keeping it lets previously serialized instances
     * still deserialize after compatible changes to the class, while changing it makes them fail.
     */
    private static final long serialVersionUID = 1608498853446604585L;

    /**
     * Neither create method sets wordId. It stays null on new objects and keeps whatever the
     * caller's instance already held when one is passed to the JSON create.
     */
    private Long wordId;
    private Long wordInstanceId;
    private Long wordRootId;
    private Long wordHeadId;
    private String orthography;
    private String wordRootOrthography;
    private String pronunciation;
    private Integer cambridgeBand;
    private String definition;
    private Long wordRootDefinitionId;
    private String example;
    private String partOfSpeech;
    private Boolean isStudiable;
    private String audioUrl;
    private String localizedDefinition;
    private Integer difficultyLevel;
    /**
     * This field and the two after it are left out of equals and hashCode, so updating them
     * changes neither a word's equality nor its hash.
     */
    private Integer cliplistCount;
    private String thumbnailURL;
    private Boolean excluded;

    public EcWord() {
    }

    public EcWord(Long wordId) {
        this.wordId = wordId;
    }

    /**
     * Argument order follows the field declarations. Swapping two Long ids or two Strings still
     * compiles, so a wrong order here goes unnoticed by the compiler.
     */
    public EcWord(Long wordId, Long wordInstanceId, Long wordRootId, Long wordHeadId, String orthography, String wordRootOrthography, String pronunciation, Integer cambridgeBand, String definition, Long wordRootDefinitionId, String example, String partOfSpeech, Boolean isStudiable, String audioUrl, String localizedDefinition, Integer difficultyLevel, Integer cliplistCount, String thumbnailURL, Boolean excluded) {
        this.wordId = wordId;
        this.wordInstanceId = wordInstanceId;
        this.wordRootId = wordRootId;
        this.wordHeadId = wordHeadId;
        this.orthography = orthography;
        this.wordRootOrthography = wordRootOrthography;
        this.pronunciation = pronunciation;
        this.cambridgeBand = cambridgeBand;
        this.definition = definition;
        this.wordRootDefinitionId = wordRootDefinitionId;
        this.example = example;
        this.partOfSpeech = partOfSpeech;
        this.isStudiable = isStudiable;
        this.audioUrl = audioUrl;
        this.localizedDefinition = localizedDefinition;
        this.difficultyLevel = difficultyLevel;
        this.cliplistCount = cliplistCount;
        this.thumbnailURL = thumbnailURL;
        this.excluded = excluded;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

    public Long getWordInstanceId() {
        return wordInstanceId;
    }

    public void setWordInstanceId(Long wordInstanceId) {
        this.wordInstanceId = wordInstanceId;
    }

    public Long getWordRootId() {
        return wordRootId;
    }

    public void setWordRootId(Long wordRootId) {
        this.wordRootId = wordRootId;
    }

    public Long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(Long wordHeadId) {
        this.wordHeadId = wordHeadId;
    }

    public String getOrthography() {
        return orthography;
    }

    public void setOrthography(String orthography) {
        this.orthography = orthography;
    }

    public String getWordRootOrthography() {
        return wordRootOrthography;
    }

    public void setWordRootOrthography(String wordRootOrthography) {
        this.wordRootOrthography = wordRootOrthography;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public Integer getCambridgeBand() {
        return cambridgeBand;
    }

    public void setCambridgeBand(Integer cambridgeBand) {
        this.cambridgeBand = cambridgeBand;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public Long getWordRootDefinitionId() {
        return wordRootDefinitionId;
    }

    public void setWordRootDefinitionId(Long wordRootDefinitionId) {
        this.wordRootDefinitionId = wordRootDefinitionId;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public Boolean getIsStudiable() {
        return isStudiable;
    }

    public void setIsStudiable(Boolean isStudiable) {
        this.isStudiable = isStudiable;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getLocalizedDefinition() {
        return localizedDefinition;
    }

    public void setLocalizedDefinition(String localizedDefinition) {
        this.localizedDefinition = localizedDefinition;
    }

    public Integer getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(Integer difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public Integer getCliplistCount() {
        return cliplistCount;
    }

    public void setCliplistCount(Integer cliplistCount) {
        this.cliplistCount = cliplistCount;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public Boolean getExcluded() {
        return excluded;
    }

    public void setExcluded(Boolean excluded) {
        this.excluded = excluded;
    }

    /**
     * Mutates and returns the given instance, or a new one when ecWord is null, so callers can
     * refresh an existing word in place. Every field it sets is reassigned on each call from what
     * JsonUtil returns, so an earlier value is replaced even by a fallback. wordId is never
     * touched.
     */
    public static EcWord create(EcWord ecWord, JSONObject wordJson, boolean fromMyWordDetail) throws JSONException {
        if (ecWord == null) ecWord = new EcWord();
        if (!fromMyWordDetail) {
            // Skipped when fromMyWordDetail is true, so a word passed in keeps the instance id it
            // got from an earlier source.
            ecWord.setWordInstanceId(JsonUtil.optLong(wordJson, "wordInstanceID", null));
        }
        ecWord.setExample(JsonUtil.optString(wordJson, "example", null));
        // JSON keys spell ID and URL in capitals, unlike the Java field names. JSONObject keys are
        // case-sensitive, so the key text must match exactly.
        ecWord.setWordRootId(JsonUtil.optLong(wordJson, "wordRootID", null));
        ecWord.setWordHeadId(JsonUtil.optLong(wordJson, "wordHeadID", null));
        ecWord.setOrthography(JsonUtil.optString(wordJson, "orthography", null));
        ecWord.setWordRootOrthography(JsonUtil.optString(wordJson, "wordRootOrthography", null));
        ecWord.setPronunciation(JsonUtil.optString(wordJson, "pronunciation", null));
        ecWord.setCambridgeBand(JsonUtil.optInt(wordJson, "cambridgeBand", null));
        ecWord.setDefinition(JsonUtil.optString(wordJson, "definition", null));
        ecWord.setWordRootDefinitionId(JsonUtil.optLong(wordJson, "wordRootDefinitionID", null));
        ecWord.setPartOfSpeech(JsonUtil.optString(wordJson, "partOfSpeech", null));
        // Unlike most fields, isStudiable gets false as its fallback instead of null. excluded
        // does the same, and difficultyLevel uses 0.
        ecWord.setIsStudiable(JsonUtil.optBoolean(wordJson, "isStudiable", false));
        ecWord.setAudioUrl(JsonUtil.optString(wordJson, "audioURL", null));
        ecWord.setLocalizedDefinition(JsonUtil.optString(wordJson, "localizedDefinition", null));
        ecWord.setDifficultyLevel(JsonUtil.optInt(wordJson, "difficultyLevel", 0));
        ecWord.setCliplistCount(JsonUtil.optInt(wordJson, "cliplistCount", null));
        ecWord.setThumbnailURL(JsonUtil.optString(wordJson, "thumbnailURL", null));
        ecWord.setExcluded(JsonUtil.optBoolean(wordJson, "excluded", false));
        return ecWord;
    }

    /**
     * Leaves every field except wordHeadId and orthography null. wordHeadId is autoboxed from a
     * primitive, so it is never null here.
     */
    public static EcWord create(long wordHeadId, String orthography) throws JSONException {
        EcWord ecWord = new EcWord();
        ecWord.setWordHeadId(wordHeadId);
        ecWord.setOrthography(orthography);
        return ecWord;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        if (obj != null) {
            if (obj == this) isEqual = true;
            else if (obj instanceof EcWord && obj.getClass() == this.getClass()) {
                EcWord that = (EcWord) obj;

                isEqual = new EqualsBuilder()
                        .append(this.wordId, that.wordId)
                        .append(this.wordInstanceId, that.wordInstanceId)
                        .append(this.wordRootId, that.wordRootId)
                        .append(this.wordHeadId, that.wordHeadId)
                        .append(this.orthography, that.orthography)
                        .append(this.wordRootOrthography, that.wordRootOrthography)
                        .append(this.pronunciation, that.pronunciation)
                        .append(this.cambridgeBand, that.cambridgeBand)
                        .append(this.definition, that.definition)
                        .append(this.wordRootDefinitionId, that.wordRootDefinitionId)
                        .append(this.example, that.example)
                        .append(this.partOfSpeech, that.partOfSpeech)
                        .append(this.isStudiable, that.isStudiable)
                        .append(this.audioUrl, that.audioUrl)
                        .append(this.localizedDefinition, that.localizedDefinition)
                        .append(this.difficultyLevel, that.difficultyLevel)
                        .isEquals();
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal words hash-equal. All of them
        // are mutable, so a word used as a hash key must not have these fields changed while it is
        // stored.
        return new HashCodeBuilder()
                .append(wordId)
                .append(wordInstanceId)
                .append(wordRootId)
                .append(wordHeadId)
                .append(orthography)
                .append(wordRootOrthography)
                .append(pronunciation)
                .append(cambridgeBand)
                .append(definition)
                .append(wordRootDefinitionId)
                .append(example)
                .append(partOfSpeech)
                .append(isStudiable)
                .append(audioUrl)
                .append(localizedDefinition)
                .append(difficultyLevel)
                .toHashCode();
    }
}
