package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcMyEnglishProcessor extends EcBaseProcessor {
    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */
    public EcMyEnglishProcessor(Context context, EcBaseManager manager) {
        super(context,manager);
    }

    /**
     * Loads my english. Just loads the most up to date data from the my english page of the account. Also processes classes and content access.
     *
     * @param context
     * @return
     * @throws EcException
     */
    public boolean loadMyEnglishComplete(Context context) throws EcException {
        // JSONException and ParseException are both rethrown as EcException with Code.UNHANDLED,
        // so callers only handle EcException. Classes are processed before content access. A
        // failure in either stage leaves the rows written so far in place.
        try {
            //get my english and process it
            JSONObject jsonObject = getMyEnglishCompleteFromNetwork(context);

            //CLASSES
            //process the classes json
            if(jsonObject.has("classes")) {
                JSONArray classesJSON = jsonObject.getJSONArray("classes");

                //for each class
                for(int x = 0;x < classesJSON.length();x++) {
                    //fire off the creation of each class
                    JSONObject classJSON = classesJSON.getJSONObject(x);
                    // Each class is processed in array order. An empty or absent "classes" array
                    // writes nothing and is not an error.
                    createOrUpdateClass(classJSON);
                }
            }

            //CONTENT ACCESS
            //process the content access
            if(jsonObject.has("contentAccess")) {
                JSONArray contentAccessesJSONArray = jsonObject.getJSONArray("contentAccess");
                // Content access runs after every class is processed. It uses the same active
                // login as the account class matches.
                processContentAccessJson(contentAccessesJSONArray);
            }

            //always returns false once processing has finished
            return false;
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + e.getMessage());
        } catch (ParseException e) {
            throw new EcException(EcException.Code.UNHANDLED, "" + e.getMessage());
        }
    }










    /**
     * Links the class to each listed dialog and course, creating bare class, dialog and course rows
     * when unknown, then links it to the active login's account. A missing "classID" throws
     * JSONException, and any missing key or bad date ends the whole load.
     */
    private void createOrUpdateClass(JSONObject classJSON) throws JSONException,ParseException {
        //get the class id from the json
        long classId = classJSON.getLong("classID");

        //load the class
        EcClass ecClass = ecContentDb.loadClass(classId);
        //create it when it is not stored yet
        if(ecClass == null) {
            ecClass = ecContentDb.insertClass(EcClass.create(null, classId));
        }

        //DIALOGS
        //process dialog ids (assuming this means our class has dialogs)
        if(classJSON.has("dialogIDs")) {
            JSONArray dialogIDsJSONArray = classJSON.getJSONArray("dialogIDs");
            // An empty "dialogIDs" array adds no links. getLong throws JSONException for an
            // element that cannot be read as a number.
            for(int x = 0;x < dialogIDsJSONArray.length();x++) {
                //get the dialog id
                long dialogId = dialogIDsJSONArray.getLong(x);
                //create a dialog or load a dialog
                EcDialog ecDialog = getOrCreateDialog(dialogId);
                //create a class dialog match / link the class to the dialog
                createClassDialogMatch(ecClass,ecDialog);
            }
        }

        //COURSES
        //process course ids (assuming this means our class has courses)
        if(classJSON.has("courseIDs")) {
            JSONArray courseIDsJSONArray = classJSON.getJSONArray("courseIDs");
            // An empty "courseIDs" array adds no links. getLong throws JSONException for an
            // element that cannot be read as a number.
            for(int x = 0;x < courseIDsJSONArray.length();x++) {
                //get the course id from the json array
                long courseId = courseIDsJSONArray.getLong(x);
                //create course
                EcCourse ecCourse = getOrCreateCourse(courseId);
                //now create a class course match
                createClassCourseMatch(ecClass,ecCourse);
            }
        }

        //create connection between the class and account
        createAccountClassMatch(ecContentDb.loadActiveLogin().getEcAccount(), ecClass);
    }

    /**
     * Creates an account class match
     *
     * @param ecAccount
     * @param ecClass
     */
    private void createAccountClassMatch(EcAccount ecAccount,EcClass ecClass) {
        // The match is looked up by the account and class id pair first, so reloading the same
        // page never inserts a duplicate link.
        EcAccountClassMatch ecAccountClassMatch = ecContentDb.loadAccountClassMatch(ecAccount.getAccountId(), ecClass.getClassId());
        if(ecAccountClassMatch == null) {
            ecAccountClassMatch = new EcAccountClassMatch();
            ecAccountClassMatch.setAccountId(ecAccount.getAccountId());
            ecAccountClassMatch.setClassId(ecClass.getClassId());
            ecContentDb.insertAccountClassMatch(ecAccountClassMatch);
        }
    }

    /**
     * Only entries carrying "courseID" are handled. Other entries are passed over without error.
     * Existing course access rows are looked up by course and owner account, so each pair has at
     * most one row.
     */
    private void processContentAccessJson(JSONArray contentAccessesJSON) throws JSONException,ParseException {
        //get the account id
        long ownerAccountId = ecContentDb.loadActiveLogin().getAccountId();
        //for each content access
        EcCourseAccess ecCourseAccess = null;
        // The pattern quotes the trailing Z, so it is matched as literal text rather than read as
        // a zone. For example "2014-03-05T10:20:30.123Z" parses, but a value without milliseconds
        // throws ParseException. The formatter is built once per call and shared by every entry in
        // the loop.
        SimpleDateFormat bsonDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        for(int x = 0;x < contentAccessesJSON.length();x++) {
            JSONObject contentAccessJSON = contentAccessesJSON.getJSONObject(x);

            //COURSE ACCESS
            //is this a course access?
            if(contentAccessJSON.has("courseID")) {
                //get the course id
                long courseId = contentAccessJSON.getLong("courseID");
                //try to load the course access
                ecCourseAccess = ecContentDb.loadCourseAccess(courseId, ownerAccountId);
                //does it exist?
                if(ecCourseAccess == null) {
                    //create a new course access
                    ecCourseAccess = new EcCourseAccess();
                    // A new row is keyed to the active login's account, not to any account named
                    // in the JSON.
                    ecCourseAccess.setAccountId(ownerAccountId);
                    ecCourseAccess.setCourseId(courseId);

                    //insert it
                    ecContentDb.insertCourseAccess(ecCourseAccess);
                }

                //process data
                ecCourseAccess.setDateCreated(bsonDateFormat.parse(contentAccessJSON.getString("dateCreated")));
                // getString and getBoolean throw JSONException when a key is absent. That aborts
                // the remaining entries, while earlier rows inserted in this loop stay in the
                // database.
                ecCourseAccess.setDateExpires(bsonDateFormat.parse(contentAccessJSON.getString("dateExpires")));
                ecCourseAccess.setSubjectToPaywall(contentAccessJSON.getBoolean("subjectToPaywall"));
                ecCourseAccess.setHasAccess(contentAccessJSON.getBoolean("hasAccess"));

                //class ids
                //look to see if the course act as the gateway for a class
                if(contentAccessJSON.has("classIDs")) {

                }
            }
        }
    }













    /*
    |--------------------------------------------------------------------------
    | Network
    |--------------------------------------------------------------------------
    */
    /**
     * Retrieves my english from network
     *
     * @param context
     * @return
     * @throws EcException
     */
    private JSONObject getMyEnglishCompleteFromNetwork(Context context) throws EcException {
        //load the data via the bridge
        JSONObject jsonObject = ecBridgeService.getMyEnglishComplete(context);

        //return the result
        return jsonObject;
    }






    /*
    |--------------------------------------------------------------------------
    | Helpers
    |--------------------------------------------------------------------------
    */
    /**
     * Creates or load existing class course match
     *
     * @param ecClass
     * @param ecCourse
     */
    private void createClassCourseMatch(EcClass ecClass,EcCourse ecCourse) {
        //first try to load the class course match
        EcClassCourseMatch ecClassCourseMatch = ecClass.getClassCourseMatcheFor(ecCourse);

        //did it exist?
        if(ecClassCourseMatch == null) {
            //the class course match did not exist, lets create it
            ecClassCourseMatch = new EcClassCourseMatch();
            // This is only reached when the class had no cached match for this course. After the
            // insert, resetClassCourseMatches makes the next getClassCourseMatcheFor call see the
            // new row, so a repeated course id in the same array is not inserted twice.
            ecClassCourseMatch.setClassId(ecClass.getClassId());
            ecClassCourseMatch.setCourseId(ecCourse.getCourseId());

            //now insert it
            ecContentDb.insertClassCourseMatch(ecClassCourseMatch);
            //we need to reset it on the class object
            ecClass.resetClassCourseMatches();
        }
    }

    /**
     * Creates a course object with the given course id unless it already exists in the database. Then loads the course
     * object and returns that instead.
     *
     * @param courseId
     * @return
     */
    private EcCourse getOrCreateCourse(long courseId) {
        //try to load the course
        EcCourse ecCourse = ecContentDb.loadCourse(courseId);
        //check to see if it exists
        if(ecCourse == null) {
            //created the course object
            ecCourse = new EcCourse();
            // Only the id is set here. The other course fields keep their defaults until filled
            // elsewhere.
            ecCourse.setCourseId(courseId);

            //now insert the new course
            ecContentDb.insertCourse(ecCourse);
        }

        //return course object
        return ecCourse;
    }

    /**
     * Creates or load existing class dialog match
     *
     * @param ecClass
     * @param ecDialog
     */
    private void createClassDialogMatch(EcClass ecClass,EcDialog ecDialog) {
        //first try to load the class dialog match
        EcClassDialogMatch ecClassDialogMatch = ecClass.getClassDialogMatcheFor(ecDialog);

        //did it exist?
        if(ecClassDialogMatch == null) {
            //the class dialog match did not exist, lets create it
            ecClassDialogMatch = new EcClassDialogMatch();
            // As with courses, the reset after the insert keeps the class's cached dialog matches
            // consistent, so a duplicate dialog id in one array links only once.
            ecClassDialogMatch.setClassId(ecClass.getClassId());
            ecClassDialogMatch.setDialogId(ecDialog.getDialogId());

            //now insert it
            ecContentDb.insertClassDialogMatch(ecClassDialogMatch);
            //we need to reset it on the class object
            ecClass.resetClassDialogMatches();
        }
    }

    /**
     * Creates a dialog object with the given dialog id unless it already exists in the database. Then loads the dialog
     * object and returns that instead.
     *
     * @param dialogId
     * @return
     */
    private EcDialog getOrCreateDialog(long dialogId) {
        //try to load the dialog
        EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
        //check to see if it exists
        if(ecDialog == null) {
            //created the dialog object
            ecDialog = new EcDialog();
            // Only the id is set here. The other dialog fields keep their defaults until filled
            // elsewhere.
            ecDialog.setDialogId(dialogId);

            //now insert the new dialog
            ecContentDb.insertDialog(ecDialog);
        }

        //return dialog object
        return ecDialog;
    }
}
