/*
 * Adapts a stored question record to the Question contract. Scalar getters and setters read and
 * write the wrapped record directly, so any other holder of that record sees the changes. Answers
 * are converted into contract objects on each request.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Answer;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Question;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.ArrayList;
import java.util.List;

public class QuestionEntity extends Model implements Question{
EcQuestion ecQuestion;

/**
 * Stores the record as given without a null check, and every accessor dereferences it.
 */
public QuestionEntity(EcQuestion ecQuestion){
	this.ecQuestion = ecQuestion;
}

@Override
public Long getActivityDataQuestionId(){
	return this.ecQuestion.getActivityDataQuestionId();
}

@Override
public void setActivityDataQuestionId(Long activityDataQuestionId){
	this.ecQuestion.setActivityDataQuestionId(activityDataQuestionId);
}

@Override
public Integer getSequence(){
	return this.ecQuestion.getSequence();
}

@Override
public void setSequence(Integer sequence){
	this.ecQuestion.setSequence(sequence);
}

@Override
public String getQuestionText(){
	return this.ecQuestion.getQuestionText();
}

@Override
public void setQuestionText(String questionText){
	this.ecQuestion.setQuestionText(questionText);
}

@Override
public List<Answer> getAnswers(){
	// A new list is built on every call, with one AnswerEntity per stored answer in the record's
	// order, so adding to or removing from the result leaves the record's answers unchanged.
	List<EcAnswer> ecAnswers = this.ecQuestion.getAnswers();
	List<Answer> answers = new ArrayList<>();
	for(EcAnswer ecAnswer:ecAnswers){
		answers.add(new AnswerEntity(ecAnswer));
	}
	return answers;
}
}
