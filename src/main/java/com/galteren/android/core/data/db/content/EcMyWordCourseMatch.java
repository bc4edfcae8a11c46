/*
 * Plain serializable link between a user word entry and a course, with an optional word head id
 * and no DAO session or active operations.
 */
package com.galteren.android.core.data.db.content;

import java.io.Serializable;

import org.json.JSONException;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class EcMyWordCourseMatch implements Serializable {

    private Long id;
    private Long wordHeadId;
    private Long courseId;
    /**
     * Primitive long, so it is never null and defaults to 0; EcMyWord's course-match query filters
     * on this column.
     */
    private long myWordId;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public EcMyWordCourseMatch() {
    }

    public EcMyWordCourseMatch(Long id) {
        this.id = id;
    }

    public EcMyWordCourseMatch(Long id, Long wordHeadId, Long courseId, long myWordId) {
        this.id = id;
        this.wordHeadId = wordHeadId;
        this.courseId = courseId;
        this.myWordId = myWordId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(Long wordHeadId) {
        this.wordHeadId = wordHeadId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public long getMyWordId() {
        return myWordId;
    }

    public void setMyWordId(long myWordId) {
        this.myWordId = myWordId;
    }

    // KEEP METHODS - put your custom methods here
    public static EcMyWordCourseMatch create(long myWordId, long courseId) throws JSONException {
        // Only courseId and myWordId are set here; id and wordHeadId stay null until set
        // elsewhere.
        EcMyWordCourseMatch wordCourseWord = new EcMyWordCourseMatch();

        wordCourseWord.setCourseId(courseId);
        wordCourseWord.setMyWordId(myWordId);

        return wordCourseWord;
    }
    // KEEP METHODS END

}
