/*
 * Presents an AccountClassGroup entity as an AccountClassGroupModel, reading every value from the
 * wrapped entity on each call rather than copying it. The report-type flags and the go-live flag
 * are derived from raw entity values rather than passed through.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountClassGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.AccountClassGroupModel;

public class AccountClassGroupVM extends Model implements AccountClassGroupModel {

    private AccountClassGroup accountClassGroup;

    public AccountClassGroupVM(AccountClassGroup accountClassGroup) {
        this.accountClassGroup = accountClassGroup;
    }


    /**
     * This constructor wraps no group, so every accessor below throws NullPointerException on such
     * an instance.
     */
    public AccountClassGroupVM(int instanceType) {
        super(instanceType);
    }

    @Override
    public long getId(){
        return accountClassGroup.getId();
    }

    @Override
    public String getName() {
        return accountClassGroup.getName();
    }

    @Override
    public boolean isGoalSet() {
        return accountClassGroup.isGoalEnabled();
    }

    @Override
    public boolean isReportTypeWeekly() {
        // The match is exact and case-sensitive, and a null report type yields false here and in
        // isReportTypeMonthly, since equals is called on the literal; "Weekly" would make both
        // flags false.
        return "weekly".equals(accountClassGroup.getReportType());
    }

    @Override
    public boolean isReportTypeMonthly() {
        return "monthly".equals(accountClassGroup.getReportType());
    }

    @Override
    public int getReportDay() {
        return accountClassGroup.getReportDay();
    }

    @Override
    public boolean hasGoLiveGoal() {
        // Only a positive goal counts: a goal of 0 gives false, 1 gives true.
        return accountClassGroup.getGoLiveGoal() > 0;
    }
}
