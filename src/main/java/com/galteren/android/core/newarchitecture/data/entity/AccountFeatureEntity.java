/*
 * Adapts an EcAccountFeature record to the AccountFeature contract by forwarding each getter and
 * setter to the wrapped record under different names, such as key, jsonType and description. The
 * record can be passed in, created empty by the no-argument constructor, or left null by the
 * instance-type constructor. Values pass through unchanged as boxed Long and String, so nulls are
 * stored and returned as given.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class AccountFeatureEntity extends Model implements AccountFeature {
    /**
     * Kept by reference from the constructor, so writes through this entity change the caller's
     * record.
     */
    private EcAccountFeature ecAccountFeature;

    public AccountFeatureEntity(EcAccountFeature ecAccountFeature) {
        this.ecAccountFeature = ecAccountFeature;
    }

    /**
     * Leaves the record null. Only getFeatureValue tolerates that; every other accessor
     * dereferences the record and throws NullPointerException.
     */
    public AccountFeatureEntity(int instanceType) {
        super(instanceType);
    }

    /**
     * Starts from a new, empty record so the setters can build a feature from nothing.
     */
    public AccountFeatureEntity() {
        ecAccountFeature = new EcAccountFeature();
    }

    @Override
    public void setId(Long value) {
        ecAccountFeature.setId(value);
    }

    @Override
    public Long getId() {
        return ecAccountFeature.getId();
    }

    @Override
    public void setAccountFeatureKey(String value) {
        ecAccountFeature.setKey(value);
    }

    @Override
    public String getAccountFeatureKey() {
        return ecAccountFeature.getKey();
    }

    @Override
    public void setAccountId(Long value) {
        ecAccountFeature.setAccountId(value);
    }

    @Override
    public Long getAccountId() {
        return ecAccountFeature.getAccountId();
    }

    @Override
    public void setFeatureJsonType(String value) {
        ecAccountFeature.setJsonType(value);
    }

    @Override
    public String getFeatureJsonType() {
        return ecAccountFeature.getJsonType();
    }

    @Override
    public void setFeatureId(Long value) {
        ecAccountFeature.setFeatureId(value);
    }

    @Override
    public Long getFeatureId() {
        return ecAccountFeature.getFeatureId();
    }

    @Override
    public void setFeatureVersionId(Long value) {
        ecAccountFeature.setFeatureVersionId(value);
    }

    @Override
    public Long getFeatureVersionId() {
        return ecAccountFeature.getFeatureVersionId();
    }

    @Override
    public void setFeatureDescription(String value) {
        ecAccountFeature.setDescription(value);
    }

    @Override
    public String getFeatureDescription() {
        return ecAccountFeature.getDescription();
    }

    @Override
    public void setFeatureValue(String value) {
        ecAccountFeature.setValue(value);
    }

    /**
     * Returns null instead of throwing when no record is wrapped, as happens after the
     * instance-type constructor.
     */
    @Override
    public String getFeatureValue() {
        return ecAccountFeature == null ? null : ecAccountFeature.getValue();
    }
}
