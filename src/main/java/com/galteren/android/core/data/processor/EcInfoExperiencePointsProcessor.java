package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processor class for getting experience points by verb
 */
public class EcInfoExperiencePointsProcessor extends EcBaseProcessor
{
	/**
	 * Constructor to be created by the manager
	 *
	 * @param context            Application context.
	 * @param ecManager        Manager that created the processor and on whose behalf it is doing
	 *                           work/processing.
	 */
	public EcInfoExperiencePointsProcessor(Context context, EcBaseManager ecManager)
	{
		super(context, ecManager);
	}

	/**
	 * Get Experience Points from server
	 *
	 * @return experience points
	 * @throws EcException
	 */
	public EcInfoExperiencePoints getInfoExperiencePoints() throws EcException
	{
		// Anonymous accounts are rejected here, before any network request is made.
		checkNonAnonymousAccountRequired();
		JSONArray jsonArray = getPointReference(context);
		return parseForEcInfoExperiencePoints(jsonArray);
	}

	/**
	 * Get Experience Points from cache
	 *
	 * @return experience points
	 * @throws EcException
	 */

	public EcInfoExperiencePoints getInfoExperiencePointsFromCache() throws EcException
	{
		// Reads the single cached row with id 0. It returns null until a server fetch has stored
		// that row.
		return ecProgressDb.loadInfoExperiencePoints(0L);
	}

	/**
	 * Parse the JSON, store it in db and return Experience Point by verb
	 *
	 * @param jsonArray json from server
	 * @return Experience Point by verb
	 * @throws EcException
	 */
	private EcInfoExperiencePoints parseForEcInfoExperiencePoints(JSONArray jsonArray) throws EcException
	{
		// The load, merge and write happen in one transaction, so the merged values and the chosen
		// insert or update stay consistent.
		return ecProgressDb.callInTx(new PersistInfoExperiencePointsInTx(jsonArray));
	}

	/**
	 * Persist in db experience points by verb
	 *
	 */
	private class PersistInfoExperiencePointsInTx implements Callable<EcInfoExperiencePoints>
	{
		private JSONArray jsonArray;

		public PersistInfoExperiencePointsInTx(JSONArray jsonArray)
		{
			this.jsonArray = jsonArray;
		}

		@Override
		public EcInfoExperiencePoints call() throws Exception
		{

			// Only one row is kept, and its id is always 0. The first fetch finds nothing and
			// falls through to an insert.
			EcInfoExperiencePoints ecInfoExperiencePoints = ecProgressDb.loadInfoExperiencePoints(0L);
			boolean isFromDb = true;
			if (ecInfoExperiencePoints == null)
			{
				isFromDb = false;
				ecInfoExperiencePoints = new EcInfoExperiencePoints();
			}

			// Only the first element of the array is read. This call sits outside the try, so an
			// empty array throws a JSONException that is not wrapped in EcException here.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			try
			{
				ecInfoExperiencePoints.setInfoExperiencePointsId(0L);
				// Each field falls back to its current value when its key is absent. A partial
				// response therefore keeps earlier stored values, or the defaults of a new row.
				ecInfoExperiencePoints.setWatch(JsonUtil.optInt(jsonObject, "watch", ecInfoExperiencePoints.getWatch()));
				ecInfoExperiencePoints.setLearn(JsonUtil.optInt(jsonObject, "word", ecInfoExperiencePoints.getLearn()));
				ecInfoExperiencePoints.setSpeak(JsonUtil.optInt(jsonObject, "line", ecInfoExperiencePoints.getSpeak()));
				ecInfoExperiencePoints.setSharing(JsonUtil.optInt(jsonObject, "sharing", ecInfoExperiencePoints.getSharing()));
				ecInfoExperiencePoints.setLevelTest(JsonUtil.optInt(jsonObject, "levelTest", ecInfoExperiencePoints.getLevelTest()));
				ecInfoExperiencePoints.setGoLive(JsonUtil.optInt(jsonObject, "goLive", ecInfoExperiencePoints.getGoLive()));
				ecInfoExperiencePoints.setLevelUpTest(JsonUtil.optInt(jsonObject, "levelUpTest", ecInfoExperiencePoints.getLevelUpTest()));
				ecInfoExperiencePoints.setOpenTalk(JsonUtil.optInt(jsonObject, "openTalk", ecInfoExperiencePoints.getOpenTalk()));

				// The row is updated if it was loaded from the db and inserted otherwise. This
				// keeps the id 0 row unique.
				if (isFromDb)
				{
					ecProgressDb.updateInfoExperiencePoints(ecInfoExperiencePoints);
				} else
				{
					ecProgressDb.insertInfoExperiencePoints(ecInfoExperiencePoints);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
				throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse Info Experience Points JSON object.", e);
			}

			return ecInfoExperiencePoints;
		}
	}

	//----------------------------------------------------------------------------------------------
	//												ECBRIDGE 
	//----------------------------------------------------------------------------------------------

	/**
	 * Get experience points reference from ecBridge
	 *
	 * @return experience points reference
	 */
	public JSONArray getPointReference(Context context) throws EcException
	{
		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.TYPES, "experiencePoints");
		return ecBridgeService.getPointsReference(context,parameters);
	}
}
