package com.galteren.android.core.util;

import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpeakScoreUtil {

	/**
	 * This returns average/total score for the dialog based on a map of EcLine to SpokenLine.
	 */
	public static double getDialogSpeakScore(Map<EcLine, EcSpokenLine> spokenLineMap){
		// Lines without a spoken entry are skipped.
		Iterator<EcLine> ecLineIter = spokenLineMap.keySet().iterator();
		double points=0.0;
		double maxPoints=0.0;
		double lineScores=0.0;
		int lineCount=0;
		while (ecLineIter.hasNext()) {
			EcLine ecLine =  ecLineIter.next();
			EcSpokenLine spokenLine = spokenLineMap.get(ecLine);
			if(spokenLine != null){
				//decides whether we use the points system or the score system
				if(spokenLine.getMaxPoints() != null && spokenLine.getMaxPoints().intValue() != 0 && spokenLine.getPoints() != null){
					points+=spokenLine.getPoints().intValue();
					maxPoints+=spokenLine.getMaxPoints().intValue();
				} else {
					lineScores+=spokenLine.getScore();
					lineCount++;
				}
			}
		}
		//get the score if we have one
		double score = points / maxPoints;
		//calculates an average score based on the other score system
		if(lineCount>0){
			double lineAverage=lineScores/lineCount;
			// When both systems occur, the ratio and the mean score get equal weight. For example,
			// 8 of 10 points with scores 0.6 and 0.4 gives (0.8 + 0.5) / 2 = 0.65.
			score = maxPoints > 0 ? (lineAverage+score)/2 : lineAverage;
		}
		return score;
	}

	/**
	 * This returns average/total score for the dialog based on two lists EcLine and EcSpokenLine.
	 */
	public static double getDialogSpeakScore(List<EcSpokenLine> ecSpokenLineList,List<EcLine> ecLineList){
		int spokenLinesSize = ecSpokenLineList.size();
		int linesSize = ecLineList.size();
		double points=0.0;
		double maxPoints=0.0;
		double spokenLineScores=0.0;
		int lineCount=0;
		for(int ecLineCounter=0; ecLineCounter<linesSize; ecLineCounter++){
			// Matches lines to spoken lines by line id with a nested scan, so the cost is lines
			// times spoken lines. A spoken line is counted again for each line sharing its id.
			for(int ecSpokenLineCounter=0; ecSpokenLineCounter<spokenLinesSize; ecSpokenLineCounter++){
				EcSpokenLine spokenLine = ecSpokenLineList.get(ecSpokenLineCounter);
				EcLine ecLine = ecLineList.get(ecLineCounter);
				if(spokenLine!=null &&  ecLine.getLineId().longValue() == spokenLine.getLineId()){
					//decides either score or points system
					if(spokenLine.getMaxPoints() != null && spokenLine.getMaxPoints().intValue() != 0 && spokenLine.getPoints() != null){
						//points value
						points+=spokenLine.getPoints().intValue();
						maxPoints+=spokenLine.getMaxPoints().intValue();
					} else {
						//score system
						spokenLineScores+=spokenLine.getScore();
						lineCount++;
					}
				}
			}
		}
		//get the score if we have one
		double score = points / maxPoints;
		//calculates an average score based on the other score system
		if(lineCount>0){
			double lineAverage=spokenLineScores/lineCount;
			// The two systems are weighted equally, the same as in the map version.
			score = maxPoints > 0 ? (lineAverage+score)/2 : lineAverage;
		}
		return score;
	}
}
