/*
 * Groups the seven numeric learner levels, 1 to 7, into sets: ALL, three major bands and one
 * single-level entry per level. parseLevelGroup maps a band name, getLevelGroup maps a level
 * number to its single-level entry and getMajorLevel maps a level number to its band, each falling
 * back to ALL; isBelong then tests membership in any group, and toString renders a group's levels
 * as a comma list.
 */
package com.galteren.android.core.newarchitecture.constants;

public enum LevelGroup {
    ALL(new int[]{1, 2, 3, 4, 5, 6, 7}),

    BEGINNER(new int[]{1, 2}),

    INTERMEDIATE(new int[]{3, 4}),

    ADVANCED(new int[]{5, 6, 7}),

    LEVEL_BEGINNER(new int[]{1}),
    LEVEL_HIGH_BEGINNER(new int[]{2}),
    LEVEL_INTERMEDIATE(new int[]{3}),
    LEVEL_HIGH_INTERMEDIATE(new int[]{4}),
    LEVEL_LOW_ADVANCED(new int[]{5}),
    LEVEL_ADVANCED(new int[]{6}),
    LEVEL_HIGH_ADVANCED(new int[]{7}),
    ;

    /**
     * Level numbers in ascending order; every constant has at least one, which getFirstIndex and
     * getLastIndex rely on.
     */
    private int[] value;

    LevelGroup(int[] value) {
        this.value = value;
    }

    /**
     * Returns the stored array itself, so each call hands back the same instance.
     */
    public int[] getValue() {
        return value;
    }

    /**
     * Returns the lowest level value, not a position: ADVANCED gives 5 here and 7 from
     * getLastIndex.
     */
    public int getFirstIndex() {
        return value[0];
    }

    public int getLastIndex() {
        return value[value.length - 1];
    }

    @Override
    public String toString() {
        // Capacity counts one digit per level plus separators, e.g. 7*2-1 = 13 for ALL's
        // "1,2,3,4,5,6,7"; it is only a starting size and grows if needed.
        StringBuffer sb = new StringBuffer(value.length * 2 - 1);
        for (int i = 0; i < value.length; i++) {
            sb.append(value[i]);
            if (i < value.length - 1) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * @return major level group matching the name, ALL when none matches
     */
    public static LevelGroup parseLevelGroup(String lvl) {
        // lvl must not be null since equalsIgnoreCase is called on it; "advanced" gives ADVANCED,
        // while single-level names such as "LEVEL_BEGINNER" fall through to ALL.
        return lvl.equalsIgnoreCase(BEGINNER.name()) ? BEGINNER :
                lvl.equalsIgnoreCase(INTERMEDIATE.name()) ? INTERMEDIATE :
                        lvl.equalsIgnoreCase(ADVANCED.name()) ? ADVANCED :
                                ALL;
    }

    /**
     * @return sub levels by level value
     */
    public static LevelGroup getLevelGroup(int level) {
        switch (level) {
            case 1:
                return LEVEL_BEGINNER;
            case 2:
                return LEVEL_HIGH_BEGINNER;
            case 3:
                return LEVEL_INTERMEDIATE;
            case 4:
                return LEVEL_HIGH_INTERMEDIATE;
            case 5:
                return LEVEL_LOW_ADVANCED;
            case 6:
                return LEVEL_ADVANCED;
            case 7:
                return LEVEL_HIGH_ADVANCED;
        }
        // Any number outside 1 to 7, including 0, yields ALL.
        return ALL;
    }

    /**
     * @return major levels by level value
     */
    public static LevelGroup getMajorLevel(int level) {
        switch (level) {
            case 1:
            case 2:
                return BEGINNER;
            case 3:
            case 4:
                return INTERMEDIATE;
            case 5:
            case 6:
            case 7:
                return ADVANCED;
        }
        return ALL;
    }

    /**
     * Search level in levelGroup
     */
    public static boolean isBelong(LevelGroup levelGroup, int level) {
        // Linear scan of the group's levels; with ALL every level from 1 to 7 returns true, and 0
        // returns false for every group.
        for (int item : levelGroup.getValue())
            if (item == level)
                return true;
        return false;
    }
}
