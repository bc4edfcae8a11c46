package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcActivityTest;
import com.galteren.android.core.data.db.content.EcActivityTestDao;
import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.data.db.content.EcAnswerDao;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassDao;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogDao;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDao;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatchDao;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineDao;
import com.galteren.android.core.data.db.content.EcMyWordCourseMatch;
import com.galteren.android.core.data.db.content.EcMyWordCourseMatchDao;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.data.db.content.EcQuestionDao;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.data.db.content.EcTopicDao;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.content.EcWordDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import java.util.List;

public class EcContentDb extends EcBaseDb {
	private DaoSession daoSession;
	//==========================================================================================================
    //Question
	//============
	EcQuestion insertQuestion(EcQuestion ecQuestion) {
		EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
		ecQuestionDao.insert(ecQuestion);
		return ecQuestion;
	}

	EcQuestion updateQuestion(EcQuestion ecQuestion) {
		EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
		ecQuestionDao.update(ecQuestion);
		return ecQuestion;
	}

	/**
	 * The session chooses the DAO from the entity's class; a row with the same primary key is
	 * replaced, otherwise one is inserted.
	 */
	EcQuestion upsertQuestion(EcQuestion ecQuestion) {
		getDaoSession().insertOrReplace(ecQuestion);
		return ecQuestion;
	}

	/**
	 * All rows are written in one transaction, so an exception from any row rolls back the whole
	 * batch. Rows with an existing primary key are replaced, others inserted.
	 */
	List<EcQuestion> persistQuestionsInTx(final List<EcQuestion> ecQuestions) {
		final EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcQuestion ecQuestion : ecQuestions) {
					ecQuestionDao.insertOrReplace(ecQuestion);
				}
			}
		});
		return ecQuestions;
	}
    
    //==========================================================================================================
    //Answer
	//============
	EcAnswer loadAnswer(long ecActivityDataAnswerId) {
		EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		return ecAnswerDao.load(ecActivityDataAnswerId);
	}

	EcAnswer insertAnswer(EcAnswer ecAnswer) {
		EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		ecAnswerDao.insert(ecAnswer);
		return ecAnswer;
	}

	EcAnswer updateAnswer(EcAnswer ecAnswer) {
		EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		ecAnswerDao.update(ecAnswer);
		return ecAnswer;	
	}

	EcAnswer upsertAnswer(EcAnswer ecAnswer) {
		getDaoSession().insertOrReplace(ecAnswer);
		return ecAnswer;
	}

	/**
	 * One transaction for the whole list; a failure part way leaves none of the answers written.
	 * Existing keys are replaced.
	 */
	List<EcAnswer> persistAnswersInTx(final List<EcAnswer> ecAnswers) {
		final EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcAnswer ecAnswer : ecAnswers) {
					ecAnswerDao.insertOrReplace(ecAnswer);
				}		
			}
		});
		return ecAnswers;
	}

	
    //==========================================================================================================
    //Class
	//============
	EcClass loadClass(long ecClassId) {
		EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		return ecClassDao.load(ecClassId);
	}

	EcClass insertClass(EcClass ecClass) {
		EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		ecClassDao.insert(ecClass);
		return ecClass;	
	}

	EcClass updateClass(EcClass ecClass) {
		EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		ecClassDao.update(ecClass);
		return ecClass;	
	}

	EcClass upsertClass(EcClass ecClass) {
		getDaoSession().insertOrReplace(ecClass);
		return ecClass;
	}

	/**
	 * One transaction for the whole list; existing classes with the same key are replaced.
	 */
	List<EcClass> persistClassesInTx(final List<EcClass> ecClasses) {
		final EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcClass ecClass : ecClasses) {
					ecClassDao.insertOrReplace(ecClass);
				}		
			}
		});
		return ecClasses;
	}

    //==========================================================================================================
    //AccountClassMatch
	//============
	EcAccountClassMatch insertAccountClassMatch(EcAccountClassMatch ecAccountClassMatch) {
		EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
		ecAccountClassMatchDao.insert(ecAccountClassMatch);
		return ecAccountClassMatch;	
	}

    /**
     * Returns null when no match has this record id.
     */
    EcAccountClassMatch loadAccountClassMatch(long recordId) {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession()
                        .getEcAccountClassMatchDao();
        return  ecAccountClassMatchDao.load(recordId);
    }

    /**
     * Returns every class match for the account, and an empty list when there are none.
     */
    List<EcAccountClassMatch> loadAccountClassMatches(long accountId) {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        QueryBuilder<EcAccountClassMatch> qb = ecAccountClassMatchDao.queryBuilder();
        qb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        return qb.list();
    }

    /**
     * Returns every course match for the account, and an empty list when there are none.
     */
    List<EcAccountCourseMatch> loadAccountCourseMatches(long accountId){
        EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession()
                .getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> qb = ecAccountCourseMatchDao.queryBuilder();
        qb.where(EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
        return qb.list();
    }

	EcAccountClassMatch updateAccountClassMatch(EcAccountClassMatch ecAccountClassMatch) {
		EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
		ecAccountClassMatchDao.update(ecAccountClassMatch);
		return ecAccountClassMatch;	
	}

	/**
	 * One transaction for all matches; a failure on any one rolls back the rest.
	 */
	List<EcAccountClassMatch> upsertAccountClassMatchesInTx(final List<EcAccountClassMatch> ecAccountClassMatches) {
		final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcAccountClassMatch ecAccountClassMatch : ecAccountClassMatches) {
					ecAccountClassMatchDao.insertOrReplace(ecAccountClassMatch);
				}
			}
		});	
		return ecAccountClassMatches;
	}
	
	EcAccountClassMatch upsertAccountClassMatch(EcAccountClassMatch classMatch) {
        getDaoSession().insertOrReplace(classMatch);
		return classMatch;
		
	}
    //==========================================================================================================
    //DialogSearch
	//============
	EcDialogSearch insertDialogSearch(EcDialogSearch ecDialogSearch) {
		EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
		ecDialogSearchDao.insert(ecDialogSearch);
		return ecDialogSearch;
	}
    
    /**
     * Looks up by primary key; use loadDialogSearchByKey to find a search by its search key.
     */
    EcDialogSearch loadDialogSearch(Long ecDialogSearchId) {
        EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
        return ecDialogSearchDao.load(ecDialogSearchId);
    }

	EcDialogSearch updateDialogSearch(EcDialogSearch ecDialogSearch) {
		EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
		ecDialogSearchDao.update(ecDialogSearch);
		return ecDialogSearch;
	}

    /**
     * Throws EcException when more than one stored search shares the key; otherwise inserts or
     * updates and returns the same object it was given.
     */
    EcDialogSearch upsertDialogSearch(EcDialogSearch ecDialogSearch) throws
            EcException {
        // The lookup is by search key, not by primary key, so an existing row with this key
        // decides between insert and update.
        EcDialogSearch dialogSearch = loadDialogSearchByKey(ecDialogSearch.getKey());
        if(dialogSearch == null){
            // Save the new item in the DB if it doesn't already exist.
            insertDialogSearch(ecDialogSearch);
        } else {
            // Item already exists, update the record.
            updateDialogSearch(ecDialogSearch);
        }

        return ecDialogSearch;
    }

    EcDialogSearch loadDialogSearchByKey(String dialogSearchKey) throws
            EcException {
        EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
        QueryBuilder<EcDialogSearch> qb = ecDialogSearchDao.queryBuilder();
        qb.where(EcDialogSearchDao.Properties.Key.eq(dialogSearchKey));

        // unique() returns null when no row matches and throws DaoException when several do; the
        // second case is reported as an ASSERT EcException.
        try{
            EcDialogSearch ecDialogSearch = qb.unique();
            return ecDialogSearch;
        } catch (DaoException e){
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting dialog search key to be unique.", e);
        }
    }

    //==========================================================================================================
    //DialogSearchDialogMatch
    //============
    EcDialogSearchDialogMatch insertDialogSearchDialogMatch(EcDialogSearchDialogMatch ecDialogSearchDialogMatch) {
        EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        ecDialogSearchDialogMatchDao.insert(ecDialogSearchDialogMatch);
        return ecDialogSearchDialogMatch;
    }

    EcDialogSearchDialogMatch loadDialogSearchDialogMatch(long id) {
        EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        return ecDialogSearchDialogMatchDao.load(id);
    }

    EcDialogSearchDialogMatch updateDialogSearchDialogMatch(EcDialogSearchDialogMatch ecDialogSearchDialogMatch) {
        EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        ecDialogSearchDialogMatchDao.update(ecDialogSearchDialogMatch);
        return ecDialogSearchDialogMatch;
    }

    /**
     * One transaction for all matches; rows sharing a primary key are replaced rather than
     * rejected.
     */
    List<EcDialogSearchDialogMatch> upsertDialogSearchDialogMatchesInTx(final List<EcDialogSearchDialogMatch> ecDialogSearchDialogMatches) {
        final EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (EcDialogSearchDialogMatch ecDialogSearchDialogMatch : ecDialogSearchDialogMatches) {
                    ecDialogSearchDialogMatchDao.insertOrReplace(ecDialogSearchDialogMatch);
                }
            }
        });
        return ecDialogSearchDialogMatches;
    }

    //==========================================================================================================
    //Dialog
	//============
	EcDialog insertDialog(EcDialog ecDialog) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.insert(ecDialog);
		return ecDialog;
	}

    /**
     * Returns null when no dialog has this primary key.
     */
    EcDialog loadDialog(long dialogId) {
        EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        return ecDialogDao.load(dialogId);
    }

	EcDialog updateDialog(EcDialog ecDialog) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.update(ecDialog);
		return ecDialog;
	}

	/**
	 * Deletes by the entity's primary key and returns the same object, which stays usable in
	 * memory after its row is gone.
	 */
	EcDialog deleteDialog(EcDialog ecDialog) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.delete(ecDialog);
		return ecDialog;
	}

	EcDialog upsertDialog(EcDialog ecDialog) {
		getDaoSession().insertOrReplace(ecDialog);
		return ecDialog;
	}

    EcTopic upsertDialogTopic(EcTopic topic) throws EcException {
        // See if the topic already exists.
        EcTopic ecTopic = loadDialogTopic(topic.getTopicID(), topic.getDialogId());
        EcTopicDao ecTopicDao = getDaoSession().getEcTopicDao();

        if (ecTopic == null) {
            // It doesn't exist.  Insert it in the database.
            ecTopicDao.insert(topic);
        } else {
            // Topic already exists. Update the record.
            ecTopic.setDialogId(topic.getDialogId());
            ecTopic.setName(topic.getName());
            ecTopic.setTopicID(topic.getTopicID());
            ecTopicDao.update(ecTopic);
        }

        // Always returns the passed object; when the topic already existed, it is not the instance
        // that was written and does not pick up the stored row's key.
        return topic;
    }

    EcTopic loadDialogTopic(long topicId, long dialogId) throws EcException {
        EcTopicDao ecTopicDao = getDaoSession().getEcTopicDao();
        QueryBuilder<EcTopic> qb = ecTopicDao.queryBuilder();
        qb.where(EcTopicDao.Properties.TopicID.eq(topicId),
                EcTopicDao.Properties.DialogId.eq(dialogId));

        // More than one row for the same topic and dialog pair is treated as a broken invariant
        // and surfaced as EcException rather than DaoException.
        try{
            EcTopic ecTopic = qb.unique();
            return ecTopic;
        } catch (DaoException e){
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting dialog topic to be unique.", e);
        }
    }

	/**
	 * The DAO wraps the bulk insert in its own transaction; a dialog whose key already exists
	 * makes the insert fail.
	 */
	List<EcDialog> insertDialogInTx(List<EcDialog> ecDialogs) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        ecDialogDao.insertInTx(ecDialogs);
		return ecDialogs;
	}

	/**
	 * The DAO wraps the bulk update in its own transaction; rows are matched by primary key.
	 */
	List<EcDialog> updateDialogInTx(List<EcDialog> ecDialogs) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.updateInTx(ecDialogs);
		return ecDialogs;
	}

	/**
	 * One transaction for all dialogs; existing keys are replaced and new ones inserted.
	 */
	List<EcDialog> upsertDialogsInTx(final List<EcDialog> ecDialogs) {
		final EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcDialog ecDialog : ecDialogs) {
					ecDialogDao.insertOrReplace(ecDialog);
				}		
			}
		});
		return ecDialogs;
	}

	/**
	 * Dialogs are matched on the DialogId column, which is not necessarily the primary key used by
	 * loadDialog; ids with no row are simply absent from the result.
	 */
	List<EcDialog> loadDialogs(List<Long> ids){
        EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        QueryBuilder<EcDialog> qb = ecDialogDao.queryBuilder();
        qb.where(EcDialogDao.Properties.DialogId.in(ids));
        return qb.list();
    }

    EcActivityTest insertActivityTest(
            EcActivityTest ecActivityTest) {
        EcActivityTestDao ecActivityTestDao = getDaoSession().getEcActivityTestDao();
        ecActivityTestDao.insert(ecActivityTest);
        return ecActivityTest;
    }

    /**
     * Returns null when no test is stored under this id.
     */
    EcActivityTest loadActivityTest(long activityId) {
        EcActivityTestDao ecActivityTestDao = getDaoSession().getEcActivityTestDao();
        return ecActivityTestDao.load(activityId);
    }

    EcActivityTest updateActivityTest(EcActivityTest ecActivityTest) {
        EcActivityTestDao ecActivityTestDao = getDaoSession().getEcActivityTestDao();
        ecActivityTestDao.update(ecActivityTest);
        return ecActivityTest;
    }

    EcActivityTest upsertActivityTest(EcActivityTest ecActivityTest) {
        getDaoSession().insertOrReplace(ecActivityTest);
        return ecActivityTest;
    }

    EcLine insertLine(EcLine ecLine) {
        EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        ecLineDao.insert(ecLine);
        return ecLine;
    }

    /**
     * Returns null when no line has this key.
     */
    EcLine loadLine(long lineId) {
        EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        return ecLineDao.load(lineId);
    }

    EcLine updateLine(EcLine ecLine) {
        EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        ecLineDao.update(ecLine);
        return ecLine;
    }

    EcLine upsertLine(EcLine ecLine) {
        getDaoSession().insertOrReplace(ecLine);
        return ecLine;
    }
    

    EcWord insertWord(EcWord ecWord) {
		EcWordDao ecWordDao = getDaoSession().getEcWordDao();
		ecWordDao.insert(ecWord);
		return ecWord;
	}

    //get the instance of a given headword
    EcWord loadWord(long wordHeadId, String orthography){
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.eq(wordHeadId),
                EcWordDao.Properties.Orthography.eq(orthography));

        // Duplicates are not treated as an error here: the first row of an unordered query is
        // returned, so which one wins is not fixed.
        List<EcWord> ecWordList = qb.list();

        // There should only be 1 result.  If there is not a single match from the data then return null.
        return (ecWordList == null || ecWordList.isEmpty()) ? null : ecWordList.get(0);
    }

    //get the instance of a given word root from a conjugation set (word head)
    EcWord loadWord(long wordHeadId, long wordRootId, String orthography){
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();

        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.eq(wordHeadId),
                EcWordDao.Properties.WordRootId.eq(wordRootId),
                EcWordDao.Properties.Orthography.eq(orthography));

        // As in the two-argument form, several matches silently yield the first row, and no match
        // yields null.
        List<EcWord> ecWordList = qb.list();

        // There should only be 1 result.  If there is not a single match from the data then
        // return null.
        return (ecWordList == null || ecWordList.isEmpty()) ? null : ecWordList.get(0);
    }

	EcWord updateWord(EcWord ecWord) {
		EcWordDao ecWordDao = getDaoSession().getEcWordDao();
		ecWordDao.update(ecWord);
		return ecWord;
	}

	/**
	 * Replaces any stored word with the same primary key, regardless of head, root or orthography.
	 */
	EcWord upsertWord(EcWord ecWord) {
		getDaoSession().insertOrReplace(ecWord);
		return ecWord;
	}

    /**
     * Returns null when nothing matches and throws EcException when more than one word matches the
     * given ids.
     */
    EcWord loadWord(Long wordInstanceId, long wordRootId, long wordHeadId)
            throws EcException {
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();

        // With a null instance id the condition is left out, so any instance of the root and head
        // matches; if that root has several instances, unique() fails and an EcException is
        // thrown.
        if(wordInstanceId != null){
            qb.where(EcWordDao.Properties.WordInstanceId.eq(wordInstanceId),
                    EcWordDao.Properties.WordRootId.eq(wordRootId),
                    EcWordDao.Properties.WordHeadId.eq(wordHeadId)
            );
        } else {
            qb.where(EcWordDao.Properties.WordRootId.eq(wordRootId),
                    EcWordDao.Properties.WordHeadId.eq(wordHeadId)
            );
        }

        try{
            EcWord ecWord = qb.unique();
            return ecWord;
        } catch (DaoException e){
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting word to be unique.", e);
        }        
    }

	/**
	 * Ids with no stored word are absent from the result, so the returned list may be shorter than
	 * the input.
	 */
	List<EcWord> loadWords(List<Long> wordIds){
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordId.in(wordIds));
        return qb.list();
    }

    /**
     * One head id can match many words, so the result may be longer than the input list.
     */
    List<EcWord> loadWordsByHeadId(List<Long> wordHeadIds){
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.in(wordHeadIds));
        return qb.list();
    }

    EcMyWordCourseMatch loadMyWordsCourseMatch(long wordHeadId, long courseId){
        EcMyWordCourseMatchDao ecMyWordCourseMatchDao = getDaoSession()
                        .getEcMyWordCourseMatchDao();
        QueryBuilder<EcMyWordCourseMatch> qb = ecMyWordCourseMatchDao.queryBuilder();
        // The word head id is compared against the MyWordId column, so callers pass a head id to
        // select the course match.
        qb.where(EcMyWordCourseMatchDao.Properties.MyWordId.eq(wordHeadId),
                EcMyWordCourseMatchDao.Properties.CourseId.eq(courseId));

        // Multiple matches for one word and course return the first row; none return null.
        List<EcMyWordCourseMatch> matchList = qb.list();

        // There should only be 1 result.  If there is not a single match from the data then return null.
        return (matchList == null || matchList.isEmpty()) ? null : matchList.get(0);
    }

    EcMyWordCourseMatch insertMyWordCourseMatch(EcMyWordCourseMatch ecMyWordCourseMatch){
        EcMyWordCourseMatchDao ecMyWordCourseMatchDao = getDaoSession()
                .getEcMyWordCourseMatchDao();
        ecMyWordCourseMatchDao.insert(ecMyWordCourseMatch);
        return ecMyWordCourseMatch;
    }

    EcMyWordCourseMatch updateMyWordCourseMatch(EcMyWordCourseMatch ecMyWordCourseMatch){
        EcMyWordCourseMatchDao ecMyWordCourseMatchDao = getDaoSession()
                .getEcMyWordCourseMatchDao();
        ecMyWordCourseMatchDao.update(ecMyWordCourseMatch);
        return ecMyWordCourseMatch;
    }
}
