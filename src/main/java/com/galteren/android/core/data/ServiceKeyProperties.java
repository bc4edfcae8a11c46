/*
 * Holds one process-wide set of parameters (goal, popularity flag, difficulty, site language, page
 * and page size) in static fields that any caller can read or overwrite.
 */
package com.galteren.android.core.data;

public class ServiceKeyProperties {
	/**
	 * Boxed, so it reads null until set, while page and pageSize start at 0 and isPopular at
	 * false.
	 */
	private static Integer goalId;
	private static boolean isPopular;
	private static Content.DifficultyLevel diffLevel;
	private static String siteLanguage;
	private static int page;
	private static int pageSize;

	/**
	 * Overwrites every value in one call; goalId, diffLevel and siteLanguage may be passed as
	 * null.
	 */
	public static void init(Integer goalId, boolean isPopular, Content.DifficultyLevel diffLevel, String siteLanguage, int page, int pageSize) {
		setGoalId(goalId);
		setPopular(isPopular);
		setDiffLevel(diffLevel);
		setSiteLanguage(siteLanguage);
		setPage(page);
		setPageSize(pageSize);
	}

	public static Integer getGoalId() {
		return goalId;
	}

	public static void setGoalId(Integer goalId) {
		ServiceKeyProperties.goalId = goalId;
	}

	public static boolean isPopular() {
		return isPopular;
	}

	public static void setPopular(boolean isPopular) {
		ServiceKeyProperties.isPopular = isPopular;
	}

	public static Content.DifficultyLevel getDiffLevel() {
		return diffLevel;
	}

	public static void setDiffLevel(Content.DifficultyLevel diffLevel) {
		ServiceKeyProperties.diffLevel = diffLevel;
	}

	public static String getSiteLanguage() {
		return siteLanguage;
	}

	public static void setSiteLanguage(String siteLanguage) {
		ServiceKeyProperties.siteLanguage = siteLanguage;
	}

	public static int getPage() {
		return page;
	}

	public static void setPage(int page) {
		ServiceKeyProperties.page = page;
	}

	public static int getPageSize() {
		return pageSize;
	}

	public static void setPageSize(int pageSize) {
		ServiceKeyProperties.pageSize = pageSize;
	}

}
