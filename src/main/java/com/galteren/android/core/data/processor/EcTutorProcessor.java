/*
 * Fetches tutor profiles from the network and emits each one as an EcTutorAccount through an
 * RxJava Observable. Both network methods build their query map inside fromCallable, so it is
 * built only on subscription and any failure reaches subscribers as onError. They then call the
 * tutor service in map and hand a JSONArray to persistTutors, which parses it and emits each
 * tutor. The single-tutor detail response is wrapped in a one-element array so both paths share
 * that parser. loadTutorAccount reads the local progress database instead of the network.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcTutorAccount;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcTutorProcessor extends EcBaseProcessor {

    public EcTutorProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * An empty offerType list fails inside fromCallable, so it arrives as an onError event after
     * subscription, not as an exception thrown from this call.
     */
    public Observable<EcTutorAccount> getRecommendedTutorsFromNetwork(final Date startDate, final Date endDate, final String siteLanguage,
                                                                      final List<EcConstants.SessionType> offerType, final EcConstants.SessionType offerToBook, final String excludeTutorAccountIds,
                                                                      final int page, final int pageSize) throws EcException {
        return Observable
                .fromCallable(() -> createParametersForRecommendedTutors(
                        startDate, endDate, siteLanguage, offerType, offerToBook, excludeTutorAccountIds, page, pageSize))
                .map(parameters -> {
                    try {
                        return ecTutorService.getRecommendedTutors(parameters);
                    } catch (EcException exception) {
                        // RxJava's map function may throw checked exceptions, so the EcException
                        // is passed to subscribers unchanged.
                        throw exception;
                    }
                })
                .flatMap((wrappedResponse) -> persistTutors(wrappedResponse));
    }

    private Map<EcConstants.QueryParamKey, String> createParametersForRecommendedTutors(
            final Date startDate, final Date endDate, final String siteLanguage, final List<EcConstants.SessionType> offerType,
            final EcConstants.SessionType offerToBook, final String excludeTutorAccountIds, final int page, final int pageSize) throws EcException {
        Map<EcConstants.QueryParamKey, String> params = new HashMap<>();

        params.put(EcConstants.QueryParamKey.START_DATE, ECStringUtils.formatLongToDate(startDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        params.put(EcConstants.QueryParamKey.END_DATE, ECStringUtils.formatLongToDate(endDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        params.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);
        // Same field list as the tutor-details request; it selects which profile attributes the
        // service returns.
        params.put(EcConstants.QueryParamKey.FIELDS,
                "name,nickName,translatedName,siteLanguage,nativeLanguage,timezone,geolocatorCountry,rating,profile,thumbnailUrl,profilePictureUrl,introductionVideoUrl,pronunciationVideoUrl,isSWAT,isMaster,isFavorited,isOnline,isPresent,offerTypes,shifts");
        params.put(EcConstants.QueryParamKey.PAGE, String.valueOf(page));
        params.put(EcConstants.QueryParamKey.PAGE_SIZE, String.valueOf(pageSize));

        params.put(EcConstants.QueryParamKey.OFFER_TYPE, getOfferTypeParam(offerType));
        // The value is the enum's string form, and String.valueOf turns a null argument into the
        // text "null".
        params.put(EcConstants.QueryParamKey.OFFER_TYPE_TO_BOOK, String.valueOf(offerToBook));

        // A blank or null exclusion list leaves the key out of the map entirely, rather than
        // sending an empty value.
        if (!ECStringUtils.isBlank(excludeTutorAccountIds)) {
            params.put(EcConstants.QueryParamKey.EXCLUDE_TUTOR_ACCOUNT_IDS, excludeTutorAccountIds);
        }

        return params;
    }

    public Observable<EcTutorAccount> getTutorDetailsFromNetwork(final Long tutorId, final String siteLanguage) {
        return Observable.fromCallable(() -> createParametersForTutorDetails(tutorId, siteLanguage))
                .map(parameters -> {
                    try {
                        return ecTutorService.getTutorDetails(parameters);
                    } catch (EcException exception) {
                        // Exceptions.propagate rethrows the exception, wrapping it in a
                        // RuntimeException if it is checked, so subscribers may receive the
                        // wrapper.
                        throw Exceptions.propagate(exception);
                    }
                })
                .flatMap((wrappedResponse) -> {

                    // The details endpoint returns a single object, so it goes into a one-element
                    // array to reuse the array parser.
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(wrappedResponse);
                    return persistTutors(jsonArray);
                });
    }

    private Map<EcConstants.QueryParamKey, String> createParametersForTutorDetails(
            final Long tutorId, final String siteLanguage) {
        Map<EcConstants.QueryParamKey, String> params = new HashMap<>();

        params.put(EcConstants.QueryParamKey.TUTOR_ACCOUNT_ID, String.valueOf(tutorId));
        params.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);
        params.put(EcConstants.QueryParamKey.FIELDS,
                "name,nickName,translatedName,siteLanguage,nativeLanguage,timezone,geolocatorCountry,rating,profile,thumbnailUrl,profilePictureUrl,introductionVideoUrl,pronunciationVideoUrl,isSWAT,isMaster,isFavorited,isOnline,isPresent,offerTypes,shifts");

        return params;
    }

    /**
     * Joins the offer types with commas, for example [A, B] gives "A,B,", and then the trailing
     * comma is removed. The empty-list check above means there is always a comma for deleteCharAt
     * to remove.
     */
    public String getOfferTypeParam(final List<EcConstants.SessionType> offerType) throws EcException {
        if (offerType.size() == 0) {
            throw new EcException(EcException.Code.Code, "Failed to get tutors. Should have at least one offer type.");
        }

        StringBuilder sb = new StringBuilder();
        for (EcConstants.SessionType type : offerType) {
            sb.append(type.toString()).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Parsing waits for subscription. flatMapIterable then emits each tutor in array order, and an
     * empty list completes with no items.
     */
    private Observable<EcTutorAccount> persistTutors(JSONArray array) {
        return Observable.fromCallable(() -> parseTeacher(array))
                .flatMapIterable((items) -> items);
    }

    /**
     * Any entry that raises JSONException is logged and skipped, so the result can be shorter than
     * the array. For example, three entries with one bad entry yields two tutors.
     */
    private List<EcTutorAccount> parseTeacher(JSONArray array) {

        List<EcTutorAccount> ecTutors = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                ecTutors.add(EcTutorAccount.parseTutorAccountFromJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return ecTutors;
    }

    /**
     * Reads from the local database only; no network request is made here.
     */
    public EcTutorAccount loadTutorAccount(final Long tutorAccountId) {
        return ecProgressDb.loadTutorAccount(tutorAccountId);
    }

}
