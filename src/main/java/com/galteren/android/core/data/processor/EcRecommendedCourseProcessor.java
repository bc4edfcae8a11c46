package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds pages of recommended courses for an account, fetching course metadata first for any
 * course not yet cached in the site language.
 */
public class EcRecommendedCourseProcessor extends EcBaseProcessor {

	public EcRecommendedCourseProcessor(Context context, EcBaseManager manager) {
		super(context, manager);
	}

	public List<EcCourse> loadRecommendedCoursesMetadata(long accountId, EcDialog.DifficultyLevel difficultyLevel, String siteLang, int offset,
			int limit) throws EcException {

		// Only courses missing from the cache in this language are requested, so already cached
		// ones are not fetched again.
		List<Long> courseIds = getRecommendedCourseIds(accountId);
		List<Long> courseIdsWithoutMetadata = new ArrayList<>();

		for (int i = 0, size = courseIds.size(); i < size; i++) {
			EcCourse ecCourse = EcContentManager.getInstance().loadCourseFromCache(context, courseIds.get(i), siteLang);
			if (ecCourse == null) {
				courseIdsWithoutMetadata.add(courseIds.get(i));
			}
		}
		EcContentManager.getInstance().loadCoursesMetadata(context, courseIdsWithoutMetadata, siteLang);
		// Null and ALL both mean no difficulty filter.
		if (difficultyLevel != null && difficultyLevel != EcDialog.DifficultyLevel.ALL) {
			courseIds = EcContentManager.getInstance().loadCourseIdsFromCache(context, courseIds, difficultyLevel);
		}

		// Courses with progress come back paged and ordered by session time.
		List<EcCourse> courses = getCourseWithProgressOrderBySessionTimeKey(courseIds, offset, limit, accountId );

		// Only the first page is prefixed with courses that have no progress, so they appear once
		// at the top rather than on every page.
		if(offset == 0) {
			List<Long> courseIdsWithoutProgress = ecProgressDb.loadCoursesIdsWithoutProgress(accountId, courseIds);
			// The fetched progress page has up to limit items, so page 0 can hold more than limit
			// courses once these are prepended.
			if (courseIdsWithoutProgress != null && !courseIdsWithoutProgress.isEmpty()) {
				//create new list and add courses without progress to the top of list
				//courses with progress follow, ordered by session key
				ArrayList<EcCourse> coursesWithoutProgress = new ArrayList<>();
				for (int i = 0, size = courseIdsWithoutProgress.size(); i < size; i++) {
					coursesWithoutProgress.add(ecContentDb.loadCourse(courseIdsWithoutProgress.get(i)));
				}
				coursesWithoutProgress.addAll(courses);
				courses = coursesWithoutProgress;
			}
		}
		return courses;
	}

	public List<EcCourse> loadRecommendedCoursesMetadata(long accountId, EcConstants.ProgressStatus progressStatus, String siteLang, int offset,
	                                                     int limit) throws EcException {
		List<Long> courseIds = getRecommendedCourseIds(accountId);

		// With a status, the ids are first narrowed and paged by that status; the final query then
		// reads that page from its start.
		if(progressStatus != null) {
			/* select course ids with the given progress status, ordered by session key*/
			List<Long> couresesWithProgress = ecProgressDb.loadCourseIdsWithProgressOrderBySessionTimeKey(progressStatus, courseIds, offset, limit);
			// new course sequence filtered by status and ordered by session key
			courseIds = couresesWithProgress;
		}



		List<Long> courseIdsWithoutMetadata = new ArrayList<>();

		for (int i = 0, size = courseIds.size(); i < size; i++) {
			EcCourse ecCourse = EcContentManager.getInstance().loadCourseFromCache(context, courseIds.get(i), siteLang);
			if (ecCourse == null) {
				courseIdsWithoutMetadata.add(courseIds.get(i));
			}
		}
		EcContentManager.getInstance().loadCoursesMetadata(context, courseIdsWithoutMetadata, siteLang);

		// A null status skips filtering and returns all recommended courses that have progress,
		// ordered by session time.
		return getCourseWithProgressOrderBySessionTimeKey(courseIds, progressStatus != null ? 0 : offset, limit, accountId );
	}

	/**
	 * Method to get courses sequence
	 * @param courseIds - Course IDs
	 * @param offset - start of the page
	 * @param limit - limit
	 * @param accountId - AccountId
	 * @return - Collection of seq
	 * @throws EcException
	 */
	private List<EcCourse> getCourseWithProgressOrderBySessionTimeKey(List<Long> courseIds, int offset, int limit, long accountId ) throws EcException {
		/* select course ids with progress for account, ordered by session key*/
		List<Long> couresesWithProgress = ecProgressDb.loadCourseIdsWithProgressOrderBySessionTimeKey(courseIds, offset,
				limit, accountId);

		// load the courses in that order
		List<EcCourse> courses = new ArrayList<>();
		for (int i = 0, size = couresesWithProgress.size(); i < size ; i++){
			courses.add(ecContentDb.loadCourse(couresesWithProgress.get(i)));
		}
		return courses;
	}

	public List<Long> getRecommendedCourseIds(long accountId){
		return ecProgressDb.loadRecommendedCourseIds(accountId);
	}
}
