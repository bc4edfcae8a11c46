/*
 * Wraps a stored EcWord so it can be used as a Word. Every word attribute is read from and written
 * to that row directly, while the line id is kept only on this wrapper. The row holds shared
 * state, so a setter here changes the row for every holder of it. An instance made from an id
 * alone carries no row, and the forwarding accessors need one.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class WordEntity extends Model implements Word{
   /**
    * Backing row for every word attribute except the line id.
    */
   EcWord ecWord;
   /**
    * Kept on the wrapper, not on the row. It starts null, is set only through setLineId, and is
    * not carried over when a new WordEntity is built around the same row.
    */
   Long lineId;

   public WordEntity(EcWord ecWord){
      this.ecWord = ecWord;
   }

   /**
    * Hands the id to Model and leaves ecWord unset, so only setLineId and getLineId work without a
    * row.
    */
   public WordEntity(int id){
      super(id);
   }

   @Override
   public Long getWordId() {
      return ecWord.getWordId();
   }

   @Override
   public void setWordId(Long wordId) {
      ecWord.setWordId(wordId);
   }

   @Override
   public Long getWordInstanceId() {
      return ecWord.getWordInstanceId();
   }

   @Override
   public void setWordInstanceId(Long wordInstanceId) {
      ecWord.setWordInstanceId(wordInstanceId);
   }

   @Override
   public Long getWordRootID() {
      // The contract's ID-cased names map onto the row's Id-cased accessors and pass the same
      // value through.
      return ecWord.getWordRootId();
   }

   @Override
   public void setWordRootID(Long wordRootID) {
      ecWord.setWordRootId(wordRootID);
   }

   @Override
   public Long getWordHeadID() {
      return ecWord.getWordHeadId();
   }

   @Override
   public void setWordHeadID(Long wordHeadID) {
      ecWord.setWordHeadId(wordHeadID);
   }

   @Override
   public String getOrthography() {
      return ecWord.getOrthography();
   }

   @Override
   public void setOrthography(String orthography) {
      ecWord.setOrthography(orthography);
   }

   @Override
   public String getWordRootOrthography() {
      return ecWord.getWordRootOrthography();
   }

   @Override
   public void setWordRootOrthography(String wordRootOrthography) {
      ecWord.setWordRootOrthography(wordRootOrthography);
   }

   @Override
   public String getPronunciation() {
      return ecWord.getPronunciation();
   }

   @Override
   public void setPronunciation(String pronunciation) {
      ecWord.setPronunciation(pronunciation);
   }

   @Override
   public String getDefinition() {
      return ecWord.getDefinition();
   }

   @Override
   public void setDefinition(String definition) {
      ecWord.setDefinition(definition);
   }

   @Override
   public Long getWordRootDefinitionId() {
      return ecWord.getWordRootDefinitionId();
   }

   @Override
   public void setWordRootDefinitionId(Long wordRootDefinitionId) {
      ecWord.setWordRootDefinitionId(wordRootDefinitionId);
   }

   @Override
   public String getExample() {
      return ecWord.getExample();
   }

   @Override
   public void setExample(String example) {
      ecWord.setExample(example);
   }

   @Override
   public String getPartOfSpeech() {
      return ecWord.getPartOfSpeech();
   }

   @Override
   public void setPartOfSpeech(String partOfSpeech) {
      ecWord.setPartOfSpeech(partOfSpeech);
   }

   @Override
   public Boolean getIsStudiable() {
      // Boxed Boolean, so a caller that tests it directly in a condition unboxes it and fails when
      // it is null.
      return ecWord.getIsStudiable();
   }

   @Override
   public void setIsStudiable(Boolean isStudiable) {
      ecWord.setIsStudiable(isStudiable);
   }

   @Override
   public String getAudioUrl() {
      return ecWord.getAudioUrl();
   }

   @Override
   public void setAudioUrl(String audioUrl) {
      ecWord.setAudioUrl(audioUrl);
   }

   @Override
   public String getLocalizedDefinition() {
      return ecWord.getLocalizedDefinition();
   }

   @Override
   public void setLocalizedDefinition(String localizedDefinition) {
      ecWord.setLocalizedDefinition(localizedDefinition);
   }

   @Override
   public int getDifficultyLevel() {
      return ecWord.getDifficultyLevel();
   }

   @Override
   public void setDifficultyLevel(int difficultyLevel) {
      ecWord.setDifficultyLevel(difficultyLevel);
   }

   @Override
   public void setLineId(Long lineId) {
      this.lineId = lineId;
   }

   @Override
   public Long getLineId() {
      return lineId;
   }
}
