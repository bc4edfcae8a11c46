package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialogOfTheDay;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>EcDialogOfTheDayProcessor</code> manages date ranges for Dialog of the Day. These entities
 * include, but are not limited to, {@link com.galteren.android.core.data.db.content.EcDialogOfTheDay}.
 */
public class EcDialogOfTheDayProcessor extends EcBaseProcessor {

    // Constructor

    /**
     * Helps manage Dialogs of the Day.
     *
     * @param context the {@link Context} to use during any business logic execution, if any.
     * @param ecManager the {@link EcBaseManager} that defines the base data store in which operations should be performed.
     */
    public EcDialogOfTheDayProcessor(Context context, EcBaseManager ecManager) {
        super(context, ecManager);
    }


    // Public Logic Methods

    /**
     * Fetches and updates the cache of Dialogs-of-the-day.
     *
     * @param context the {@link Context} that is needed to manage any interactions which are required as part of this method call, if any.
     * @param startDate the first date of the range whose dialogs of the day should be fetched and cached.
     * @param endDate the last date of the range whose dialogs of the day should be fetched and cached.
     * @return the {@link List} of {@link com.galteren.android.core.data.db.content.EcDialogOfTheDay}, or an empty list if none were found.
     * @throws EcException if unable to perform the logic to fetch the content required as part of the operation.
     */
    public List<EcDialogOfTheDay> loadDialogsOfTheDay(Context context, String startDate, String endDate) throws EcException {
        // The list stays empty when the service answers 404, so callers get an empty result rather
        // than an exception for ranges with no dialogs.
        List<EcDialogOfTheDay> ecDialogsOfTheDay = new ArrayList<>();
        try {
            Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
            // The DATES parameter sends both dates as one comma-separated value, for example
            // "2020-01-01,2020-01-31".
            parameters.put(EcConstants.QueryParamKey.DATES, startDate + "," + endDate);
            JSONArray dialogsOfTheDayArray = getDialogsOfTheDayFromNetwork(context, parameters);
            DialogsOfTheDayPersistTx dialogsPersist = new DialogsOfTheDayPersistTx(dialogsOfTheDayArray);
            ecDialogsOfTheDay = ecContentDb.callInTx(dialogsPersist);
        } catch (EcException ece) {
            if (ece.getCode() != EcException.Code.HTTP_404_NOT_FOUND) {
                throw ece;
            }
        }

        return ecDialogsOfTheDay;
    }

    /**
     * Fetches the Dialog of the Day scheduled for a specific date in a <i>language</i> using the data that has been cached locally.
     *
     * @param dialogId the unique identifier for the Dialog.
     * @param date the date whose dialog of the day should be fetched.
     * @param language the language for which this dialog content should be fetched.
     * @return the {@link EcDialogOfTheDay} from the local cache.
     * @throws EcException if unable to fetch the Dialog of the Day.
     */
    public EcDialogOfTheDay getDialogOfTheDayFromCache(long dialogId, Date date, String language) throws EcException {
        EcDialogOfTheDay ecDialogOfTheDay = ecContentDb.getDialogOfTheDay(dialogId, date, language);
        return ecDialogOfTheDay;
    }


    // Protected/Private Logic Methods

    private JSONArray getDialogsOfTheDayFromNetwork(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
        JSONArray dialogsOfTheDayArray = ecBridgeService.getDialogsOfTheDay(context, parameters);
        return dialogsOfTheDayArray;
    }


    // Protected/Private Classes

    /**
     * <code>DialogsOfTheDayPersistTx</code> contains all of the logic to update the specific entities that need to be manipulated in order
     * to update the local <i>Dialogs of the Day</i> data store, e.g. {@link EcDialogOfTheDay}.
     */
    private class DialogsOfTheDayPersistTx implements Callable<List<EcDialogOfTheDay>> {
        private JSONArray dialogOfTheDayArray;

        public DialogsOfTheDayPersistTx(JSONArray dialogOfTheDayArray) {
            this.dialogOfTheDayArray = dialogOfTheDayArray;
        }

        @Override
        public List<EcDialogOfTheDay> call() throws Exception {
            List<EcDialogOfTheDay> ecDialogsOfTheDay = new ArrayList<>();
            JSONObject dialogOfTheDayJSON;
            int dialogsOfTheDaySize = dialogOfTheDayArray.length();
            try {
                // The cache is cleared before the new items are written, all inside one
                // transaction; a parse failure rolls back the delete, so the old cache survives.
                ecContentDb.deleteAllDialogsOfTheDay();

                for (int i = 0; i < dialogsOfTheDaySize; i++) {
                    dialogOfTheDayJSON = dialogOfTheDayArray.getJSONObject(i);

                    // parse dialog of the day
                    EcDialogOfTheDay ecDialogOfTheDay = parseEcDialogOfTheDay(dialogOfTheDayJSON);
                    ecDialogOfTheDay = ecContentDb.upsertDialogOfTheDay(ecDialogOfTheDay);
                    ecDialogsOfTheDay.add(ecDialogOfTheDay);
                }
            } catch (JSONException je) {
                Crashlytics.logException(je);
                // JSON errors are reported to Crashlytics and then rethrown as UNHANDLED, so the
                // transaction aborts.
                throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + je.getMessage());
            }
            return ecDialogsOfTheDay;
        }

        private EcDialogOfTheDay parseEcDialogOfTheDay(JSONObject dialogOfTheDayJSON) throws EcException {
            EcDialogOfTheDay ecDialogOfTheDay = new EcDialogOfTheDay();
            try {
                // The id is required and a missing one throws; the other fields fall back to 0,
                // null or false when absent.
                ecDialogOfTheDay.setDialogOfTheDayID(dialogOfTheDayJSON.getLong("dialogOfTheDayID"));
                ecDialogOfTheDay.setDialogId(JsonUtil.optLong(dialogOfTheDayJSON, "dialogId", 0));
                ecDialogOfTheDay.setLanguage(JsonUtil.optString(dialogOfTheDayJSON, "language", null));
                if (dialogOfTheDayJSON.has("date")) {
                    // A new formatter is made for each item because SimpleDateFormat is not
                    // thread-safe; the date is read as a UTC calendar day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // json date fields should not be converted to the local time zone

                    Date date;
                    date = sdf.parse(dialogOfTheDayJSON.getString("date"));
                    ecDialogOfTheDay.setDate(date);
                }
                ecDialogOfTheDay.setActive(JsonUtil.optBoolean(dialogOfTheDayJSON, "active", false));
            } catch (JSONException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to parse dialog of the day JSON.", e);
            } catch (ParseException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to parse date field.", e);
            }
            return ecDialogOfTheDay;
        }
    }
}
