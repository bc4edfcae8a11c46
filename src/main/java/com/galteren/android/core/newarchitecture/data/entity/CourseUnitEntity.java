/*
 * Read-only adapter over a stored course unit record (EcCourseUnit) for the CourseUnit contract.
 * Id, name, media link and label are read directly from the record. The unit's activity links are
 * wrapped into UnitActivityMatchEntity objects on each request.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.UnitActivityMatch;

import java.util.ArrayList;
import java.util.List;

public class CourseUnitEntity extends Model implements CourseUnit {
    /**
     * Null when the instance-type constructor is used; the accessors then throw
     * NullPointerException.
     */
    private EcCourseUnit ecCourseUnit;

    public CourseUnitEntity(EcCourseUnit ecCourseUnit) {
        this.ecCourseUnit = ecCourseUnit;
    }

    public CourseUnitEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public long getUnitId() {
        return ecCourseUnit.getCourseUnitId();
    }

    @Override
    public String getName() {
        return ecCourseUnit.getName();
    }

    @Override
    public String getMediaLink() {
        return ecCourseUnit.getMediaLink();
    }

    @Override
    public String getLabel() {
        return ecCourseUnit.getLabel();
    }



    @Override
    public List<UnitActivityMatch> getUnitActivityMatches() {
       // Null rather than an empty list is returned when the record's list is null or empty.
       List<UnitActivityMatch> unitMatches = null;
        List<EcCourseUnitActivityMatch> ecMatches = ecCourseUnit.getCourseUnitActivityMatches();
        if (ecMatches != null && !ecMatches.isEmpty()) {
            unitMatches = new ArrayList<>();
            // Each call builds a new list of new wrappers in the record's order, so adding to or
            // removing from the returned list does not change the record.
            for (EcCourseUnitActivityMatch match : ecMatches) {
                unitMatches.add(new UnitActivityMatchEntity(match));
            }
        }
        return unitMatches;
    }
}
